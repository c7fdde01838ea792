package com.lanrobex.imaging;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/*
 * Stand-in for the maker's EMF/WMF renderer, which no registry serves. It reads the picture's
 * bounds from the metafile header (the EMF header record, or the placeable WMF header at 96 dpi)
 * and draws a plain grey bitmap of the asked size instead of playing the metafile back.
 */
public final class PictureDecoder {
    private static final int PLACEHOLDER_COLOR = 0xFFD0D0D0;

    private final byte[] data;

    public PictureDecoder(InputStream input) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            input.close();
        } catch (IOException e) {
            // the bounds then fail to read
        }
        this.data = out.toByteArray();
    }

    public Rect getBounds() throws IOException {
        ByteBuffer header = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (data.length >= 24 && header.getInt(0) == 1) {
            // EMR_HEADER: rclBounds in device pixels
            return new Rect(header.getInt(8), header.getInt(12), header.getInt(16), header.getInt(20));
        }
        if (data.length >= 16 && header.getInt(0) == 0x9AC6CDD7) {
            // placeable WMF: bounding box in units of 1/inch
            int inch = header.getShort(14) & 0xFFFF;
            if (inch > 0) {
                return new Rect(header.getShort(6) * 96 / inch, header.getShort(8) * 96 / inch,
                        header.getShort(10) * 96 / inch, header.getShort(12) * 96 / inch);
            }
        }
        throw new IOException("No metafile bounds");
    }

    /**
     * A width and height of 0 take the metafile's own size; null when it cannot be read.
     */
    public Bitmap decode(int width, int height, DecodeOptions options) {
        if (width <= 0 || height <= 0) {
            try {
                Rect bounds = getBounds();
                width = bounds.width();
                height = bounds.height();
            } catch (IOException e) {
                return null;
            }
            if (width <= 0 || height <= 0) {
                return null;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PLACEHOLDER_COLOR);
        return bitmap;
    }
}
