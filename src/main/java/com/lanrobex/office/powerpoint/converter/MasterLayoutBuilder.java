/*
 * Reads the colour scheme of one main master from the record store and wraps it in a Theme whose
 * fill and line style lists are empty. The eight scheme slots are copied in order into an EnumMap
 * keyed by SLOTS. Each slot's value is converted from the record's blue-green-red byte order.
 */
package com.lanrobex.office.powerpoint.converter;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.document.ColorContext;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.record.slide.ColorSchemeRecord;
import com.lanrobex.office.powerpoint.format.binary.record.slide.MasterRecord;
import com.lanrobex.office.powerpoint.model.LineStyleInfo;
import com.lanrobex.office.powerpoint.model.SchemeColor;
import com.lanrobex.office.powerpoint.model.theme.Theme;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.property.Fill;
import com.lanrobex.office.powerpoint.storage.RecordStore;
import com.lanrobex.office.powerpoint.storage.DocumentChunk;
import com.lanrobex.office.powerpoint.storage.RecordEntry;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Builds the theme of a .ppt main master from its colour scheme. A .ppt has no theme fill or line
 * styles, so those lists are empty.
 */
final class MasterLayoutBuilder {

    /**
     * The scheme colour each of the eight slots of a ColorSchemeAtom stands for: background, text,
     * shadow, title text, fill, accent, accent and hyperlink, accent and followed hyperlink.
     */
    private static final SchemeColor[] SLOTS = {SchemeColor.Light1, SchemeColor.Dark1, SchemeColor.Light2,
            SchemeColor.Dark2, SchemeColor.Accent1, SchemeColor.Accent2, SchemeColor.Hyperlink,
            SchemeColor.HyperlinkFollowed};

    /**
     * The position of the main master in the master list, used as the DocumentChunk index.
     */
    private final int masterIndex;

    /**
     * Supplies the system colour provider handed to the ColorContext.
     */
    private final PPTContext context;

    MasterLayoutBuilder(int masterIndex, PPTContext context) {
        this.masterIndex = masterIndex;
        this.context = context;
    }

    Theme build(RecordStore mapping) {
        Map<SchemeColor, ColorValue> colors = new EnumMap<SchemeColor, ColorValue>(SchemeColor.class);
        DocumentChunk chunk = new DocumentChunk("/", "MainMasterContainer", masterIndex);
        // A missing chunk, or a record that is not a MasterRecord, leaves the colour map empty, so
        // every scheme colour then resolves to ColorContext's opaque black default.
        Record master = mapping.contains(chunk) ? ((RecordEntry) mapping.get(chunk)).getRecord() : null;
        ColorSchemeRecord scheme = master instanceof MasterRecord ? ((MasterRecord) master).getColorScheme() : null;
        if (scheme != null) {
            for (int i = 0; i != SLOTS.length; i++) {
                int bgr = scheme.getColor(i);
                // Swaps the low and high bytes and drops the top byte; for example, 0x00112233
                // becomes 0x332211.
                colors.put(SLOTS[i], ColorValue.of((bgr & 0xFF) << 16 | (bgr & 0xFF00) | (bgr >> 16) & 0xFF));
            }
        }
        return new Theme(new ColorContext(colors, context.getSystemColorProvider()),
                Collections.<Fill>emptyList(), Collections.<LineStyleInfo>emptyList(), Collections.<Fill>emptyList());
    }
}
