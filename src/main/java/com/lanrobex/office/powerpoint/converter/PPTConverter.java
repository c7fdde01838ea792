package com.lanrobex.office.powerpoint.converter;

import com.lanrobex.office.powerpoint.EditorController;
import com.lanrobex.office.powerpoint.convert.Converter;
import com.lanrobex.office.powerpoint.storage.ColorMapping;

/**
 * Builds the model of a .ppt from the records PPTExtractor stored.
 */
public final class PPTConverter extends Converter {

    @Override
    public void convert(EditorController controller, ColorMapping input) {
        listener.onConvertStart();
        try {
            if (cancelled) {
                listener.onConvertCancel();
                return;
            }
            // fonts, presentation properties, pictures, masters, then each slide's layout and slide
        } finally {
            listener.onConvertFinish();
        }
    }
}
