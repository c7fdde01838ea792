/*
 * Converts report.ppt into the given temporary folder with TextConversionTest.convert and opens
 * the requested slide through a SlideShowNavigator, using a new PresentationView's graphics
 * context.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.TextConversionTest;

import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

/**
 * Draws a slide of report.ppt, read by the extractor and the converter, through SlideShowNavigator.
 */
public final class ReportSlides {
    private ReportSlides() {
    }

    public static Bitmap draw(TemporaryFolder folder, int index) throws Exception {
        SlideView slide = new SlideShowNavigator(TextConversionTest.convert(folder)).navigateToSlide(
                new PresentationView(RuntimeEnvironment.getApplication(), null).getGraphicsContext(), index);
        // The bitmap takes the slide view's own width and height and is drawn from its origin, so
        // pixel positions are slide positions.
        Bitmap bitmap = Bitmap.createBitmap(slide.getWidth(), slide.getHeight(), Bitmap.Config.ARGB_8888);
        slide.draw(new Canvas(bitmap));
        return bitmap;
    }
}
