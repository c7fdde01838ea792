/*
 * Reads the font collection of the document's environment and turns each entry into a
 * StyleSheetProperties set. Each set holds the name, parent id, type, outline level and hidden
 * flag. loadStylesByName wraps each set in a FontEntry, indexes it by name, and resolves the
 * entry's paragraph, character, bullet and tab styles. loadStylesById indexes the bare sets by the
 * font's id. Both walk the same chain and return maps held in fields, so entries pile up across
 * repeated calls. A missing container, environment or collection leaves the map as it was.
 */
package com.lanrobex.office.powerpoint.converter;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.slide.FontEntry;
import com.lanrobex.office.powerpoint.property.BooleanValue;
import com.lanrobex.office.powerpoint.property.FillFactory;
import com.lanrobex.office.powerpoint.property.NumberValue;
import com.lanrobex.office.powerpoint.property.StringValue;
import com.lanrobex.office.powerpoint.property.StyleSheetProperties;
import com.lanrobex.office.powerpoint.property.type.StyleType;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.record.document.DocumentRecord;
import com.lanrobex.office.powerpoint.format.binary.record.text.Environment;
import com.lanrobex.office.powerpoint.format.binary.record.text.FontCollectionContainer;
import com.lanrobex.office.powerpoint.format.binary.record.text.FontEntityAtom;
import com.lanrobex.office.powerpoint.format.binary.record.text.FontCollectionEntry;
import com.lanrobex.office.powerpoint.storage.RecordStore;
import com.lanrobex.office.powerpoint.storage.DocumentChunk;
import com.lanrobex.office.powerpoint.storage.RecordEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads PowerPoint style sheets from a given document.
 *
 */
public final class StyleSheetLoader {

    /**
     * Integer font id to StyleSheetProperties, filled by loadStylesById.
     */
    private Map byId;

    /**
     * Font name to FontEntry, filled by loadStylesByName.
     */
    private Map byName;

    /**
     * Stays null after the no-argument constructor, and is then passed as null into every
     * FontEntry built here.
     */
    private PPTContext context;

    /**
     * Creates a new StyleSheetLoader instance.
     */
    public StyleSheetLoader() {
        this.byId = new HashMap();
        this.byName = new HashMap();
    }

    /**
     * Creates a new StyleSheetLoader instance.
     *
     * @param context
     *            context
     */
    public StyleSheetLoader(final PPTContext context) {
        this();
        this.context = context;
    }

    /**
     * Loads all style sheets and returns them. It returns a
     * map of edit commands indexed by style sheet name.
     *
     * @param mapping the record storage to read from
     * @return matching edit commands
     */
    public Map loadStylesByName(final RecordStore mapping) {
        Record slideRecord;
        FontCollectionContainer styleComponent;
        DocumentChunk c;
        RecordEntry slideEntry;
        DocumentRecord presDocAtom;
        Environment s;
        FontCollectionEntry[] styles;
        FontEntityAtom style;
        c = new DocumentChunk("/",
                "DocumentContainer");
        // Any missing piece of the chain returns the map unchanged, which is empty on a first
        // call.
        if (mapping.contains(c)) {
            slideEntry = (RecordEntry) mapping.get(c);
            slideRecord = slideEntry.getRecord();
            if (slideRecord instanceof DocumentRecord) {
                presDocAtom = (DocumentRecord) slideRecord;
                s = presDocAtom.getEnvironment();
                if (s != null) {
                    styleComponent = s.getFontCollection();
                    if (styleComponent != null) {
                        styles = styleComponent.getEntries();
                        for (int i = 0; i != styles.length; i++) {
                            style = styles[i].getFont();
                            StyleSheetProperties props = new StyleSheetProperties();
                            final String name = style.getName();
                            // The name is both stored as a property and used as the map key below.
                            props.put(1701, new StringValue(name));
                            props.put(1702, NumberValue.of(style.getParentId()));
                            final short styleType = style.getType();
                            StyleType type = StyleType.DEFAULT;
                            // Types 0, 1 and 2 map to DEFAULT, FIXED and VARIABLE; any other value
                            // keeps DEFAULT.
                            switch (styleType) {
                                case 0:
                                    type = StyleType.DEFAULT;
                                    break;
                                case 1:
                                    type = StyleType.FIXED;
                                    break;
                                case 2:
                                    type = StyleType.VARIABLE;
                                    break;
                            }
                            props.put(1704, FillFactory.of(type));
                            int level = 0;
                            // Outline levels 0 to 5 are kept as they are; any other value becomes
                            // 0, so 7 is stored as 0.
                            switch (style.getOutlineLevel()) {
                                case 0:
                                    level = 0;
                                    break;
                                case 1:
                                    level = 1;
                                    break;
                                case 2:
                                    level = 2;
                                    break;
                                case 3:
                                    level = 3;
                                    break;
                                case 4:
                                    level = 4;
                                    break;
                                case 5:
                                    level = 5;
                                    break;
                            }
                            props.put(1705, NumberValue.of(level));
                            props.put(1708, BooleanValue.of(style.isHidden()));
                            final FontEntry command = new FontEntry(this.context, props);
                            // Each sub-style that is present has resolve called on it, in a fixed
                            // order: paragraph, character, bullet, tab.
                            if (styles[i].getParagraphStyle() != null) {
                                styles[i].getParagraphStyle().resolve();
                            }
                            if (styles[i].getCharacterStyle() != null) {
                                styles[i].getCharacterStyle().resolve();
                            }
                            if (styles[i].getBulletStyle() != null) {
                                styles[i].getBulletStyle().resolve();
                            }
                            if (styles[i].getTabStyle() != null) {
                                styles[i].getTabStyle().resolve();
                            }
                            // A later font with the same name replaces the earlier one, so the
                            // last one wins.
                            this.byName.put(name, command);
                        }
                    }
                }
            }
        }
        return this.byName;
    }

