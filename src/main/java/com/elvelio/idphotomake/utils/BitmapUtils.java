/*
 * Bitmap helpers: one turns any Drawable into a Bitmap, the other runs the native beauty step on a
 * copy.
 */
package com.elvelio.idphotomake.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.elvelio.idphotomake.bean.FairLevelBean;
import com.idphoto.Beauty;

/**
 * 图片工具
 */
public class BitmapUtils {

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable's own bitmap is returned as it is, not copied, so it must not be
            // recycled while the drawable is still in use.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, so each side is raised to at least 1 px; a
        // colour drawable, for example, becomes a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 本地美颜：在中间结果给出的人脸区域内按等级磨皮、美白，返回新图，原图不变
     */
    public static Bitmap applyBeauty(FairLevelBean level, String intermediateResult, Bitmap bitmap) {
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Beauty.BeautyProcess(out, intermediateResult, (int) level.getSmooth(), (int) level.getWhiten());
        return out;
    }
}
