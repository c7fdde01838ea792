/*
 * Formats a picture's bytes can have; the name UNKNOW is used as written.
 */
package com.lanrobex.office.powerpoint.model;

/**
 * The format of a picture's bytes. UNKNOW is tried as a bitmap.
 */
public enum PictureType {
    JPG, PNG, GIF, BMP, EMF, WMF, PICT, TIFF, UNKNOW
}
