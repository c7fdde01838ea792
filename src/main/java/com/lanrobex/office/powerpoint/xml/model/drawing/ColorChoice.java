/*
 * Holds the single colour an element names, parsed into one of six typed fields with the others
 * left null. Each typed colour carries its transforms as XmlElement records in document order,
 * since later transforms act on the result of earlier ones. The subclasses differ only in which
 * element owns the colour; StyleColorElement adds a style index.
 */
package com.lanrobex.office.powerpoint.xml.model.drawing;

import com.lanrobex.office.powerpoint.xml.model.XmlElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour choice of an element (EG_ColorChoice): at most one of the six fields is set, each
 * with its transforms in document order.
 */
public abstract class ColorChoice {
    public ScRgb scRgbColor;
    public Srgb srgbColor;
    public Hsl hslColor;
    public SystemColor systemColor;
    public Named schemeColor;
    public Named presetColor;

    /**
     * Shared base of the six kinds, so each has a transforms list, created here and never null.
     */
    public static class Color {
        public final List<XmlElement> transforms = new ArrayList<XmlElement>();
    }

    /** a:scrgbClr, each channel a percentage in thousandths. */
    public static final class ScRgb extends Color {
        public int red;
        public int green;
        public int blue;
    }

    /** a:srgbClr, value holding the hex text. */
    public static final class Srgb extends Color {
        public byte[] value;
    }

    /** a:hslClr: hue in 60000ths of a degree, saturation and luminance in thousandths. */
    public static final class Hsl extends Color {
        public int hue;
        public int saturation;
        public int luminance;
    }

    /** a:sysClr, lastColor holding the hex text of lastClr, empty when absent. */
    public static final class SystemColor extends Color {
        /**
         * Starts as an empty array rather than null, so an absent lastClr shows as length 0.
         */
        public byte[] lastColor = new byte[0];
    }

    /** a:schemeClr or a:prstClr, value holding the token. */
    public static final class Named extends Color {
        public String value;
    }
}
