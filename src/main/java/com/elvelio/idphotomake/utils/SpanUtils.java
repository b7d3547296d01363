/*
 * Collects text in one SpannableStringBuilder: append chains on the same instance, and create
 * returns that builder itself rather than a copy.
 */
package com.elvelio.idphotomake.utils;

import android.text.SpannableStringBuilder;

/**
 * 拼接文字：append 追加，create 取结果
 */
public class SpanUtils {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SpanUtils append(CharSequence text) {
        builder.append(text);
        return this;
    }

    public SpannableStringBuilder create() {
        return builder;
    }
}
