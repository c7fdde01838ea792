package com.lanrobex.imaging;

import android.graphics.BitmapFactory;

/*
 * Stand-in for the decode options of the maker's EMF/WMF renderer, which no registry serves.
 */
public final class DecodeOptions {

    public DecodeOptions(BitmapFactory.Options options) {
    }
}
