/*
 * The owning view is passed in, so its density is read once at construction. The zoom is set from
 * outside, and every scaled conversion reads it at call time.
 */
package com.lanrobex.office.powerpoint.view.graphics;

import com.lanrobex.office.powerpoint.BitmapCache;
import com.lanrobex.office.powerpoint.view.PresentationView;

/**
 * Draws for one PresentationView: turns EMU into pixels at the screen's density, holds the zoom
 * scale and the bitmaps decoded at it.
 */
public final class GraphicsContext {
    /**
     * One inch is 914400 EMU.
     */
    private static final float EMU_PER_INCH = 914400.0f;

    private final PresentationView view;
    private final BitmapCache bitmapLoader;
    private final int dpi;
    private double scale = 1.0;
    private final TextMetrics fontMetrics = new TextMetrics();

    public GraphicsContext(PresentationView view) {
        this.view = view;
        this.bitmapLoader = new BitmapCache();
        this.dpi = view.getResources().getDisplayMetrics().densityDpi;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public double getScale() {
        return scale;
    }

    public BitmapCache getBitmapLoader() {
        return bitmapLoader;
    }

    public int getDpi() {
        return dpi;
    }

    /**
     * Unzoomed pixels.
     */
    public float toPixels(long emu) {
        // The long product emu*dpi is divided as a float. For example, at 160 dpi, 914400 EMU
        // gives 160 px.
        return emu * dpi / EMU_PER_INCH;
    }

    /**
     * Pixels at the zoom scale.
     */
    public float toScaledPixels(long emu) {
        return (float) (toPixels(emu) * scale);
    }

    /**
     * Pixels at the zoom scale back to EMU.
     */
    public int toUnits(float pixels) {
        // This inverts toScaledPixels and truncates toward zero. For example, 320 px at scale 2
        // and 160 dpi gives 914400.
        return (int) (pixels / scale * EMU_PER_INCH / dpi);
    }

    /**
     * A size in 1/100 point in pixels at the zoom scale, as text is laid out and drawn.
     */
    public float absoluteSize(int centipoints) {
        // One point is 12700 EMU, so one centipoint is 127 EMU. For example, 1800 (18 pt) at 96
        // dpi and scale 1 gives 24 px.
        return toScaledPixels(centipoints * 127L);
    }

    /**
     * Spacing uses the same centipoint conversion as absoluteSize.
     */
    public float spacingToPixels(int centipoints) {
        return absoluteSize(centipoints);
    }

    /**
     * The font that text is measured and drawn with; runs set it in turn.
     */
    public TextMetrics getFontMetrics() {
        return fontMetrics;
    }

    public void requestRedraw() {
        // postInvalidate posts the redraw to the UI thread, so this may be called from any thread.
        view.postInvalidate();
    }
}
