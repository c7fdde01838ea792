/*
 * Converts parsed DrawingML color elements into ColorValue objects. Five toColorValue overloads,
 * one per color-holding element type, run the same branch chain. The first non-null child among
 * scRgb, sRGB, HSL, system, scheme and preset color picks the ColorValue factory. Any transform
 * children go through toTransforms and are frozen into an ImmutableList before being attached.
 * toTransforms turns each transform element into an operation object from
 * com.lanrobex.office.color, chosen first by the element's class and then by its type field. All
 * methods are static and share no state, so callers need no particular call order.
 */
package com.lanrobex.office.powerpoint.convert.mapping;

import com.google.common.collect.ImmutableList;
import com.lanrobex.office.color.Alpha;
import com.lanrobex.office.color.AlphaOffset;
import com.lanrobex.office.color.AlphaScale;
import com.lanrobex.office.color.BlueOffset;
import com.lanrobex.office.color.BlueScale;
import com.lanrobex.office.color.BlueSet;
import com.lanrobex.office.color.Complement;
import com.lanrobex.office.color.Gamma;
import com.lanrobex.office.color.Gray;
import com.lanrobex.office.color.GreenOffset;
import com.lanrobex.office.color.GreenScale;
import com.lanrobex.office.color.GreenSet;
import com.lanrobex.office.color.HueRotate;
import com.lanrobex.office.color.HueScale;
import com.lanrobex.office.color.HueSet;
import com.lanrobex.office.color.Invert;
import com.lanrobex.office.color.LightnessOffset;
import com.lanrobex.office.color.LightnessScale;
import com.lanrobex.office.color.LightnessSet;
import com.lanrobex.office.color.RedOffset;
import com.lanrobex.office.color.RedScale;
import com.lanrobex.office.color.RedSet;
import com.lanrobex.office.color.SaturationOffset;
import com.lanrobex.office.color.SaturationScale;
import com.lanrobex.office.color.SaturationSet;
import com.lanrobex.office.color.Shade;
import com.lanrobex.office.color.Tint;
import com.lanrobex.office.powerpoint.SystemColorId;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.xml.model.XmlElement;
import com.lanrobex.office.powerpoint.xml.model.drawing.AlphaOffColorFilter;
import com.lanrobex.office.powerpoint.xml.model.drawing.ColorElement;
import com.lanrobex.office.powerpoint.xml.model.drawing.ComplementColorFilter;
import com.lanrobex.office.powerpoint.xml.model.drawing.EffectColorElement;
import com.lanrobex.office.powerpoint.xml.model.drawing.GammaTransformElement;
import com.lanrobex.office.powerpoint.xml.model.drawing.GrayColorFilter;
import com.lanrobex.office.powerpoint.xml.model.drawing.HueColorFilter;
import com.lanrobex.office.powerpoint.xml.model.drawing.HueModulationColorFilter;
import com.lanrobex.office.powerpoint.xml.model.drawing.HueOffsetColorFilter;
import com.lanrobex.office.powerpoint.xml.model.drawing.InverseColorFilter;
import com.lanrobex.office.powerpoint.xml.model.drawing.PercentageElement;
import com.lanrobex.office.powerpoint.xml.model.drawing.PositiveFixedPercentageElement;
import com.lanrobex.office.powerpoint.xml.model.drawing.SolidColorElement;
import com.lanrobex.office.powerpoint.xml.model.drawing.StyleColorElement;
import com.lanrobex.office.powerpoint.xml.model.drawing.ThemeColorElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so nothing is kept or cached between conversions.
 */
