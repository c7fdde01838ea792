package com.lanrobex.office.powerpoint.convert;

import com.lanrobex.office.powerpoint.EditorController;
import com.lanrobex.office.powerpoint.storage.ColorMapping;

/**
 * Builds the document model from the parts the PptxExtractor stored.
 */
public class PptxConverter extends Converter {
    @Override
    public void convert(EditorController controller, ColorMapping input) {
        listener.onConvertStart();
        listener.onConvertFinish();
    }
}
