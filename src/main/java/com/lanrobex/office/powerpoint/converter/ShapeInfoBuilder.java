/*
 * Reads the document record and builds a RecordTree of presentation-wide settings. These cover
 * slide and notes sizes, font flags, header and footer format, kinsoku data, slide show mode and
 * pen colour, view type, and the default text style for each outline level. Only the document atom
 * is required; every other part is added when its record exists. The default level styles are
 * built the way LevelStyleBuilder builds them, through ParagraphPropsBuilder and PropertyBuilder
 * over the shared styles map. Here, though, there is no colour scheme and no title or notes list.
 */
package com.lanrobex.office.powerpoint.converter;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.property.BooleanValue;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.property.Coordinate;
import com.lanrobex.office.powerpoint.property.FillFactory;
import com.lanrobex.office.powerpoint.property.IdValue;
import com.lanrobex.office.powerpoint.property.IntValue;
import com.lanrobex.office.powerpoint.property.NumberValue;
import com.lanrobex.office.powerpoint.record.RecordTree;
import com.lanrobex.office.powerpoint.property.ShapeRef;
import com.lanrobex.office.powerpoint.property.StringValue;
import com.lanrobex.office.powerpoint.attributes.values.TextStyle;
import com.lanrobex.office.powerpoint.property.type.ShowType;
import com.lanrobex.office.powerpoint.property.type.ViewType;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.record.document.DocumentAtom;
import com.lanrobex.office.powerpoint.format.binary.record.document.DocumentRecord;
import com.lanrobex.office.powerpoint.format.binary.record.document.headers.HeaderFooterAtom;
import com.lanrobex.office.powerpoint.format.binary.record.show.SlideShowInfo;
import com.lanrobex.office.powerpoint.format.binary.record.text.KinsokuContainer;
import com.lanrobex.office.powerpoint.format.binary.record.text.ColorEntry;
import com.lanrobex.office.powerpoint.format.binary.record.text.ColorList;
import com.lanrobex.office.powerpoint.format.binary.record.text.Environment;
import com.lanrobex.office.powerpoint.format.binary.record.text.FontCollectionEntry;
import com.lanrobex.office.powerpoint.storage.RecordStore;
import com.lanrobex.office.powerpoint.storage.DocumentChunk;
import com.lanrobex.office.powerpoint.storage.RecordEntry;

import java.util.Map;

/**
 * PowerPoint shape info builder.
 *
 */
public final class ShapeInfoBuilder {

    /**
     * Replaced with a new tree on each successful call and kept after the call.
     */
    private RecordTree shapeProps;

    /**
     * Passed to both level builders for bullet font lookups.
     */
    private Map styles;

    /**
     * Creates a new ShapeInfoBuilder instance.
     *
     * @param styles
     *            styles
     */
    public ShapeInfoBuilder(final Map styles) {
        this.styles = styles;
    }