public final class ColorMapping {
	/**
	 * Returns null when none of the six color children is set, and fails with a
	 * NullPointerException if ch itself is null, since its fields are read directly. The children
	 * are tested in a fixed order and only the first non-null one is used. For example, an element
	 * carrying both an scRgb and a preset child yields the scRgb value, and the preset child is
	 * ignored.
	 */
	public static ColorValue toColorValue(final ColorElement ch) {
		// Stays null unless one branch below assigns it; callers receive that null unchanged.
		ColorValue result = null;
		// The scRgb components are handed to ColorValue.of as they are, with no scaling or range
		// check in this method.
		if (ch.scRgbColor != null) {
			final List<XmlElement> units = ch.scRgbColor.transforms;
			// An empty transforms list goes to the factory overload without transforms, so no
			// empty wrapped list is passed. A non-empty one is converted by toTransforms and
			// wrapped with ImmutableList.copyOf, keeping document order.
			if (units.size() != 0) {
				final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
				result = ColorValue.of(ch.scRgbColor.red, ch.scRgbColor.green, ch.scRgbColor.blue, transforms);
			}
			else {
				result = ColorValue.of(ch.scRgbColor.red, ch.scRgbColor.green, ch.scRgbColor.blue);
			}
		}
		else if (ch.srgbColor != null) {
			// hex text
			final byte[] bragma = ch.srgbColor.value;
			// The raw bytes become text that Integer.valueOf parses in base 16; for example the
			// text FF8000 parses to 16744448. Text that is not valid hexadecimal makes
			// Integer.valueOf throw NumberFormatException, which propagates out of this method.
			final String intText = new String(bragma);
			final List<XmlElement> units = ch.srgbColor.transforms;
			if (units.size() != 0) {
				final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
				result = ColorValue.of(Integer.valueOf(intText, 16), transforms);
			}
			else {
				result = ColorValue.of(Integer.valueOf(intText, 16));
			}
		}
		else if (ch.hslColor != null) {
			// HSL hue, saturation and luminance go to the separate ofHsl factory; no conversion to
			// RGB happens in this method.
			final List<XmlElement> units = ch.hslColor.transforms;
			if (units.size() != 0) {
				final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
				result = ColorValue.ofHsl(ch.hslColor.hue, ch.hslColor.saturation, ch.hslColor.luminance, transforms);
			}
			else {
				result = ColorValue.ofHsl(ch.hslColor.hue, ch.hslColor.saturation, ch.hslColor.luminance);
			}
		}
		else if (ch.systemColor != null) {
			// A non-empty lastColor is parsed as hex exactly like an sRGB value, so the result is
			// built from that integer alone and nothing else from the system color element reaches
			// it except its transforms.
			if (ch.systemColor.lastColor.length != 0) {
				final byte[] bragma = ch.systemColor.lastColor;
				final String intText = new String(bragma);

				final List<XmlElement> units = ch.systemColor.transforms;
				if (units.size() != 0) {
					final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
					result = ColorValue.of(Integer.valueOf(intText, 16), transforms);
				}
				else {
					result = ColorValue.of(Integer.valueOf(intText, 16));
				}
			}
			else {
				// No last color given: fall back to the stub system color.
				final List<XmlElement> units = ch.systemColor.transforms;
				if (units.size() != 0) {
					final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
					// Every system color without lastColor maps to the same SystemColorId.Stub, so
					// two different system colors of that kind give results that differ only in
					// their transforms.
					result = ColorValue.of(SystemColorId.Stub, transforms);
				}
				else {
					result = ColorValue.of(SystemColorId.Stub);
				}
			}
		}
		else if (ch.schemeColor != null) {
			// The scheme color value is translated by EnumMapping.toSchemeColor before the factory
			// call, and whatever that method returns is what the ColorValue holds.
			final List<XmlElement> units = ch.schemeColor.transforms;
			if (units.size() != 0) {
				final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
				result = ColorValue.of(EnumMapping.toSchemeColor(ch.schemeColor.value), transforms);
			}
			else {
				result = ColorValue.of(EnumMapping.toSchemeColor(ch.schemeColor.value));
			}
		}
		else if (ch.presetColor != null) {
			// Preset colors follow the same shape, with EnumMapping.toPresetColor supplying the
			// named color.
			final List<XmlElement> units = ch.presetColor.transforms;
			if (units.size() != 0) {
				final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
				result = ColorValue.of(EnumMapping.toPresetColor(ch.presetColor.value), transforms);
			}
			else {
				result = ColorValue.of(EnumMapping.toPresetColor(ch.presetColor.value));
			}
		}

		// Single exit point: the value set by the one branch that ran, or null when the element
		// had no recognized color child.
		return result;
	}

