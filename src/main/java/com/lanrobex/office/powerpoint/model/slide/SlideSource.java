/*
 * Base of the three page kinds, holding the presentation context, the shapes and an optional
 * background. Theme and text style lookups are abstract. A slide asks its layout and a layout asks
 * its master, so every such call ends at a SlideMaster. getColorScheme reads the theme's colour
 * context unless a subclass overrides it.
 */
package com.lanrobex.office.powerpoint.model.slide;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.attributes.values.TextStyle;
import com.lanrobex.office.powerpoint.document.ColorContext;
import com.lanrobex.office.powerpoint.model.drawing.Background;
import com.lanrobex.office.powerpoint.model.drawing.ShapeCollection;
import com.lanrobex.office.powerpoint.model.theme.Theme;

/**
 * A page of the document: a master, a layout or a slide, with its shapes and background. The
 * theme and the text styles come from the master.
 */
public abstract class SlideSource {
    private final PPTContext context;
    private final ShapeCollection shapes;
    private Background background;

    protected SlideSource(PPTContext context, ShapeCollection shapes) {
        this.context = context;
        this.shapes = shapes;
    }

    public final PPTContext getPresentation() {
        return context;
    }

    public final ShapeCollection getShapes() {
        return shapes;
    }

    /**
     * Null when the page has no background of its own.
     */
    public final Background getBackground() {
        return background;
    }

    public final void setBackground(Background background) {
        this.background = background;
    }

    /**
     * Goes through getTheme, so on a slide or layout it walks the whole chain up to the master.
     */
    public ColorContext getColorScheme() {
        return getTheme().getColorContext();
    }

    public abstract Theme getTheme();

    public abstract TextStyle getTitleStyle();

    public abstract TextStyle getBodyStyle();

    public abstract TextStyle getOtherStyle();
}
