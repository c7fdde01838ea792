/*
 * Converts one level's binary paragraph properties into a Defaults map of numbered entries,
 * scaling lengths by 1587.5 and mapping enums through EnumMapper. The slide type decides the
 * fallbacks. Type 6 may borrow alignment from the matching title level, and types 5, 7 and 8 from
 * the matching notes level. Bullets are written for every type except 0 and 6. The character
 * properties built by the caller arrive as a PropertyList and are stored as the last entry, so one
 * Defaults holds a level's whole text style.
 */
package com.lanrobex.office.powerpoint.converter;

import com.lanrobex.office.powerpoint.property.type.TextAlignment;
import com.lanrobex.office.powerpoint.property.BooleanValue;
import com.lanrobex.office.powerpoint.property.CharBullet;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.property.Defaults;
import com.lanrobex.office.powerpoint.property.FillFactory;
import com.lanrobex.office.powerpoint.property.IntValue;
import com.lanrobex.office.powerpoint.property.NoBullet;
import com.lanrobex.office.powerpoint.property.NumberValue;
import com.lanrobex.office.powerpoint.property.PropertyList;
import com.lanrobex.office.powerpoint.property.ShapeRef;
import com.lanrobex.office.powerpoint.property.StyleRef;
import com.lanrobex.office.powerpoint.property.type.TabAlignment;
import com.lanrobex.office.powerpoint.property.TabStopList;
import com.lanrobex.office.powerpoint.property.TabStopValue;
import com.lanrobex.office.powerpoint.format.binary.record.text.ColorEntry;
import com.lanrobex.office.powerpoint.format.binary.record.text.ColorList;
import com.lanrobex.office.powerpoint.format.binary.record.text.ParagraphPropertySet;
import com.lanrobex.office.powerpoint.format.binary.record.text.TabStop;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the paragraph properties of one outline level.
 *
 */
public final class ParagraphPropsBuilder {

    /**
     * Looked up by bullet font number; the value found there must be a StyleRef, or the cast
     * fails.
     */
    private Map styles;

    /**
     * Constructs a new ParagraphPropsBuilder with the given list of styles.
     *
     * @param styles the list of styles
     */
    public ParagraphPropsBuilder(final Map styles) {
        this.styles = styles;
    }

