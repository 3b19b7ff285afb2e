package com.pridelor.merchant.core.glide;

import glide.MultiTypeResourceDecoder;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.caverock.androidsvg.SVG;

import app.core.AppContextHolder;

import app.dto2.PreviewMapperBase;

import java.io.InputStream;

public class GlideModule extends PreviewMapperBase {
    @Override
    public void configureGlide(Context context, Glide builder, Registry registry) {

        // Registers AppContextHolder to turn SVG resources into PictureDrawable.
        registry.register(SVG.class, PictureDrawable.class, new AppContextHolder());
        // Passes InputStream as the source type and SVG as the resource type, under the
        // "legacy_append" label.
        registry.a(new MultiTypeResourceDecoder(0),
                InputStream.class,
                SVG.class,
                "legacy_append");
    }
}
