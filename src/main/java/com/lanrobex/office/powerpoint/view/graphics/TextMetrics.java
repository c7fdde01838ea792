/*
 * Wraps one anti-aliased Paint that the layout measures with and the renderer draws with, so
 * whatever font a run has set on it governs both measuring and drawing; the ascent is negated
 * because Paint reports it as a negative number.
 */
package com.lanrobex.office.powerpoint.view.graphics;

import android.graphics.Paint;

/**
 * The font text is measured and drawn with: a run sets it (RunCursor.apply), then the layout
 * measures with it and the renderer draws with its paint.
 */
public final class TextMetrics {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Paint getPaint() {
        return paint;
    }

    public float measure(CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }

    public float measure(String text) {
        return paint.measureText(text);
    }

    /**
     * Distance from the top of the font to its baseline, positive.
     */
    public float getAscent() {
        return -paint.ascent();
    }

    public float getDescent() {
        return paint.descent();
    }
}
