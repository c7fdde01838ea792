/*
 * Copies keys 301-306 of a PropertyList into a six-slot array at construction, so later changes to
 * that list are not seen. copyFrom fills empty slots from another body. The getters fall back to
 * defaults for slots that are still empty or hold an unexpected type.
 */
package com.lanrobex.office.powerpoint.property.group;

import com.lanrobex.office.powerpoint.property.BooleanValue;
import com.lanrobex.office.powerpoint.property.FillFactory;
import com.lanrobex.office.powerpoint.property.IntValue;
import com.lanrobex.office.powerpoint.property.PropertyList;
import com.lanrobex.office.powerpoint.property.type.TextAnchor;

/**
 * The properties of a text body (a:bodyPr): the insets (keys 301-304 left, top, right, bottom, in
 * EMU), word wrap (305) and the anchor (306, a TextAnchor), with their defaults where unset.
 */
public final class TextBodyProperties {
    /**
     * The keys must stay consecutive from LEFT_INSET, because the slot index is the key minus 301;
     * the array size and these constants must change together.
     */
    public static final int LEFT_INSET = 301;
    public static final int TOP_INSET = 302;
    public static final int RIGHT_INSET = 303;
    public static final int BOTTOM_INSET = 304;
    public static final int WRAP = 305;
    public static final int ANCHOR = 306;

    private final Object[] values = new Object[6];

    public TextBodyProperties(PropertyList data) {
        for (int i = 0; i < values.length; i++) {
            // Slot i holds key 301 + i; for example, slot 4 holds WRAP (305).
            values[i] = data.getValue(LEFT_INSET + i);
        }
    }

    /**
     * Takes the other's values for those this one does not set.
     */
    public void copyFrom(TextBodyProperties other) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                values[i] = other.values[i];
            }
        }
    }

    /**
     * key must be one of the inset constants. Any value that is not an IntValue, including null,
     * gives the fallback.
     */
    private int inset(int key, int fallback) {
        Object value = values[key - LEFT_INSET];
        return value instanceof IntValue ? ((IntValue) value).getValue() : fallback;
    }

    public int getLeftInset() {
        // 91440 EMU is 0.1 inch and 45720 EMU is 0.05 inch; these are the left/right and
        // top/bottom defaults.
        return inset(LEFT_INSET, 91440);
    }

    public int getTopInset() {
        return inset(TOP_INSET, 45720);
    }

    public int getRightInset() {
        return inset(RIGHT_INSET, 91440);
    }

    public int getBottomInset() {
        return inset(BOTTOM_INSET, 45720);
    }

    public boolean isWrap() {
        Object value = values[WRAP - LEFT_INSET];
        // Wrap defaults to on: only a BooleanValue holding false turns it off.
        return !(value instanceof BooleanValue) || ((BooleanValue) value).getValue();
    }

    public TextAnchor getAnchor() {
        Object value = values[ANCHOR - LEFT_INSET];
        // A FillFactory in slot 306 must hold a TextAnchor, or the cast throws ClassCastException.
        // A null or any other type falls back to Top.
        return value instanceof FillFactory ? (TextAnchor) ((FillFactory<?>) value).getValue() : TextAnchor.Top;
    }

    public boolean isTopAnchored() {
        return getAnchor() == TextAnchor.Top;
    }
}