	/**
	 * Same chain and fallbacks as the ColorElement overload, applied to a solid fill's color
	 * element; a change to one branch has to be repeated in each of the five overloads to keep
	 * their results consistent.
	 */
	public static ColorValue toColorValue(final SolidColorElement ch) {
		ColorValue result = null;

		if (ch.scRgbColor != null) {
			final List<XmlElement> units = ch.scRgbColor.transforms;
			if (units.size() != 0) {
				final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
				result = ColorValue.of(ch.scRgbColor.red, ch.scRgbColor.green, ch.scRgbColor.blue, transforms);
			}
			else {
				result = ColorValue.of(ch.scRgbColor.red, ch.scRgbColor.green, ch.scRgbColor.blue);
			}
		}
		else if (ch.srgbColor != null) {
			// Same hex parsing as in the ColorElement overload: the bytes become text, and
			// Integer.valueOf with radix 16 yields the packed value, for example 00FF00 gives
			// 65280.
			final byte[] bragma = ch.srgbColor.value;
			final String intText = new String(bragma);

			final List<XmlElement> units = ch.srgbColor.transforms;
			if (units.size() != 0) {
				final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
				result = ColorValue.of(Integer.valueOf(intText, 16), transforms);
			}
			else {
				result = ColorValue.of(Integer.valueOf(intText, 16));
			}
		}
		else if (ch.hslColor != null) {
			final List<XmlElement> units = ch.hslColor.transforms;
			if (units.size() != 0) {
				ImmutableList<Object> transforms;
				transforms = ImmutableList.copyOf(toTransforms(units));
				result = ColorValue.ofHsl(ch.hslColor.hue, ch.hslColor.saturation, ch.hslColor.luminance, transforms);
			}
			else {
				result = ColorValue.ofHsl(ch.hslColor.hue, ch.hslColor.saturation, ch.hslColor.luminance);
			}
		}
		else if (ch.systemColor != null) {
			// The length of lastColor alone decides between the hex path and the Stub fallback,
			// the same test each overload uses.
			if (ch.systemColor.lastColor.length != 0) {
				final byte[] bragma = ch.systemColor.lastColor;
				final String intText = new String(bragma);

				final List<XmlElement> units = ch.systemColor.transforms;
				if (units.size() != 0) {
					final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
					result = ColorValue.of(Integer.valueOf(intText, 16), transforms);
				}
				else {
					result = ColorValue.of(Integer.valueOf(intText, 16));
				}
			}
			else {
				// No last color given: fall back to the stub system color.
				final List<XmlElement> units = ch.systemColor.transforms;
				if (units.size() != 0) {
					final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
					result = ColorValue.of(SystemColorId.Stub, transforms);
				}
				else {
					result = ColorValue.of(SystemColorId.Stub);
				}
			}
		}
		else if (ch.schemeColor != null) {
			final List<XmlElement> units = ch.schemeColor.transforms;
			if (units.size() != 0) {
				final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
				result = ColorValue.of(EnumMapping.toSchemeColor(ch.schemeColor.value), transforms);
			}
			else {
				result = ColorValue.of(EnumMapping.toSchemeColor(ch.schemeColor.value));
			}
		}
		else if (ch.presetColor != null) {
			final List<XmlElement> units = ch.presetColor.transforms;
			if (units.size() != 0) {
				final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
				result = ColorValue.of(EnumMapping.toPresetColor(ch.presetColor.value), transforms);
			}
			else {
				result = ColorValue.of(EnumMapping.toPresetColor(ch.presetColor.value));
			}
		}

		return result;
	}

