/*
 * Builds a SlideMaster from the main master record in the mapping store. It looks the record up by
 * a chunk key that includes the builder's index. The record's shape info becomes shapes and an
 * optional background, and MasterLayoutBuilder supplies the theme. LevelStyleBuilder then turns
 * the record's three style lists into body, title and other text styles. If the key is absent or
 * holds another record type, createMaster returns null.
 */
package com.lanrobex.office.powerpoint.converter;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.storage.RecordStore;
import com.lanrobex.office.powerpoint.storage.DocumentChunk;
import com.lanrobex.office.powerpoint.storage.RecordEntry;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.record.slide.MasterRecord;
import com.lanrobex.office.powerpoint.format.binary.record.slide.ShapeInfo;
import com.lanrobex.office.powerpoint.format.binary.record.text.ColorList;
import com.lanrobex.office.powerpoint.model.slides.SlideMaster;
import com.lanrobex.office.powerpoint.model.theme.Theme;
import com.lanrobex.office.powerpoint.model.drawing.Background;
import com.lanrobex.office.powerpoint.model.drawing.ShapeCollection;
import com.lanrobex.office.powerpoint.attributes.values.TextStyle;

import java.util.Map;

public final class MasterBuilder extends ElementBuilder
{

    /**
     * Holds the master from the last successful createMaster call; it stays null until then and is
     * not cleared when a later call returns null.
     */
    private SlideMaster master;

    /**
     * Style map handed to every LevelStyleBuilder this class creates; the constructor stores the
     * reference as given.
     */
    private Map styles;

    public MasterBuilder(int anInt, PPTContext aCTX, Map aMap, Map aStyles, RecordStore colorMapping)
    {
        super(anInt, aCTX, aMap, colorMapping);
        styles = aStyles;
    }

    public final SlideMaster createMaster()
    {
    	prepare();

        // The key pairs the root path and the MainMasterContainer name with index, so the lookup
        // finds the record stored under this builder's index.
        DocumentChunk masterChunk = new DocumentChunk("/", "MainMasterContainer", index);

        if (mapping.contains(masterChunk))
        {
            RecordEntry obj = (RecordEntry) mapping.get(masterChunk);
            Record rec = obj.getRecord();
            if (rec instanceof MasterRecord)
            {
                MasterRecord masterRec = (MasterRecord) rec;
                ShapeInfo masterShape = masterRec.getShapeInfo();
                ShapeCollection shapes = buildShapes(masterShape);
         
                Theme layout = new MasterLayoutBuilder(index, context).build(mapping);
                master = new SlideMaster(context, layout, shapes);

                // The background is set only when the drawing and its background both exist and
                // buildFill yields non-null; otherwise the master keeps whatever background
                // SlideMaster starts with.
                Background style = null;
                if (masterShape.getDrawing() != null
                        && masterShape.getDrawing().getBackground() != null)
                {
                    style = buildFill(masterShape.getDrawing().getBackground());
                }
                if (style != null)
                	master.setBackground(style);
                
                // The last two arguments of every buildLevels call are the title list and then the
                // body list, while the first is 1 for body, 0 for title and 4 for the other list.
                // Title styles are built even when the body list is null, and that null is passed
                // on.
                LevelStyleBuilder styleBuilder = new LevelStyleBuilder(styles, colorScheme);
                ColorList backGrounds = masterRec.getBodyStyles();
                ColorList styleList = masterRec.getTitleStyles();
                
                if (backGrounds != null)
                {
                    TextStyle bgLevels = styleBuilder.buildLevels(1, backGrounds, styleList, backGrounds);
                    master.setBodyStyle(bgLevels);
                }
                
                if (styleList != null)
                {
                    TextStyle bgLevels = styleBuilder.buildLevels(0, styleList, styleList, backGrounds);
                    master.setTitleStyle(bgLevels);
                }
                
                ColorList lineList = masterRec.getOtherStyles();
                if (lineList != null)
                {
                    TextStyle bgLevels = styleBuilder.buildLevels(4, lineList, styleList, backGrounds);
                    master.setOtherStyle(bgLevels);
                }

                return master;
            }
        }
        // Reached when the key is missing or maps to a record that is not a MasterRecord.
        return null;
    }
}
