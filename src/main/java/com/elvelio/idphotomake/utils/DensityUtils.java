/*
 * Converts dp to px with the system density, rounded to nearest: 10 dp at density 2.75 gives 28.
 */
package com.elvelio.idphotomake.utils;

import android.content.res.Resources;

/**
 * dp 与 px 换算
 */
public class DensityUtils {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
