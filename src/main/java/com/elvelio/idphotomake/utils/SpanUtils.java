package com.elvelio.idphotomake.utils;

import android.text.SpannableStringBuilder;

/**
 * 拼接文字：a 追加，d 取结果
 */
public class SpanUtils {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SpanUtils a(CharSequence text) {
        builder.append(text);
        return this;
    }

    public SpannableStringBuilder d() {
        return builder;
    }
}
