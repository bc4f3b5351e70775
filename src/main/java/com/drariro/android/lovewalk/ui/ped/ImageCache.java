/*
 * Bitmap cache keyed by string id that holds each bitmap through a SoftReference, so the garbage
 * collector may reclaim entries under memory pressure. The get method returns null both for
 * unknown ids and for entries that have been reclaimed.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Image cache
 * 图片缓存
 */
public class ImageCache {
    private Map cache = Collections.synchronizedMap(new HashMap());

    public Bitmap get(String id) {
        if (!cache.containsKey(id))
            return null;
        //NOTE: Check for a possible NullPointerException.
        SoftReference ref = (SoftReference) cache.get(id);
        return (Bitmap)ref.get();
    }

    public void clear() {
        cache.clear();
    }

    public void put(String id, Bitmap bitmap) {
        cache.put(id, new SoftReference<Bitmap>(bitmap));
    }

}