    /**
     * Constructs properties for a single level.
     *
     * @param level
     *            the level to process
     * @param slideType
     *            the type of slide to process
     * @param paPart
     *            the paragraph part
     * @param tbPart
     *            the property part
     * @param titleColors
     *            the title levels
     * @param notesColors
     *            the notes levels
     * @return the defaults
     */
    public Defaults buildProps(final int level,
            final int slideType,
            final ParagraphPropertySet paPart,
            final PropertyList tbPart,
            final ColorList titleColors,
            final ColorList notesColors) {
        // Get masterParagraphPart / notesParagraphPart for the current level
        ParagraphPropertySet masterParagraphPart = null;
        // Picks the title entry whose position equals level, so level 2 reads b[2]; a level at or
        // past the count leaves masterParagraphPart null. Only type 6 fills it, so for type 0 it
        // is always null and a missing alignment falls back to center.
        if ((slideType == 6) && (titleColors != null)) {
            final ColorEntry[] b = titleColors.getEntries();
            for (int i = 0; i != titleColors.getCount(); i++) {
                if (level == i) {
                    masterParagraphPart = b[i].getParagraphProperties();
                    break;
                }
            }
        }
        ParagraphPropertySet notesParagraphPart = null;
        // Same position lookup against the notes list, done only for the three notes-like types.
        if (((slideType == 5) || (slideType == 7) || (slideType == 8)) && (notesColors != null)) {
            final ColorEntry[] c = notesColors.getEntries();
            for (int i = 0; i != notesColors.getCount(); i++) {
                if (level == i) {
                    notesParagraphPart = c[i].getParagraphProperties();
                    break;
                }
            }
        }
        final Defaults defaults = new Defaults();

        // Margins are multiplied by 1587.5 and truncated to int, so a left margin of 8 gives
        // 12700.
        defaults.put(201,
                IntValue.create(2,
                        (int) (paPart.getLeftMargin() * 1587.5f)));
        // 203: Level number
        defaults.put(203, NumberValue.of(level));
        // Stores the indent relative to the left margin: indent 288 with margin 0 gives 457200,
        // while equal indent and margin give 0.
        defaults.put(204,
                IntValue.create(2,
                        (int) ((paPart.getIndent() - paPart.getLeftMargin()) * 1587.5f)));
        // 205: text alignment
        if ((6 == slideType) || (slideType == 0)) {
            // without an own alignment, fall back to the title level's, else center
            if (!paPart.hasAlignment()) {
                if ((masterParagraphPart != null) && masterParagraphPart.hasAlignment()) {
                    defaults.put(205, FillFactory.of(EnumMapper.mapAlignment(masterParagraphPart.getAlignment())));
                } else {
                    defaults.put(205, FillFactory.of(TextAlignment.Center));
                }
            } else {
                defaults.put(205, FillFactory.of(EnumMapper.mapAlignment(paPart.getAlignment())));
            }
        } else if (((slideType == 5) || (slideType == 7) || (slideType == 8))
                && (!paPart.hasAlignment())) {
            // without an own alignment, fall back to the notes level's, else left
            if ((notesParagraphPart != null) && (notesParagraphPart.hasAlignment())) {
                defaults.put(205, FillFactory.of(EnumMapper.mapAlignment(notesParagraphPart.getAlignment())));
            } else {
                // Notes-like types that carry their own alignment skip this branch entirely and
                // take the last else, which maps their own value.
                defaults.put(205, FillFactory.of(TextAlignment.Left));
            }
        } else {
            // use the normal align property
            defaults.put(205, FillFactory.of(EnumMapper.mapAlignment(paPart.getAlignment())));
        }
        // Tab size uses the same 1587.5 scale as the margins, so 576 becomes 914400.
        defaults.put(206, IntValue.create(2,
                (int) (paPart.getDefaultTabSize() * 1587.5f)));
        // True only when the text direction is exactly 1; any other value, including 0, gives
        // false.
        defaults.put(207, BooleanValue.of(1 == paPart.getTextDirection()));
        // Without wrap flags, character wrap defaults to true; the same null test below sets word
        // wrap true and overflow false.
        if (paPart.getWrapFlags() == null) {
            defaults.put(208, BooleanValue.of(true));
        } else {
            defaults.put(208, BooleanValue.of(paPart.isCharWrap()));
        }
        // Font alignment is mapped directly from the record with no presence test in this method.
        defaults.put(209,
                FillFactory.of(EnumMapper.mapFontAlign(paPart.getFontAlign())));
        // 210 and 211
        if (paPart.getWrapFlags() == null) {
            defaults.put(210, BooleanValue.of(true));
            defaults.put(211, BooleanValue.of(false));
        } else {
            defaults.put(210, BooleanValue.of(paPart.isWordWrap()));
            defaults.put(211, BooleanValue.of(paPart.isOverflow()));
        }
        // 212, 213, 214: negative values are 1/8 point, scaled by 12, others a percent, by 1000
        if (paPart.getLineSpacing() < 0) {
            // The sign is flipped so the stored value is positive. -5 gives 60, while 4 in the
            // branch below gives 4000.
            defaults.put(212,
                    IntValue.create(3,
                            -(paPart.getLineSpacing() * 12)));
        } else {
            defaults.put(212,
                    IntValue.create(1,
                            paPart.getLineSpacing() * 1000));
        }
        // Space before and after follow the same sign rule as line spacing, so -2 gives 24 and 50
        // gives 50000.
        if (paPart.getSpaceBefore() < 0) {
            defaults.put(213,
                    IntValue.create(3,
                            -(paPart.getSpaceBefore() * 12)));
        } else {
            defaults.put(213,
                    IntValue.create(1,
                            paPart.getSpaceBefore() * 1000));
        }
        if (paPart.getSpaceAfter() < 0) {
            defaults.put(214,
                    IntValue.create(3,
                            -(paPart.getSpaceAfter() * 12)));
        } else {
            defaults.put(214,
                    IntValue.create(1,
                            paPart.getSpaceAfter() * 1000));
        }
        // Bullets, not for title slide types
        if ((slideType != 0) && (slideType != 6)) {
            // Both the presence of the bullet flags and the on bit are needed; otherwise the level
            // gets an explicit no-bullet value rather than no entry.
            if ((paPart.hasBulletFlags()) && (paPart.isBulletOn())) {
                defaults.put(215, ColorValue.DEFAULT);
                // A bullet size of 0 becomes 100000; any other size is multiplied by 1000, so 80
                // gives 80000.
                defaults.put(216,
                        IntValue.create(1,
                                paPart.getBulletSize() == 0 ? 100000 : paPart.getBulletSize() * 1000));
                // The bullet font number is boxed to an Integer to match the map's keys; when no
                // entry exists, the cast passes null on to the ShapeRef.
                defaults.put(217, new ShapeRef((StyleRef) this.styles.get(new Integer(
                        paPart.getBulletFont()))));
                // Without a bullet character, entry 218 is left out while the other bullet entries
                // stay set.
                if (paPart.hasBulletChar()) {
                    defaults.put(218,
                            CharBullet.of((char) paPart.getBulletChar()));
                }
            } else {
                defaults.put(218, NoBullet.instance());
            }
        }
        TabStopList bList;
        List bullets = new ArrayList();
        // With no tab stops the list is empty but still stored, so entry 219 is present for every
        // level.
        if (paPart.getTabStops() == null) {
            bList = new TabStopList(bullets);
        } else {
            final short tabSize = paPart.getTabStops().getCount();
            final TabStop[] tabStops =
                paPart.getTabStops().getStops();
            // Each stop position is scaled like the margins, so a stop at 576 becomes 914400, and
            // its type is mapped through EnumMapper.
            for (int i = 0; i != tabSize; i++) {
                short offset = tabStops[i].getPosition();
                TabAlignment type = EnumMapper.mapTabType(tabStops[i].getType());
                TabStopValue singleTab = new TabStopValue((int) (offset * 1587.5f), type);
                bullets.add(singleTab);
            }
            bList = new TabStopList(bullets);
        }
        defaults.put(219, bList);
        // The character properties built by the caller are attached last, tying them to this
        // level's paragraph defaults.
        defaults.put(220, ShapeRef.of(tbPart));
        return defaults;
    }

}