    /**
     * Builds the ShapePropertyTree.
     *
     * @param mapping the record storage to read from
     * @return resulting property tree, or null if there is no document atom
     */
    public RecordTree buildPresentationProperties(final RecordStore mapping) {
        Record slideRecord;
        DocumentChunk c;
        RecordEntry slideEntry;
        c = new DocumentChunk("/",
                "DocumentContainer");
        // Returns null unless the store holds a document container whose record is a
        // DocumentRecord with a document atom.
        if (mapping.contains(c)) {
            slideEntry = (RecordEntry) mapping.get(c);
            slideRecord = slideEntry.getRecord();
            if (slideRecord instanceof DocumentRecord) {
                final DocumentRecord documentRecord = (DocumentRecord) slideRecord;
                final DocumentAtom docInfo = documentRecord.getDocumentAtom();
                if (docInfo != null) {
                    this.shapeProps = new RecordTree();
                    this.shapeProps.put(2201,
                            NumberValue.of(docInfo.getFirstSlideNumber()));
                    // Sizes are multiplied by 1587.5 and truncated, so a width of 5760 becomes
                    // 9144000.
                    this.shapeProps.put(2202,
                            IntValue.create(2,
                                    (int) (docInfo.getSlideWidth() * 1587.5f)));
                    this.shapeProps.put(2203,
                            IntValue.create(2,
                                    (int) (docInfo.getSlideHeight() * 1587.5f)));
                    this.shapeProps.put(2204,
                            FillFactory.of(EnumMapper.mapSlideSizeType(docInfo.getSizeType())));
                    this.shapeProps.put(2205,
                            IntValue.create(2,
                                    (int) (docInfo.getNotesWidth() * 1587.5f)));
                    this.shapeProps.put(2206,
                            IntValue.create(2,
                                    (int) (docInfo.getNotesHeight() * 1587.5f)));
                    // Both flags start false and stay false when there is no environment or font
                    // collection.
                    boolean richTextDesign = false;
                    boolean lineColors = false;
                    if (documentRecord.getEnvironment() != null) {
                        if (documentRecord.getEnvironment().getFontCollection() != null) {
                            final FontCollectionEntry[] stArray = documentRecord.getEnvironment().getFontCollection().getEntries();
                            // Each labelled loop stops at the first matching font, so 2207 is true
                            // if any font is hidden and 2208 is true if any font is
                            // embed-subsetted.
                            search:
                                for (int j = 0; j != stArray.length; j++) {
                                    if (stArray[j].getFont().isHidden()) {
                                        richTextDesign = true;
                                        break search;
                                    }
                                }
                            search2:
                                for (int i = 0; i != stArray.length; i++) {
                                    if (stArray[i].getFont().isEmbedSubsetted()) {
                                        lineColors = true;
                                        break search2;
                                    }
                                }
                        }
                    }
                    this.shapeProps.put(2207, BooleanValue.of(richTextDesign));
                    this.shapeProps.put(2208, BooleanValue.of(lineColors));
                    this.shapeProps.put(
                            2209,
                            Coordinate
                                    .of(docInfo.getScaleNumerator() / docInfo.getScaleDenominator()));
                    this.shapeProps.put(2210,
                            BooleanValue.of(docInfo.isRightToLeft()));
                    this.shapeProps.put(2211,
                            BooleanValue.of(docInfo.isTitleOmitted()));
                    // The header and footer format is written only when the container and its atom
                    // both exist.
                    if (documentRecord.getHeaderFooters() != null) {
                        if (documentRecord.getHeaderFooters().getContainer() != null) {
                            if (documentRecord.getHeaderFooters().getContainer().getAtom() != null) {
                                final HeaderFooterAtom headerFooter = documentRecord.getHeaderFooters().getContainer().getAtom();
                                this.shapeProps.put(2217,
                                        NumberValue.of(headerFooter.getFormatId()));
                            }
                        }
                    }
                    if (documentRecord.getEnvironment() != null) {
                        if (documentRecord.getEnvironment().getKinsoku() != null) {
                            final KinsokuContainer colorData = documentRecord.getEnvironment().getKinsoku();
                            // Each of the three kinsoku parts is optional and written only if
                            // present; the numeric entry is stored as text through String.valueOf.
                            if (colorData.getColorEntry() != null) {
                                final int lineColorValue = colorData.getColorEntry().getValue();
                                this.shapeProps.put(2218,
                                        new IdValue(String.valueOf(lineColorValue)));
                            }
                            if (colorData.getPrimaryText() != null) {
                                this.shapeProps.put(2219,
                                        new StringValue(
                                                colorData.getPrimaryText().getValue()));
                            }
                            if (colorData.getSecondaryText() != null) {
                                this.shapeProps.put(2220,
                                        new StringValue(
                                                colorData.getSecondaryText().getValue()));
                            }
                        }
                    }
                    // Set SlideShow properties
                    final SlideShowInfo showInfo = documentRecord.getSlideShowInfo();
                    if (showInfo != null) {
                        // Browse wins over kiosk when both are set; if neither is set, the mode is
                        // Present.
                        ShowType showType = ShowType.Browse;
                        if (showInfo.isBrowse()) {
                            showType = ShowType.Browse;
                        } else if (showInfo.isKiosk()) {
                            showType = ShowType.Kiosk;
                        } else {
                            showType = ShowType.Present;
                        }
                        this.shapeProps.put(2224, FillFactory.of(showType));
                        // The pen colour's red, green and blue are packed into one int by
                        // android's Color.rgb; getPenColor is read with no null check whenever
                        // slide show info exists.
                        this.shapeProps.put(
                                2226,
                                ColorValue.of(Color.rgb(showInfo.getPenColor().getRed(),
                                        showInfo.getPenColor().getGreen(), showInfo.getPenColor().getBlue())));
                    }
                    // view type
                    this.shapeProps.put(2228, FillFactory.of(ViewType.SlideView));
                    // Default slide styles
                    final Environment slideAtom = documentRecord.getEnvironment();
                    // Default level styles are built only when an environment exists; its default
                    // level list is then read with no null check.
                    if (slideAtom != null) {
                        final ParagraphPropsBuilder paBuilder = new ParagraphPropsBuilder(this.styles);
                        // No colour scheme exists at document level, so PropertyBuilder receives
                        // null here.
                        final PropertyBuilder pbuilder = new PropertyBuilder(this.styles, null);
                        final TextStyle slideProps = new TextStyle();
                        final ColorList colors = slideAtom.getDefaultLevels();
                        final short numColors = colors.getCount();
                        final ColorEntry[] colorEntries = colors.getEntries();
                        // Levels 0 to 4 go to keys 805 to 809 and any later level to -1, as in
                        // LevelStyleBuilder. The list's own type is passed as the slide type, so
                        // for types 0 and 6 a level without alignment gets center because no title
                        // list is given.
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
                            // Title and notes lists are null, so for types 5, 7 and 8 a level
                            // without its own alignment always gets left.
                            slideProps.put(index,
                                    new ShapeRef(paBuilder.buildProps(i, colors.getType(),
                                            colorEntries[i].getParagraphProperties(),
                                            pbuilder.buildProperties(i,
                                                    colors.getType(), colorEntries[i].getCharacterProperties(),
                                                    null, null),
                                            null, null)));
                        }
                        this.shapeProps.put(2229, ShapeRef.of(slideProps));
                    }
                    // Returned even when only the document atom entries were written.
                    return this.shapeProps;
                }
            }
        }
        return null;
    }

}
