/*
 * Glide bitmap transformation that fits the image centered in its target. Equality, hash and disk
 * cache key all come from one fixed ID string, so Glide treats every instance as the same
 * transformation and can reuse cached results.
 */
package com.elvelio.idphotomake.transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** Glide transformation that fits a clothes template image inside its cell (fit-center). */
public class ImageTransform extends BitmapTransformation {
    private static final String ID = "com.elvelio.idphotomake.transform.ImageTransform";
    /**
     * The ID bytes are computed once and fed to the cache-key digest on each call.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                               int outWidth, int outHeight) {
        return TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Instances carry no settings, so any two are equal; this matches the constant hashCode.
        return o instanceof ImageTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