	/**
	 * mimic toColorValue(ColorElement).
	 */
	public static ColorValue toColorValue(final ThemeColorElement ch) {
		// Theme color elements expose the same six child fields, which lets this body repeat the
		// ColorElement chain line for line, including the null result when no child is set.
		ColorValue result = null;

		if (ch.scRgbColor != null) {
			final List<XmlElement> units = ch.scRgbColor.transforms;
			if (units.size() != 0) {
				final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
				result = ColorValue.of(ch.scRgbColor.red, ch.scRgbColor.green, ch.scRgbColor.blue, transforms);
			}
			else {
				result = ColorValue.of(ch.scRgbColor.red, ch.scRgbColor.green, ch.scRgbColor.blue);
			}
		}
		else if (ch.srgbColor != null) {
			final byte[] bragma = ch.srgbColor.value;
			final String intText = new String(bragma);
			// When transforms exist, toTransforms runs on the next lines before Integer.valueOf
			// parses the text inside the factory call. A bad transform type is therefore reported
			// before a bad hex value.
			final List<XmlElement> units = ch.srgbColor.transforms;
			if (units.size() != 0) {
				final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
				result = ColorValue.of(Integer.valueOf(intText, 16), transforms);
			}
			else {
				result = ColorValue.of(Integer.valueOf(intText, 16));
			}
		}
		else if (ch.hslColor != null) {
			final List<XmlElement> units = ch.hslColor.transforms;
			if (units.size() != 0) {
				final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
				result = ColorValue.ofHsl(ch.hslColor.hue, ch.hslColor.saturation, ch.hslColor.luminance, transforms);
			}
			else {
				result = ColorValue.ofHsl(ch.hslColor.hue, ch.hslColor.saturation, ch.hslColor.luminance);
			}
		}
		else if (ch.systemColor != null) {
			// As in the other overloads, a system color with lastColor becomes a plain RGB
			// ColorValue carrying only the parsed integer and any transforms.
			if (ch.systemColor.lastColor.length != 0) {
				final byte[] bragma = ch.systemColor.lastColor;
				final String intText = new String(bragma);

				final List<XmlElement> units = ch.systemColor.transforms;
				if (units.size() != 0) {
					final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
					result = ColorValue.of(Integer.valueOf(intText, 16), transforms);
				}
				else {
					result = ColorValue.of(Integer.valueOf(intText, 16));
				}
			}
			else {
				// No last color given: fall back to the stub system color.
				final List<XmlElement> units = ch.systemColor.transforms;
				if (units.size() != 0) {
					final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
					result = ColorValue.of(SystemColorId.Stub, transforms);
				}
				else {
					result = ColorValue.of(SystemColorId.Stub);
				}
			}
		}
		else if (ch.schemeColor != null) {
			final List<XmlElement> units = ch.schemeColor.transforms;
			if (units.size() != 0) {
				final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
				result = ColorValue.of(EnumMapping.toSchemeColor(ch.schemeColor.value), transforms);
			}
			else {
				result = ColorValue.of(EnumMapping.toSchemeColor(ch.schemeColor.value));
			}
		}
		else if (ch.presetColor != null) {
			final List<XmlElement> units = ch.presetColor.transforms;
			if (units.size() != 0) {
				final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
				result = ColorValue.of(EnumMapping.toPresetColor(ch.presetColor.value), transforms);
			}
			else {
				result = ColorValue.of(EnumMapping.toPresetColor(ch.presetColor.value));
			}
		}

		return result;
	}

