/*
 * Stores a shape's text in one StringBuilder, alongside one PositionalList of property ranges per
 * PropertyKind. Text grows only by add. The range lookups turn a text offset into the PropertyList
 * that covers it and that range's start and length, which RunCursor.seek combines into a run end.
 * The ranges store each entry under the last position its range covers.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.attributes.types.PropertyKind;
import com.lanrobex.office.powerpoint.attributes.values.TextStyle;
import com.lanrobex.office.powerpoint.cache.ChunkedList;
import com.lanrobex.office.powerpoint.cache.PositionalList;
import com.lanrobex.office.powerpoint.engine.text.TextCollector;
import com.lanrobex.office.powerpoint.model.drawing.TextDocument;
import com.lanrobex.office.powerpoint.model.drawing.TextSource;
import com.lanrobex.office.powerpoint.property.PropertyList;
import com.lanrobex.office.powerpoint.property.group.GeometryModel;

import java.util.EnumMap;

/**
 * A shape with text: the text (added piece by piece, paragraphs ending with '\r'), its ranges of
 * run and paragraph properties (a PropertyList and a Defaults put under the last position of
 * their range), the text body's properties (TextBodyProperties keys) and its own list style.
 */
public class TextShapeModel extends ShapeModel implements TextSource, TextDocument, TextCollector {
    private final StringBuilder text = new StringBuilder();
    /**
     * Filled with one ChunkedList per kind in the constructor, so ranges.get never returns null
     * for any PropertyKind.
     */
    private final EnumMap<PropertyKind, PositionalList> ranges = new EnumMap<PropertyKind, PositionalList>(
            PropertyKind.class);
    private final PropertyList bodyData = new PropertyList();
    private final TextStyle listStyle = new TextStyle();
    private int id;
    private String name;

    public TextShapeModel(GeometryModel geometryData) {
        super(geometryData);
        for (PropertyKind kind : PropertyKind.values()) {
            ranges.put(kind, new ChunkedList());
        }
    }

    @Override
    public void add(String piece) {
        text.append(piece);
    }

    @Override
    public CharSequence getTextBuffer() {
        return text;
    }

    @Override
    public CharSequence getText(int offset, int length) {
        // StringBuilder.subSequence throws for a span that runs outside the text.
        return text.subSequence(offset, offset + length);
    }

    public PositionalList getPropertyList(PropertyKind kind) {
        return ranges.get(kind);
    }

    @Override
    public PropertyList getProperties(int pos, PropertyKind kind) {
        // A negative position yields null, so callers receive no properties without touching the
        // list.
        return pos < 0 ? null : (PropertyList) ranges.get(kind).getAt(pos);
    }

    @Override
    public int lookupStart(int pos, PropertyKind kind) {
        // A range begins one position after the place where the entry of the range before it is
        // stored.
        return ranges.get(kind).findPrevious(pos) + 1;
    }

    /**
     * A position past the last range lies in a range running to the end of the text.
     */
    @Override
    public int lookupLength(int pos, PropertyKind kind) {
        // When no range entry lies at or after pos, the range is taken to run to the last
        // character. With text length 20 and the previous entry at 9, pos 12 gives end 19, start
        // 10 and length 10.
        int end = ranges.get(kind).findIndex(pos);
        if (end < 0) {
            end = text.length() - 1;
        }
        return end - lookupStart(pos, kind) + 1;
    }

    public int getParagraphCount() {
        int count = 0;
        // Each '\r' ends a paragraph, and so does the last character. "ab\rcd" counts 2, "ab\r"
        // counts 1 because its final '\r' is counted once, and empty text counts 0.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\r' || i == text.length() - 1) {
                count++;
            }
        }
        return count;
    }

    public PropertyList getBodyData() {
        return bodyData;
    }

    public TextStyle getListStyle() {
        return listStyle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
