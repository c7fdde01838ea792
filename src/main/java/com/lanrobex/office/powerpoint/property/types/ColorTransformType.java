/*
 * Gives each DrawingML colour transform one constant, in the same order as the elements. Each
 * offset and modulation constant sits next to its base channel, as Red, RedOffset and
 * RedModulation do.
 */
package com.lanrobex.office.powerpoint.property.types;

/**
 * The DrawingML colour transform elements, in the order of tint, shade, alpha, comp, inv, gray,
 * alphaOff, alphaMod, hueMod, hue, hueOff, sat, satOff, satMod, lum, lumOff, lumMod, red, redOff,
 * redMod, green, greenOff, greenMod, blue, blueOff, blueMod, gamma and invGamma.
 */
public enum ColorTransformType {
    Tint, Shade, Alpha, Complement, Inverse, Gray, AlphaOffset, AlphaModulation, HueModulation, Hue,
    HueOffset, Saturation, SaturationOffset, SaturationModulation, Luminance, LuminanceOffset,
    LuminanceModulation, Red, RedOffset, RedModulation, Green, GreenOffset, GreenModulation, Blue,
    BlueOffset, BlueModulation, Gamma, InverseGamma
}
