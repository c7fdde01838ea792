/*
 * A picture's bytes as a stream, with the format needed to decode them.
 */
package com.lanrobex.office.powerpoint.model;

import java.io.IOException;
import java.io.InputStream;

/**
 * A picture of the document.
 */
public abstract class PictureData {

    public abstract PictureType getType();

    public abstract InputStream getInputStream() throws IOException;
}
