/*
 * A layout that defers its theme and text styles to the master found under masterId in the
 * presentation context. The master is looked up on each call, so it must be registered before any
 * of these calls. Master shapes show by default until setShowsMasterShapes turns them off.
 */
package com.lanrobex.office.powerpoint.model.slides;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.attributes.values.TextStyle;
import com.lanrobex.office.powerpoint.bullet.ResourceId;
import com.lanrobex.office.powerpoint.model.drawing.ShapeCollection;
import com.lanrobex.office.powerpoint.model.slide.SlideSource;
import com.lanrobex.office.powerpoint.model.theme.Theme;

/**
 * A layout, based on the master stored under its master id.
 */
public final class SlideLayout extends SlideSource {
    private final ResourceId masterId;
    /**
     * True until told otherwise, so a layout shows its master's shapes by default.
     */
    private boolean showsMasterShapes = true;
    private SlideLayoutType layoutType;
    private int masterSlideId;

    public SlideLayout(PPTContext context, ShapeCollection shapes, ResourceId masterId) {
        super(context, shapes);
        this.masterId = masterId;
    }

    /**
     * Null until the master has been put into the context.
     */
    public SlideMaster getMaster() {
        // Resolved on every call rather than held, so a master registered later is found.
        return getPresentation().getMaster(masterId);
    }

    public boolean showsMasterShapes() {
        return showsMasterShapes;
    }

    public void setShowsMasterShapes(boolean showsMasterShapes) {
        this.showsMasterShapes = showsMasterShapes;
    }

    /**
     * How a .ppt slide lays out its placeholders.
     */
    public void setLayout(SlideLayoutType layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * The slide id the .ppt slide gives its master.
     */
    public void setMasterId(int masterSlideId) {
        this.masterSlideId = masterSlideId;
    }

    @Override
    public Theme getTheme() {
        // Fails if the master is not yet in the context, because getMaster's result is used
        // directly.
        return getMaster().getTheme();
    }

    @Override
    public TextStyle getTitleStyle() {
        return getMaster().getTitleStyle();
    }

    @Override
    public TextStyle getBodyStyle() {
        return getMaster().getBodyStyle();
    }

    @Override
    public TextStyle getOtherStyle() {
        return getMaster().getOtherStyle();
    }
}