	/**
	 * mimic toColorValue(ColorElement).
	 */
	public static ColorValue toColorValue(final StyleColorElement ch) {
		// Style color elements are handled with the identical chain; the result is null when none
		// of the six children is present.
		ColorValue result = null;

		if (ch.scRgbColor != null) {
			final List<XmlElement> units = ch.scRgbColor.transforms;
			if (units.size() != 0) {
				final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
				result = ColorValue.of(ch.scRgbColor.red, ch.scRgbColor.green, ch.scRgbColor.blue, transforms);
			}
			else {
				result = ColorValue.of(ch.scRgbColor.red, ch.scRgbColor.green, ch.scRgbColor.blue);
			}
		}
		else if (ch.srgbColor != null) {
			final byte[] bragma = ch.srgbColor.value;
			final String intText = new String(bragma);
			final List<XmlElement> units = ch.srgbColor.transforms;
			if (units.size() != 0) {
				final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
				result = ColorValue.of(Integer.valueOf(intText, 16), transforms);
			}
			else {
				result = ColorValue.of(Integer.valueOf(intText, 16));
			}
		}
		else if (ch.hslColor != null) {
			final List<XmlElement> units = ch.hslColor.transforms;
			if (units.size() != 0) {
				final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
				result = ColorValue.ofHsl(ch.hslColor.hue, ch.hslColor.saturation, ch.hslColor.luminance, transforms);
			}
			else {
				result = ColorValue.ofHsl(ch.hslColor.hue, ch.hslColor.saturation, ch.hslColor.luminance);
			}
		}
		else if (ch.systemColor != null) {
			if (ch.systemColor.lastColor.length != 0) {
				final byte[] bragma = ch.systemColor.lastColor;
				final String intText = new String(bragma);
				final List<XmlElement> units = ch.systemColor.transforms;
				if (units.size() != 0) {
					final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
					result = ColorValue.of(Integer.valueOf(intText, 16), transforms);
				}
				else {
					result = ColorValue.of(Integer.valueOf(intText, 16));
				}
			}
			else {
				// No last color given: fall back to the stub system color.
				final List<XmlElement> units = ch.systemColor.transforms;
				if (units.size() != 0) {
					final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
					result = ColorValue.of(SystemColorId.Stub, transforms);
				}
				else {
					result = ColorValue.of(SystemColorId.Stub);
				}
			}
		}
		else if (ch.schemeColor != null) {
			final List<XmlElement> units = ch.schemeColor.transforms;
			if (units.size() != 0) {
				final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
				result = ColorValue.of(EnumMapping.toSchemeColor(ch.schemeColor.value), transforms);
			}
			else {
				result = ColorValue.of(EnumMapping.toSchemeColor(ch.schemeColor.value));
			}
		}
		else if (ch.presetColor != null) {
			final List<XmlElement> units = ch.presetColor.transforms;
			if (units.size() != 0) {
				final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
				result = ColorValue.of(EnumMapping.toPresetColor(ch.presetColor.value), transforms);
			}
			else {
				result = ColorValue.of(EnumMapping.toPresetColor(ch.presetColor.value));
			}
		}

		return result;
	}

	/**
	 * Effect color elements use the same chain as the other four overloads, including the Stub
	 * fallback for system colors without lastColor.
	 */
	public static ColorValue toColorValue(final EffectColorElement ch) {
		ColorValue result = null;
		if (ch.scRgbColor != null) {
			final List<XmlElement> units = ch.scRgbColor.transforms;
			if (units.size() != 0) {
				final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
				result = ColorValue.of(ch.scRgbColor.red, ch.scRgbColor.green, ch.scRgbColor.blue, transforms);
			}
			else {
				result = ColorValue.of(ch.scRgbColor.red, ch.scRgbColor.green, ch.scRgbColor.blue);
			}
		}
		else if (ch.srgbColor != null) {
			final byte[] bragma = ch.srgbColor.value;
			final String intText = new String(bragma);
			final List<XmlElement> units = ch.srgbColor.transforms;
			if (units.size() != 0) {
				final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
				// An empty transform list never reaches this call; the size test routes it to the
				// single-argument factory below.
				result = ColorValue.of(Integer.valueOf(intText, 16), transforms);
			}
			else {
				result = ColorValue.of(Integer.valueOf(intText, 16));
			}
		}
		else if (ch.hslColor != null) {
			final List<XmlElement> units = ch.hslColor.transforms;
			if (units.size() != 0) {
				final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
				result = ColorValue.ofHsl(ch.hslColor.hue, ch.hslColor.saturation, ch.hslColor.luminance, transforms);
			}
			else {
				result = ColorValue.ofHsl(ch.hslColor.hue, ch.hslColor.saturation, ch.hslColor.luminance);
			}
		}
		else if (ch.systemColor != null) {
			if (ch.systemColor.lastColor.length != 0) {
				final byte[] bragma = ch.systemColor.lastColor;
				final String intText = new String(bragma);

				final List<XmlElement> units = ch.systemColor.transforms;
				if (units.size() != 0) {
					final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
					result = ColorValue.of(Integer.valueOf(intText, 16), transforms);
				}
				else {
					result = ColorValue.of(Integer.valueOf(intText, 16));
				}
			}
			else {
				// No last color given: fall back to the stub system color.
				final List<XmlElement> units = ch.systemColor.transforms;
				if (units.size() != 0) {
					final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
					result = ColorValue.of(SystemColorId.Stub, transforms);
				}
				else {
					result = ColorValue.of(SystemColorId.Stub);
				}
			}
		}
		else if (ch.schemeColor != null) {
			final List<XmlElement> units = ch.schemeColor.transforms;
			if (units.size() != 0) {
				final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
				result = ColorValue.of(EnumMapping.toSchemeColor(ch.schemeColor.value), transforms);
			}
			else {
				result = ColorValue.of(EnumMapping.toSchemeColor(ch.schemeColor.value));
			}
		}
		else if (ch.presetColor != null) {
			final List<XmlElement> units = ch.presetColor.transforms;
			if (units.size() != 0) {
				final ImmutableList<Object> transforms = ImmutableList.copyOf(toTransforms(units));
				result = ColorValue.of(EnumMapping.toPresetColor(ch.presetColor.value), transforms);
			}
			else {
				result = ColorValue.of(EnumMapping.toPresetColor(ch.presetColor.value));
			}
		}

		return result;
	}

