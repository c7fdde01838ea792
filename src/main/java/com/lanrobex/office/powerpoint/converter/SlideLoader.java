/*
 * Builds one Slide model from the slide container at a given index, reusing ElementBuilder for
 * shapes and fills. loadSlide first calls the base class's prepare, then looks up the container
 * and converts its shape info into a shape collection. It then creates the slide against the given
 * master and copies the slide's own background and flags onto it.
 */
package com.lanrobex.office.powerpoint.converter;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.bullet.ResourceId;
import com.lanrobex.office.powerpoint.model.slides.Slide;
import com.lanrobex.office.powerpoint.model.drawing.Background;
import com.lanrobex.office.powerpoint.model.drawing.ShapeCollection;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.record.slide.ShapeInfo;
import com.lanrobex.office.powerpoint.format.binary.record.slide.SlideAtom;
import com.lanrobex.office.powerpoint.format.binary.record.slide.SlideRecord;
import com.lanrobex.office.powerpoint.storage.RecordStore;
import com.lanrobex.office.powerpoint.storage.DocumentChunk;
import com.lanrobex.office.powerpoint.storage.RecordEntry;

import java.util.Map;

/**
 * Loads slide elements.
 *
 */
public final class SlideLoader extends ElementBuilder {

    /**
     * Holds the most recently loaded slide; replaced on each successful load.
     */
    private Slide slideShape;

    /**
     * Resource id of the master passed to every Slide this loader creates.
     */
    private ResourceId master;

    /**
     * Creates a new SlideLoader instance.
     *
     * @param index
     *            slide index
     * @param master
     *            the slide master to base this slide on
     * @param context
     *            context
     * @param styles
     *            styles
     * @param mapping
     *            the record storage to read from
     */
    public SlideLoader(final int index,
            final ResourceId master, final PPTContext context,
            final Map styles,
            final RecordStore mapping) {
        super(index, context, styles, mapping);
        this.master = master;
    }

    /**
     * Loads one slide.
     *
     * @return loaded slide, or null if there is no slide record
     */
    public final Slide loadSlide() {
        Record slideRecord;
        DocumentChunk c;
        RecordEntry slideEntry;
        Background background;
        ShapeCollection shapeStyle;
        SlideAtom slideProps;
        ShapeInfo shapeInfo;
        // Runs before buildShapes and buildFill, which come from the same base class.
        super.prepare();
        c = new DocumentChunk("/",
                "SlideContainer", this.index);
        // A missing container, or a record of another type, makes loadSlide return null.
        if (this.mapping.contains(c)) {
            slideEntry = (RecordEntry) this.mapping.get(c);
            slideRecord = slideEntry.getRecord();
            if (slideRecord instanceof SlideRecord) {
                final SlideRecord slideContainer = (SlideRecord) slideRecord;
                shapeInfo = slideContainer.getShapeInfo();
                // Shapes are built before the Slide exists because the collection is passed to its
                // constructor.
                shapeStyle = buildShapes(shapeInfo);
                slideProps = slideContainer.getSlideAtom();
                background = null;
                this.slideShape = new Slide(this.context, shapeStyle,
                        this.master, null);
                // use the slide's own background unless it follows the master
                if ((!slideProps.followsMasterBackground()) && (shapeInfo.getDrawing() != null)
                        && (shapeInfo.getDrawing().getBackground() != null)) {
                    // The fill is built only when the slide does not follow the master background
                    // and its drawing has a background; otherwise setBackground is never called.
                    background = buildFill(shapeInfo.getDrawing().getBackground());
                }
                if (background != null) {
                    this.slideShape.setBackground(background);
                }
                // Flags are copied as read from the slide atom.
                this.slideShape.setFlags(slideProps.getFlags());
                return this.slideShape;
            }
        }
        return null;
    }

}
