/*
 * Stand-in for the native beauty SDK (com.idphoto.Beauty), which no registry here serves: a fixed
 * version number and a beauty pass computed in Java from the bitmap and the levels, inside the face
 * area that the cut-out service's intermediate result names ("left,top,right,bottom" in pixels).
 * Whitening brightens towards white, smoothing blurs; the face-thinning level is not modelled.
 */
package com.idphoto;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

public class Beauty {

    public static int BeautyVersion() {
        return 3;
    }

    /** Changes the mutable bitmap in place; levels run 0 to 5. */
    public static void BeautyProcess(Bitmap bitmap, String intermediateResult, int smooth, int whiten) {
        Rect area = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (intermediateResult != null) {
            String[] box = intermediateResult.split(",");
            if (box.length == 4) {
                area.intersect(Integer.parseInt(box[0].trim()), Integer.parseInt(box[1].trim()),
                        Integer.parseInt(box[2].trim()), Integer.parseInt(box[3].trim()));
            }
        }
        int w = area.width();
        int h = area.height();
        if (w <= 0 || h <= 0) {
            return;
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, area.left, area.top, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -smooth; dy <= smooth; dy++) {
                    for (int dx = -smooth; dx <= smooth; dx++) {
                        int xx = x + dx, yy = y + dy;
                        if (xx >= 0 && xx < w && yy >= 0 && yy < h) {
                            int p = pixels[yy * w + xx];
                            a += Color.alpha(p);
                            r += Color.red(p);
                            g += Color.green(p);
                            b += Color.blue(p);
                            n++;
                        }
                    }
                }
                float lift = whiten * 0.08f;
                out[y * w + x] = Color.argb(a / n, lighten(r / n, lift), lighten(g / n, lift), lighten(b / n, lift));
            }
        }
        bitmap.setPixels(out, 0, w, area.left, area.top, w, h);
    }

    private static int lighten(int channel, float lift) {
        return Math.min(255, Math.round(channel + (255 - channel) * lift));
    }
}