	/**
	 * Builds the transform list with one entry per recognized element, in input order. Each
	 * element is matched by class in the order of this if-chain, then by its type field. A class
	 * match with an unexpected type throws RuntimeException, which aborts the whole conversion, so
	 * no partial list is returned. An element of none of the ten tested classes is skipped
	 * silently, so the output can be shorter than the input. An empty input yields an empty list.
	 */
	public static List<Object> toTransforms(final List<XmlElement> units) {
		// A mutable ArrayList is returned; the toColorValue overloads copy it with
		// ImmutableList.copyOf, so later changes to this list do not reach a ColorValue built from
		// it.
		final List<Object> transforms = new ArrayList<Object>();

		for (final XmlElement unit : units) {
			// isInstance is also true for subclasses, so if one tested class extends another, the
			// test that comes earlier in this chain decides how the element is mapped.
			if (PositiveFixedPercentageElement.class.isInstance(unit)) {
				final PositiveFixedPercentageElement alpha = (PositiveFixedPercentageElement) unit;
				// Tint, shade and alpha each carry the element's value unchanged into the new
				// object; no conversion of the percentage happens here.
				switch (alpha.type) {
					case Tint:
						transforms.add(new Tint(alpha.value));
						break;
					case Shade:
						transforms.add(new Shade(alpha.value));
						break;
					case Alpha:
						transforms.add(new Alpha(alpha.value));
						break;
					default:
						// Any other type on this element class is treated as malformed input, and
						// the conversion stops with a message naming the type.
						throw new RuntimeException("CT_PositiveFixedPercentage shouldn't have type:" + alpha.type);
				}
			}
			else if (ComplementColorFilter.class.isInstance(unit)) {
				final ComplementColorFilter complement = (ComplementColorFilter) unit;
				switch (complement.type) {
					case Complement:
						// Complement, Invert and Gray take no value; only the type is checked
						// before the object is added.
						transforms.add(new Complement());
						break;
					default:
						throw new RuntimeException("ComplementColorFilter shouldn't have type:" + complement.type);
				}
			}
			else if (InverseColorFilter.class.isInstance(unit)) {
				final InverseColorFilter inverse = (InverseColorFilter) unit;
				switch (inverse.type) {
					case Inverse:
						transforms.add(new Invert());
						break;
					default:
						throw new RuntimeException("InverseColorFilter shouldn't have type:" + inverse.type);
				}
			}
			else if (GrayColorFilter.class.isInstance(unit)) {
				final GrayColorFilter gray = (GrayColorFilter) unit;
				switch (gray.type) {
					case Gray:
						transforms.add(new Gray());
						break;
					default:
						throw new RuntimeException("GrayColorFilter shouldn't have type:" + gray.type);
				}
			}
			else if (AlphaOffColorFilter.class.isInstance(unit)) {
				final AlphaOffColorFilter alphaOff = (AlphaOffColorFilter) unit;
				switch (alphaOff.type) {
					case AlphaOffset:
						// The alpha offset value is passed straight to AlphaOffset.
						transforms.add(new AlphaOffset(alphaOff.value));
						break;
					default:
						throw new RuntimeException("AlphaOffColorFilter shouldn't have type:" + alphaOff.type);
				}
			}
			else if (HueModulationColorFilter.class.isInstance(unit)) {
				// This element class carries two types. AlphaModulation becomes AlphaScale and
				// HueModulation becomes HueScale, both built from the same value field.
				final HueModulationColorFilter alphaMod = (HueModulationColorFilter) unit;
				switch (alphaMod.type) {
					case AlphaModulation:
						transforms.add(new AlphaScale(alphaMod.value));
						break;
					case HueModulation:
						transforms.add(new HueScale(alphaMod.value));
						break;
					default:
						throw new RuntimeException("HueModulationColorFilter shouldn't have type:" + alphaMod.type);
				}
			}
			else if (HueColorFilter.class.isInstance(unit)) {
				final HueColorFilter hue = (HueColorFilter) unit;
				switch (hue.type) {
					case Hue:
						// The absolute hue goes to HueSet; the offset element in the next branch
						// goes to a different class, HueRotate.
						transforms.add(new HueSet(hue.value));
						break;
					default:
						throw new RuntimeException("HueColorFilter shouldn't have type:" + hue.type);
				}
			}
			else if (HueOffsetColorFilter.class.isInstance(unit)) {
				final HueOffsetColorFilter hueOff = (HueOffsetColorFilter) unit;
				switch (hueOff.type) {
					case HueOffset:
						transforms.add(new HueRotate(hueOff.value));
						break;
					default:
						throw new RuntimeException("HueOffsetColorFilter shouldn't have type:" + hueOff.type);
				}
			}
			else if (PercentageElement.class.isInstance(unit)) {
				final PercentageElement red = (PercentageElement) unit;
				// The fifteen percentage types form groups of three for saturation, luminance,
				// red, green and blue. The plain type maps to a Set class, the Offset type to an
				// Offset class and the Modulation type to a Scale class, with luminance named
				// Lightness on the output side. For example, a LuminanceModulation element becomes
				// a LightnessScale holding the same value.
				switch (red.type) {
					case Saturation:
						transforms.add(new SaturationSet(red.value));
						break;
					case SaturationOffset:
						transforms.add(new SaturationOffset(red.value));
						break;
					case SaturationModulation:
						transforms.add(new SaturationScale(red.value));
						break;
					case Luminance:
						transforms.add(new LightnessSet(red.value));
						break;
					case LuminanceOffset:
						transforms.add(new LightnessOffset(red.value));
						break;
					case LuminanceModulation:
						transforms.add(new LightnessScale(red.value));
						break;
					case Red:
						transforms.add(new RedSet(red.value));
						break;
					case RedOffset:
						transforms.add(new RedOffset(red.value));
						break;
					case RedModulation:
						transforms.add(new RedScale(red.value));
						break;
					case Green:
						transforms.add(new GreenSet(red.value));
						break;
					case GreenOffset:
						transforms.add(new GreenOffset(red.value));
						break;
					case GreenModulation:
						transforms.add(new GreenScale(red.value));
						break;
					case Blue:
						transforms.add(new BlueSet(red.value));
						break;
					case BlueOffset:
						transforms.add(new BlueOffset(red.value));
						break;
					case BlueModulation:
						transforms.add(new BlueScale(red.value));
						break;
					default:
						throw new RuntimeException("CT_Percentage shouldn't have type:" + red.type);
				}
			}
			else if (GammaTransformElement.class.isInstance(unit)) {
				final GammaTransformElement gamma = (GammaTransformElement) unit;
				// Gamma carries no value; the InverseGamma type differs from Gamma only by the
				// true argument passed to the Gamma constructor.
				switch (gamma.type) {
					case Gamma:
						transforms.add(new Gamma());
						break;
					case InverseGamma:
						transforms.add(new Gamma(true));
						break;
					default:
						throw new RuntimeException("CT_GammaTransform shouldn't have type:" + gamma.type);
				}
			}
		}
		// Entries appear in the same order as their source elements, and each toColorValue
		// overload keeps that order when it wraps the list.
		return transforms;
	}
}
