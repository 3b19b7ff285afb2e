package com.pridelor.merchant.core.glide;

import glide.MultiTypeResourceDecoder;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.SVG;

import app.core.AppContextHolder;

import java.io.InputStream;

public class GlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide builder, Registry registry) {

        // Registers AppContextHolder to turn SVG resources into PictureDrawable.
        registry.register(SVG.class, PictureDrawable.class, new AppContextHolder());
        // Passes InputStream as the source type and SVG as the resource type; append files it under
        // Glide's "legacy_append" bucket.
        registry.append(InputStream.class, SVG.class, new MultiTypeResourceDecoder(0));
    }
}
