/*
 * Collects Parcelable extras by key and returns itself for chaining. build hands back the same
 * Bundle each time, not a copy.
 */
package com.elvelio.idphotomake.utils;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * 链式构造 Bundle
 */
public class BundleBuilder {
    private final Bundle bundle = new Bundle();

    public BundleBuilder put(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}
