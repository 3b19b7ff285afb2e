/*
 * Holds public fields that are assigned from outside. Construction sets only a, b, l and m, with l
 * fixed at 4, and every other field stays null until assigned.
 */
package com.bumptech.glide;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.c0_2;
import com.bumptech.glide.load.engine.v_2;

import app.image2.InternalDiskCacheFactory;
import app.image2.ResourceSizeCache;
import app.concurrent.DelegatingExecutorService;
import config.Holder;

import java.util.List;

import pools.ExecutorPool;

public final class g_2 {

    public v_2 c;
    public ik.d_2 d;
    public ik.h e;
    public ResourceSizeCache f;
    public DelegatingExecutorService g;
    public DelegatingExecutorService h;
    public InternalDiskCacheFactory i;
    public g8.h j;
    public c0_2 k;
    public tk.m_2 n;
    public DelegatingExecutorService o;
    public List p;
    public final ArrayMap a = new ArrayMap<>();
    public final Holder b = new Holder(1);
    public final int l;
    public final ExecutorPool m;

    public g_2() {
        l = 4;
        // The pool is given this instance and 10 while all the non-final public fields are still
        // null.
        m = new ExecutorPool(this, 10);
    }
}
