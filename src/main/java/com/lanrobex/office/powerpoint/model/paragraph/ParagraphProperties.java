package com.lanrobex.office.powerpoint.model.paragraph;

import com.lanrobex.office.powerpoint.attributes.types.PropertyKind;
import com.lanrobex.office.powerpoint.attributes.values.TextStyle;
import com.lanrobex.office.powerpoint.model.BulletStyle;
import com.lanrobex.office.powerpoint.model.drawing.TextSource;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.property.Defaults;
import com.lanrobex.office.powerpoint.property.FillFactory;
import com.lanrobex.office.powerpoint.property.IntValue;
import com.lanrobex.office.powerpoint.property.NoBullet;
import com.lanrobex.office.powerpoint.property.NumberValue;
import com.lanrobex.office.powerpoint.property.PropertyList;
import com.lanrobex.office.powerpoint.property.ShapeRef;
import com.lanrobex.office.powerpoint.property.StyleRef;
import com.lanrobex.office.powerpoint.property.TabStopList;
import com.lanrobex.office.powerpoint.property.TabStopValue;
import com.lanrobex.office.powerpoint.property.type.TabAlignment;
import com.lanrobex.office.powerpoint.property.type.TextAlignment;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;

/**
 * The properties of the paragraph at an offset: its own Defaults, then those of its level in the
 * list style (key 805 + level), then built-in defaults.
 */
public final class ParagraphProperties {
	private static final int LEVEL_KEY = 805;

	private final TextStyle style;
	private PropertyList own;
	private PropertyList level;

	public ParagraphProperties(TextStyle style) {
		this.style = style;
	}

	public void load(TextSource source, int offset) {
		own = source.getProperties(offset, PropertyKind.ParagraphProperties);
		level = null;
		Object levelStyle = style.get(LEVEL_KEY + getLevel());
		if (levelStyle instanceof ShapeRef) {
			level = (PropertyList) ((ShapeRef) levelStyle).getValue();
		}
	}

	private Object get(int key) {
		Object value = own != null ? own.getValue(key) : null;
		if (value == null && level != null) {
			value = level.getValue(key);
		}
		return value;
	}

	private int length(int key) {
		Object value = get(key);
		return value instanceof IntValue ? ((IntValue) value).getValue() : 0;
	}

	/**
	 * A run property the paragraph or its level gives as run default (key 220).
	 */
	public Object getRunDefault(int key) {
		Object value = runDefault(own, key);
		return value != null ? value : runDefault(level, key);
	}

	private static Object runDefault(PropertyList paragraph, int key) {
		Object defaults = paragraph != null ? paragraph.getValue(220) : null;
		if (defaults instanceof ShapeRef && ((ShapeRef) defaults).getValue() instanceof PropertyList) {
			return ((PropertyList) ((ShapeRef) defaults).getValue()).getValue(key);
		}
		return null;
	}

	/**
	 * The left margin in EMU.
	 */
	public int getLeftMargin() {
		return length(201);
	}

	/**
	 * The right margin in EMU.
	 */
	public int getRightMargin() {
		return length(202);
	}

	/**
	 * The first line's indent from the left margin in EMU; negative for a hanging bullet.
	 */
	public int getIndent() {
		return length(204);
	}

	public boolean hasFixedIndent() {
		return get(204) != null;
	}

	public int getLevel() {
		Object value = own != null ? own.getValue(203) : null;
		return value instanceof NumberValue ? ((NumberValue) value).getValue() : 0;
	}

	@SuppressWarnings("unchecked")
	public TextAlignment getAlignment() {
		Object value = get(205);
		return value instanceof FillFactory ? ((FillFactory<TextAlignment>) value).getValue() : TextAlignment.Left;
	}

	public BulletStyle getBulletStyle() {
		Object value = get(218);
		return value instanceof BulletStyle ? (BulletStyle) value : NoBullet.getInstance();
	}

	/**
	 * The bullet font's face name, or null.
	 */
	public String getBulletFont() {
		Object value = get(217);
		if (value instanceof ShapeRef && ((ShapeRef) value).getValue() instanceof StyleRef) {
			return ((StyleRef) ((ShapeRef) value).getValue()).getName();
		}
		return null;
	}

	/**
	 * The bullet's size against the first run's, in 1/1000 percent.
	 */
	public int getBulletSize() {
		Object value = get(216);
		return value instanceof IntValue ? ((IntValue) value).getValue() : 100000;
	}

	/**
	 * Null or ColorValue.DEFAULT when the bullet takes the text's colour.
	 */
	public ColorValue getBulletColor() {
		Object value = get(215);
		return value instanceof ColorValue ? (ColorValue) value : null;
	}

	public TabStopList getTabStops() {
		Object value = get(219);
		return value instanceof TabStopList ? (TabStopList) value : null;
	}

	/**
	 * The width from x (pixels from the text's left edge) to the next tab stop, or to the next
	 * multiple of the default tab size past the last stop.
	 */
	public float tabWidth(float x, GraphicsContext context) {
		return tabWidth(x, context, null, 0);
	}

	/**
	 * As above, for a tab followed by text from start on: up to the next tab or break, that text
	 * ends at a right stop, is centred on a centre stop and has its first '.' at a decimal stop,
	 * measured in the context's current font.
	 */
	public float tabWidth(float x, GraphicsContext context, CharSequence text, int start) {
		TabStopList stops = getTabStops();
		if (stops != null) {
			for (TabStopValue stop : stops.getStops()) {
				float position = context.toScaledPixels(stop.getPosition());
				if (position > x) {
					TabAlignment alignment = stop.getAlignment();
					if (text == null || alignment == null || alignment == TabAlignment.Left) {
						return position - x;
					}
					int end = start;
					while (end < text.length() && "\t\r\n\u000b".indexOf(text.charAt(end)) < 0
							&& !(alignment == TabAlignment.Decimal && text.charAt(end) == '.')) {
						end++;
					}
					float width = context.getFontMetrics().measure(text, start, end);
					return Math.max(position - x - (alignment == TabAlignment.Center ? width / 2 : width), 0);
				}
			}
		}
		int size = length(206);
		float tab = context.toScaledPixels(size > 0 ? size : Defaults.getDefaultTabSize());
		return ((int) (x / tab) + 1) * tab - x;
	}

	// Line spacing (212): unit 1 is 1/1000 percent of the font height, unit 3 is 1/100 point.
	public int getLineSpacingType() {
		return type(212);
	}

	public int getLineSpacingValue() {
		Object value = get(212);
		return value instanceof IntValue ? ((IntValue) value).getValue() : 100000;
	}

	// Space before the paragraph (213).
	public int getSpaceBeforeType() {
		return type(213);
	}

	public int getSpaceBeforeValue() {
		return length(213);
	}

	// Space after the paragraph (214).
	public int getSpaceAfterType() {
		return type(214);
	}

	public int getSpaceAfterValue() {
		return length(214);
	}

	private int type(int key) {
		Object value = get(key);
		return value instanceof IntValue ? ((IntValue) value).getUnit() : 1;
	}
}
