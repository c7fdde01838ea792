package com.lanrobex.office.powerpoint.extract;

import java.io.File;

/**
 * Picks the extractor for a file; null when its type is not supported.
 */
public final class ExtractorFactory {
    private ExtractorFactory() {
    }

    public static void init() {
    }

    public static Extractor create(File file) {
        if (file.getName().toLowerCase().endsWith(".pptx")) return new PptxExtractor();
        return null;
    }
}
