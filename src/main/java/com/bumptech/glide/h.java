/*
 * Wraps the application context of the given context and keeps the objects handed to the
 * constructor as final fields. a() returns whatever b supplies, cast to j, and b is built once in
 * the constructor from the initializer.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.v_2;

import java.util.List;
import java.util.Map;

import pools.ExecutorPool;
import pools.PageBase;

public final class h extends ContextWrapper {

    public static final a_2 k = new a_2();
    public com.bumptech.glide.request.f_2 j;
    public final ik.h a;
    public final ik.i c;
    public final ExecutorPool d;
    public final List
            e;
    public final Map f;
    public final v_2 g;
    public final i h;
    public final int i;
    public final fu.g_2 b;

    public h(
            Context context,
            ik.h arrayPool,
            PageBase initializer,
            ik.i registry,
            ExecutorPool executorPool,
            ArrayMap requestOptionsMap,
            List registeredComponents,
            v_2 engine,
            i requestManagerRetriever,
            int logLevel) {
        // Only the application context is kept, so a short-lived context passed in is not held by
        // this object.
        super(context.getApplicationContext());
        this.a = arrayPool;
        this.c = registry;
        this.d = executorPool;
        this.e = registeredComponents;
        this.f = requestOptionsMap;
        this.g = engine;
        this.h = requestManagerRetriever;
        this.i = logLevel;
        this.b = new fu.g_2(initializer);
    }

    public final j a() {
        return (j) b.get();
    }
}
