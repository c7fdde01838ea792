/*
 * Turns a list of per-level paragraph and character entries into one TextStyle, with one entry per
 * outline level. For each level, PropertyBuilder builds the character part first. That part is
 * then handed to ParagraphPropsBuilder, which folds it into the paragraph defaults. The title and
 * notes lists go to both builders so either can fall back on the matching level. The styles map
 * and colour scheme given at construction are shared by every call.
 */
package com.lanrobex.office.powerpoint.converter;

import com.lanrobex.office.powerpoint.property.ShapeRef;
import com.lanrobex.office.powerpoint.attributes.values.TextStyle;
import com.lanrobex.office.powerpoint.format.binary.record.slide.ColorSchemeRecord;
import com.lanrobex.office.powerpoint.format.binary.record.text.ColorEntry;
import com.lanrobex.office.powerpoint.format.binary.record.text.ColorList;

import java.util.Map;

/**
 * Constructs level-specific styles.
 *
 */
public final class LevelStyleBuilder {

    /**
     * Style lookup passed to both builders; ParagraphPropsBuilder reads bullet fonts from it by
     * Integer key.
     */
    private Map styles;

    /**
     * Handed only to PropertyBuilder; the paragraph side never receives it.
     */
    private ColorSchemeRecord source;

    /**
     * Creates a new LevelStyleBuilder instance.
     *
     * @param styles
     *            styles
     * @param source
     *            source
     */
    public LevelStyleBuilder(final Map styles,
            final ColorSchemeRecord source) {
        this.styles = styles;
        this.source = source;
    }

    /**
     * Constructs levels.
     *
     * @param slideType
     *            slide type
     * @param colors
     *            levels to convert
     * @param titleColors
     *            title levels
     * @param notesColors
     *            notes levels
     * @return new entry
     */
    public TextStyle buildLevels(final int slideType,
            final ColorList colors,
            final ColorList titleColors,
            final ColorList notesColors) {
        final TextStyle styleEntry = new TextStyle();
        final ParagraphPropsBuilder paBuilder = new ParagraphPropsBuilder(this.styles);
        final PropertyBuilder pbuilder = new PropertyBuilder(this.styles, this.source);
        final short numColors = colors.getCount();
        final ColorEntry[] colorEntries = colors.getEntries();
        // Runs once per entry the list reports, so the count must not exceed the length of the
        // entries array. Levels 0 to 4 get keys 805 to 809, and any later level keeps index -1 and
        // is stored under that key.
        for (int i = 0; i != numColors; i++) {
            int index = -1;
            switch (i) {
                case 0:
                    index = 805;
                    break;
                case 1:
                    index = 806;
                    break;
                case 2:
                    index = 807;
                    break;
                case 3:
                    index = 808;
                    break;
                case 4:
                    index = 809;
                    break;
            }
            // Character properties are built before the paragraph defaults because they are passed
            // in as the tbPart argument, which ParagraphPropsBuilder stores inside the result it
            // returns.
            styleEntry.put(index,
                    new ShapeRef(paBuilder.buildProps(i, slideType, colorEntries[i].getParagraphProperties(),
                            pbuilder.buildProperties(i, slideType, colorEntries[i].getCharacterProperties(),
                                    titleColors, notesColors), titleColors, notesColors)));
        }
        return styleEntry;
    }
}
