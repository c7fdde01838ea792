package com.lanrobex.office.powerpoint.converter;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.bullet.PictureIdRef;
import com.lanrobex.office.powerpoint.storage.ColorMapping;
import com.lanrobex.office.powerpoint.storage.DocumentChunk;
import com.lanrobex.office.powerpoint.storage.RecordEntry;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record2;
import com.lanrobex.office.powerpoint.format.binary.record.slide.ShapeInfo;
import com.lanrobex.office.powerpoint.format.binary.record.slide.SlideAtom;
import com.lanrobex.office.powerpoint.format.binary.record.slide.SlideRecord;
import com.lanrobex.office.powerpoint.model.slide.PictureEdit;
import com.lanrobex.office.powerpoint.model.style.FillStyle;
import com.lanrobex.office.powerpoint.model.style.ShapeStyle;

import java.util.Map;

/**
 * Builds the slide model from the "SlideContainer" record, using the shape style, layout, fill and
 * master id taken from that record.
 */
public final class SlideBuilder extends ElementBuilder
{
    private PictureEdit slide;

    private PictureIdRef theme;

    public SlideBuilder(int anInt, PictureIdRef aRef, PPTContext aCTX, Map aMap, ColorMapping aColorMapping)
    {
        super(anInt, aCTX, aMap, aColorMapping);
        theme = aRef;
    }

    /**
     * Returns null when no SlideContainer chunk is found or when its record is not a SlideRecord.
     */
    public final PictureEdit createSlide()
    {
        // Runs before recordTree and lookup are read below.
        this.prepare();
        
        DocumentChunk slideChunk = new DocumentChunk("/", "SlideContainer", recordTree);

        if (lookup.contains(slideChunk))
        {
            RecordEntry obj = (RecordEntry) lookup.get(slideChunk);
            Record2 rec = obj.getRecord();
            if (rec instanceof SlideRecord)
            {
                SlideRecord slideRec = (SlideRecord) rec;
                ShapeInfo slideShape = slideRec.getShapeInfo();
                ShapeStyle slideStyle = buildShapeStyle(slideShape);
                SlideAtom slideProp = slideRec.getSlideAtom();
                slide = new PictureEdit(context, slideStyle, theme);

                slide.setLayout(EnumMapper.mapLayout(slideProp.getLayout()));
                FillStyle style = null;
                // The slide's own fill is used only when the slide does not follow the master
                // background and its shape options carry a fill.
                if (!slideProp.followsMasterBackground()
                        && slideShape.getDrawing() != null
                        && slideShape.getDrawing().getBackground() != null)
                {
                    style = this.buildFill(slideShape.getDrawing().getBackground());
                }
                // When no fill was built, the slide's fill is left as created.
                if (style != null)
                    slide.setFill(style);
                slide.setMasterId(slideProp.getMasterId());
                return slide;
            }
        }
        return null;
    }

}
