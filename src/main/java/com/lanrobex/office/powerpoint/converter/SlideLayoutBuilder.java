/*
 * Builds a SlideLayout for one slide position from that slide's own SlideContainer record; the
 * converter registers it just before the slide itself. Shapes come from ElementBuilder's
 * buildShapes over the slide's ShapeInfo. The layout type, an optional background fill and the
 * master id come from the slide atom. prepare must run before the record is read.
 */
package com.lanrobex.office.powerpoint.converter;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.bullet.ResourceId;
import com.lanrobex.office.powerpoint.storage.RecordStore;
import com.lanrobex.office.powerpoint.storage.DocumentChunk;
import com.lanrobex.office.powerpoint.storage.RecordEntry;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.record.slide.ShapeInfo;
import com.lanrobex.office.powerpoint.format.binary.record.slide.SlideAtom;
import com.lanrobex.office.powerpoint.format.binary.record.slide.SlideRecord;
import com.lanrobex.office.powerpoint.model.slides.SlideLayout;
import com.lanrobex.office.powerpoint.model.drawing.Background;
import com.lanrobex.office.powerpoint.model.drawing.ShapeCollection;
import com.lanrobex.office.powerpoint.model.shape.ShapeModel;

import java.util.Map;

/**
 * Builds the layout of a slide from its "SlideContainer" record, using the shape style, layout, fill and
 * master id taken from that record.
 */
public final class SlideLayoutBuilder extends ElementBuilder
{
    /**
     * Reassigned on each createLayout call that finds a SlideRecord; the layout returned is this
     * same object.
     */
    private SlideLayout slide;

    /**
     * The master id passed in by the caller and given to the SlideLayout constructor; it can be
     * null when the slide's master was not built.
     */
    private ResourceId theme;

    public SlideLayoutBuilder(int anInt, ResourceId aRef, PPTContext aCTX, Map aMap, RecordStore aColorMapping)
    {
        super(anInt, aCTX, aMap, aColorMapping);
        theme = aRef;
    }

    /**
     * Returns null when no SlideContainer chunk is found or when its record is not a SlideRecord.
     */
    public final SlideLayout createLayout()
    {
        // Runs before index and mapping are read below.
        this.prepare();
        
        // index and mapping are inherited from ElementBuilder.
        DocumentChunk slideChunk = new DocumentChunk("/", "SlideContainer", index);

        if (mapping.contains(slideChunk))
        {
            RecordEntry obj = (RecordEntry) mapping.get(slideChunk);
            Record rec = obj.getRecord();
            if (rec instanceof SlideRecord)
            {
                SlideRecord slideRec = (SlideRecord) rec;
                ShapeInfo slideShape = slideRec.getShapeInfo();
                ShapeCollection shapes = buildShapes(slideShape);
                SlideAtom slideProp = slideRec.getSlideAtom();
                slide = new SlideLayout(context, shapes, theme);

                // A layout number without a mapping stores null as the layout type.
                slide.setLayout(EnumMapper.mapLayout(slideProp.getLayout()));
                Background style = null;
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
                    slide.setBackground(style);
                // Stores the raw master id from the slide atom, not the resolved ResourceId held
                // in theme.
                slide.setMasterId(slideProp.getMasterId());
                return slide;
            }
        }
        return null;
    }

    /**
     * A layout keeps only the slide's placeholders, which the slide's own inherit from; its other
     * shapes are drawn by the slide itself.
     */
    @Override
    protected boolean keeps(ShapeModel shape)
    {
        // Returns true only for placeholder shapes.
        return shape.isPlaceholder();
    }
}