    /**
     * Loads all style sheets and returns them. It returns a
     * map of style sheet properties indexed by id.
     *
     * @param mapping the record storage to read from
     * @return matching style sheet properties
     */
    public Map loadStylesById(final RecordStore mapping) {
        Record slideRecord;
        FontCollectionContainer styleComponent;
        DocumentChunk c;
        RecordEntry slideEntry;
        DocumentRecord presDocAtom;
        Environment s;
        FontCollectionEntry[] styles;
        FontEntityAtom style;
        c = new DocumentChunk("/",
                "DocumentContainer");
        if (mapping.contains(c)) {
            slideEntry = (RecordEntry) mapping.get(c);
            slideRecord = slideEntry.getRecord();
            if (slideRecord instanceof DocumentRecord) {
                presDocAtom = (DocumentRecord) slideRecord;
                s = presDocAtom.getEnvironment();
                if (s != null) {
                    styleComponent = s.getFontCollection();
                    if (styleComponent != null) {
                        styles = styleComponent.getEntries();
                        // Same conversion as loadStylesByName, without the FontEntry wrapper or
                        // the resolve calls.
                        for (int i = 0; i != styles.length; i++) {
                            style = styles[i].getFont();
                            StyleSheetProperties props = new StyleSheetProperties();
                            props.put(1701, new StringValue(style.getName()));
                            props.put(1702, NumberValue.of(style.getParentId()));
                            final short styleType = style.getType();
                            StyleType type = StyleType.DEFAULT;
                            // Same mapping as in loadStylesByName: 0, 1 and 2 go to DEFAULT, FIXED
                            // and VARIABLE, and anything else to DEFAULT.
                            switch (styleType) {
                                case 0:
                                    type = StyleType.DEFAULT;
                                    break;
                                case 1:
                                    type = StyleType.FIXED;
                                    break;
                                case 2:
                                    type = StyleType.VARIABLE;
                                    break;
                            }
                            props.put(1704, FillFactory.of(type));
                            int level = 0;
                            // Levels outside 0 to 5 become 0, as in loadStylesByName.
                            switch (style.getOutlineLevel()) {
                                case 0:
                                    level = 0;
                                    break;
                                case 1:
                                    level = 1;
                                    break;
                                case 2:
                                    level = 2;
                                    break;
                                case 3:
                                    level = 3;
                                    break;
                                case 4:
                                    level = 4;
                                    break;
                                case 5:
                                    level = 5;
                                    break;
                            }
                            props.put(1705, NumberValue.of(level));
                            props.put(1708, BooleanValue.of(style.isHidden()));
                            // Keyed by a boxed font id, so lookups must use Integer keys; a
                            // repeated id keeps only the last set of properties.
                            this.byId.put(new Integer(style.getId()), props);
                        }
                    }
                }
            }
        }
        // Returns the field itself, so callers share it and see any later additions.
        return this.byId;
    }

}
