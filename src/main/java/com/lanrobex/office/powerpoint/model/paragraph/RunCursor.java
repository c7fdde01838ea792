/*
 * Resolves the character formatting of one text run and writes it into an Android Paint. seek must
 * come first: it stores the paragraph, fetches the run's PropertyList from the TextSource and
 * works out the run's last offset. Every getter then reads through get, which tries the run and
 * falls back to the paragraph's run defaults. Because get uses paragraph without a null check, no
 * getter may be called before the first seek.
 */
package com.lanrobex.office.powerpoint.model.paragraph;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.lanrobex.office.powerpoint.attributes.types.PropertyKind;
import com.lanrobex.office.powerpoint.attributes.values.TextStyle;
import com.lanrobex.office.powerpoint.document.ColorContext;
import com.lanrobex.office.powerpoint.model.drawing.TextSource;
import com.lanrobex.office.powerpoint.property.BooleanValue;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.property.FillFactory;
import com.lanrobex.office.powerpoint.property.IntValue;
import com.lanrobex.office.powerpoint.property.PropertyList;
import com.lanrobex.office.powerpoint.property.ShapeRef;
import com.lanrobex.office.powerpoint.property.SolidFill;
import com.lanrobex.office.powerpoint.property.StyleRef;
import com.lanrobex.office.powerpoint.property.types.LineType;
import com.lanrobex.office.powerpoint.property.types.StrikeType;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;

/**
 * The run at an offset: its own properties, then the run defaults of its paragraph and of the
 * paragraph's level, then 18 point black regular text.
 */
public final class RunCursor {
	/**
	 * 1800 hundredths of a point is 18 point; it is used whenever neither the run nor the
	 * paragraph holds an IntValue under key 104.
	 */
	private static final int DEFAULT_SIZE = 1800;

	/**
	 * May be null when the source has no run properties at the offset; get then reads the
	 * paragraph defaults directly.
	 */
	private PropertyList run;
	private ParagraphProperties paragraph;
	private int end;

	public RunCursor(TextStyle style) {
	}

	public void seek(TextSource source, ParagraphProperties paragraph, int offset) {
		this.paragraph = paragraph;
		run = source.getProperties(offset, PropertyKind.CharacterProperties);
		// Start plus length minus one gives an inclusive end, so a run starting at 10 with length
		// 5 ends at 14.
		end = source.lookupStart(offset, PropertyKind.CharacterProperties)
				+ source.lookupLength(offset, PropertyKind.CharacterProperties) - 1;
	}

	/**
	 * The last offset of the run, inclusive.
	 */
	public int runEnd() {
		return end;
	}

	private Object get(int key) {
		Object value = run != null ? run.getValue(key) : null;
		// A key the run leaves unset, or a run with no list at all, takes the paragraph's run
		// default for that key.
		return value != null ? value : paragraph.getRunDefault(key);
	}

	private boolean flag(int key) {
		Object value = get(key);
		// Anything other than a BooleanValue, including an unset key, counts as false.
		return value instanceof BooleanValue && ((BooleanValue) value).getValue();
	}

	/**
	 * The font size in 1/100 point.
	 */
	public int getSize() {
		Object value = get(104);
		// Any value that is not an IntValue, including null, gives the 18 point default.
		return value instanceof IntValue ? ((IntValue) value).getValue() : DEFAULT_SIZE;
	}

	/**
	 * The text colour: the fill (112), else the colour (107); an unset or empty one is black.
	 */
	public int getColor(ColorContext colors) {
		// Key 112 is tried before 107, and the first SolidFill whose colour is not NONE wins;
		// other fill kinds are skipped.
		for (int key : new int[] { 112, 107 }) {
			Object value = get(key);
			if (value instanceof SolidFill && !((SolidFill) value).getColor().matches(ColorValue.NONE)) {
				return ((SolidFill) value).getColor().toArgb(colors);
			}
		}
		// Opaque black in ARGB.
		return 0xFF000000;
	}

	/**
	 * Sets the context's font to this run's face, size, style, colour, underline and strike.
	 */
	public void apply(GraphicsContext context, ColorContext colors) {
		Paint paint = context.getFontMetrics().getPaint();
		// Both flags set give BOLD | ITALIC, which is Typeface.BOLD_ITALIC.
		int style = (flag(105) ? Typeface.BOLD : 0) | (flag(106) ? Typeface.ITALIC : 0);
		Object face = get(126);
		String name = null;
		// A face name is taken only from a ShapeRef wrapping a StyleRef; otherwise name stays null
		// and Typeface.create gives the default family in the requested style.
		if (face instanceof ShapeRef && ((ShapeRef) face).getValue() instanceof StyleRef) {
			name = ((StyleRef) ((ShapeRef) face).getValue()).getName();
		}
		paint.setTypeface(Typeface.create(name, style));
		// Bold is faked only when it is requested and the created typeface cannot supply it, so a
		// real bold face is not thickened twice.
		paint.setFakeBoldText((style & Typeface.BOLD) != 0 && !paint.getTypeface().isBold());
		// Italic is likewise faked with a -0.25 skew only when the typeface has no italic of its
		// own; otherwise the skew is reset to 0.
		paint.setTextSkewX((style & Typeface.ITALIC) != 0 && !paint.getTypeface().isItalic() ? -0.25f : 0);
		paint.setTextSize(context.absoluteSize(getSize()));
		paint.setColor(getColor(colors));
		Object underline = get(110);
		// Underline is on only for a FillFactory whose value is not LineType.NONE; an unset key
		// turns it off.
		paint.setUnderlineText(underline instanceof FillFactory && ((FillFactory<?>) underline).getValue() != LineType.NONE);
		Object strike = get(113);
		paint.setStrikeThruText(strike instanceof FillFactory && ((FillFactory<?>) strike).getValue() != StrikeType.None);
	}
}
