/*
 * Typed view over a RecordTree. Each getter reads its keys, casts them to the expected value class
 * and substitutes a default for an absent key; nothing is cached.
 */
package com.lanrobex.office.powerpoint.attributes.values;

import com.lanrobex.office.powerpoint.document.IntRect;
import com.lanrobex.office.powerpoint.property.IntValue;
import com.lanrobex.office.powerpoint.property.NumberValue;
import com.lanrobex.office.powerpoint.property.ShapeRef;
import com.lanrobex.office.powerpoint.record.RecordTree;

/**
 * Reads the presentation properties of a RecordTree.
 */
public final class PresentationProperties {
    /** 10 by 7.5 inches, the size of a slide when the document gives none. */
    private static final int DEFAULT_WIDTH = 9144000;
    private static final int DEFAULT_HEIGHT = 6858000;

    private final RecordTree tree;

    public PresentationProperties(RecordTree tree) {
        this.tree = tree;
    }

    /**
     * Key 2201; 1 when not set.
     */
    public int getFirstSlideNumber() {
        // The cast assumes the stored type: a value of another class under the key throws
        // ClassCastException rather than falling back.
        NumberValue value = (NumberValue) tree.get(2201);
        return value != null ? value.getValue() : 1;
    }

    /**
     * Keys 2202 and 2203, in EMU.
     */
    public IntRect getSlideSize() {
        IntValue width = (IntValue) tree.get(2202);
        IntValue height = (IntValue) tree.get(2203);
        // Each side falls back on its own. E.g. with only 2202 = 12192000 set, the result is a
        // 12192000 by 6858000 rect at origin 0,0.
        return new IntRect(0, 0, width != null ? width.getValue() : DEFAULT_WIDTH,
                height != null ? height.getValue() : DEFAULT_HEIGHT);
    }

    /**
     * Key 2229, a TextStyle or a ShapeRef to one; an empty style when not set.
     */
    public TextStyle getDefaultTextStyle() {
        Object style = tree.get(2229);
        // A ShapeRef is unwrapped one level. Anything that is not then a TextStyle yields a fresh
        // empty style, never null.
        if (style instanceof ShapeRef) {
            style = ((ShapeRef) style).getValue();
        }
        return style instanceof TextStyle ? (TextStyle) style : new TextStyle();
    }
}
