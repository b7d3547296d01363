/*
 * setGradient stores two colours, a selected flag and a style, then invalidates; onDraw builds a
 * fresh top-to-bottom shader from the current size on each pass, fills a circle inset from the
 * edges, and strokes a ring at the outer edge only when selected.
 */
package com.elvelio.idphotomake.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/** Round background-colour swatch filled with a vertical gradient, ringed when selected. */
public class GradientsView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startColor = 0xFFFFFFFF;
    private int endColor = 0xFFFFFFFF;
    private boolean selected;
    private int style;

    public GradientsView(Context context) {
        this(context, null);
    }

    public GradientsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        // The ring is 2 dp wide; at a density of 3 that is 6 px.
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setGradient(int startColor, int endColor, boolean selected, int style) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.selected = selected;
        this.style = style;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) return;
        float stroke = ringPaint.getStrokeWidth();
        float cx = w / 2f, cy = h / 2f;
        float outer = Math.min(w, h) / 2f;
        // For a 60x60 view at density 3: stroke 6, outer 30, fill radius 30 - 15 = 15, and the
        // ring is drawn at radius 27, so its 6 px band spans 24 to 30.
        float r = outer - stroke * 2.5f; // 留出圆环的位置
        // Views too small to leave a positive radius draw nothing.
        if (r <= 0) return;
        fillPaint.setShader(new LinearGradient(0, cy - r, 0, cy + r,
                startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, r, fillPaint);
        if (selected) {
            int ring;
            // Styles 1 to 3 pick a fixed ring colour; any other style rings in the gradient's
            // start colour.
            switch (style) {
                case 1: ring = 0xFFBBBBBB; break;
                case 2: ring = 0xFF438EDB; break;
                case 3: ring = 0xFF338FB2; break;
                default: ring = startColor; break;
            }
            ringPaint.setColor(ring);
            canvas.drawCircle(cx, cy, outer - stroke / 2f, ringPaint);
        }
    }
}
