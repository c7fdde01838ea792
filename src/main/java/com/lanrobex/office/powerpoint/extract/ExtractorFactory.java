package com.lanrobex.office.powerpoint.extract;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks the extractor for a file: .pptx by its name, .ppt by its first bytes; null when its type is not supported.
 */
public final class ExtractorFactory {
    private ExtractorFactory() {
    }

    public static void init() {
    }

    public static Extractor create(File file) {
        if (file.getName().toLowerCase().endsWith(".pptx")) return new PptxExtractor();
        byte[] magic = new byte[8];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(magic) != magic.length) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        // OLE2 compound file: .ppt
        if ((magic[0] & 0xFF) == 0xD0 && (magic[1] & 0xFF) == 0xCF && magic[2] == 0x11 && (magic[3] & 0xFF) == 0xE0
                && (magic[4] & 0xFF) == 0xA1 && (magic[5] & 0xFF) == 0xB1 && magic[6] == 0x1A && (magic[7] & 0xFF) == 0xE1) {
            return new PPTExtractor(file);
        }
        return null;
    }
}
