/*
 * Gives each color transform type a fixed case number from 1 to 28, stored in an array indexed by
 * the enum constant's ordinal so a lookup is a single array read.
 */
package com.lanrobex.office.powerpoint.mapping;

import com.lanrobex.office.powerpoint.property.types.ColorTransformType;

/**
 * Holds only static state and is package-private, so only code in its own package can read the
 * table.
 */
final class ColorTransformMap
{
    // case number of each color transform, indexed by its ordinal
    static final int[] CASE_BY_ORDINAL = new int[ColorTransformType.values().length];

    /**
     * Filled once when the class initializes, numbering Tint as 1 through InverseGamma as 28 in
     * assignment order; for example, Alpha reads 3. The array is sized from values(), so an enum
     * constant not listed here reads 0, the Java int default, instead of failing.
     */
    static
    {
        CASE_BY_ORDINAL[ColorTransformType.Tint.ordinal()] = 1;
        CASE_BY_ORDINAL[ColorTransformType.Shade.ordinal()] = 2;
        CASE_BY_ORDINAL[ColorTransformType.Alpha.ordinal()] = 3;
        CASE_BY_ORDINAL[ColorTransformType.Complement.ordinal()] = 4;
        CASE_BY_ORDINAL[ColorTransformType.Inverse.ordinal()] = 5;
        CASE_BY_ORDINAL[ColorTransformType.Gray.ordinal()] = 6;
        CASE_BY_ORDINAL[ColorTransformType.AlphaOffset.ordinal()] = 7;
        CASE_BY_ORDINAL[ColorTransformType.AlphaModulation.ordinal()] = 8;
        CASE_BY_ORDINAL[ColorTransformType.HueModulation.ordinal()] = 9;
        CASE_BY_ORDINAL[ColorTransformType.Hue.ordinal()] = 10;
        CASE_BY_ORDINAL[ColorTransformType.HueOffset.ordinal()] = 11;
        CASE_BY_ORDINAL[ColorTransformType.Saturation.ordinal()] = 12;
        CASE_BY_ORDINAL[ColorTransformType.SaturationOffset.ordinal()] = 13;
        CASE_BY_ORDINAL[ColorTransformType.SaturationModulation.ordinal()] = 14;
        CASE_BY_ORDINAL[ColorTransformType.Luminance.ordinal()] = 15;
        CASE_BY_ORDINAL[ColorTransformType.LuminanceOffset.ordinal()] = 16;
        CASE_BY_ORDINAL[ColorTransformType.LuminanceModulation.ordinal()] = 17;
        CASE_BY_ORDINAL[ColorTransformType.Red.ordinal()] = 18;
        CASE_BY_ORDINAL[ColorTransformType.RedOffset.ordinal()] = 19;
        CASE_BY_ORDINAL[ColorTransformType.RedModulation.ordinal()] = 20;
        CASE_BY_ORDINAL[ColorTransformType.Green.ordinal()] = 21;
        CASE_BY_ORDINAL[ColorTransformType.GreenOffset.ordinal()] = 22;
        CASE_BY_ORDINAL[ColorTransformType.GreenModulation.ordinal()] = 23;
        CASE_BY_ORDINAL[ColorTransformType.Blue.ordinal()] = 24;
        CASE_BY_ORDINAL[ColorTransformType.BlueOffset.ordinal()] = 25;
        CASE_BY_ORDINAL[ColorTransformType.BlueModulation.ordinal()] = 26;
        CASE_BY_ORDINAL[ColorTransformType.Gamma.ordinal()] = 27;
        CASE_BY_ORDINAL[ColorTransformType.InverseGamma.ordinal()] = 28;
    }
}
