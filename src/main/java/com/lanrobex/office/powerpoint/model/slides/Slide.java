/*
 * A slide whose theme and text styles come from its layout, and through it from the master. Both
 * are looked up in the presentation context by id on every call. The layout must therefore be
 * registered before any style or theme call, because getLayout's result is used without a check.
 * Its own colour scheme, when given, overrides the theme's.
 */
package com.lanrobex.office.powerpoint.model.slides;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.attributes.values.TextStyle;
import com.lanrobex.office.powerpoint.bullet.ResourceId;
import com.lanrobex.office.powerpoint.document.ColorContext;
import com.lanrobex.office.powerpoint.model.drawing.ShapeCollection;
import com.lanrobex.office.powerpoint.model.slide.SlideSource;
import com.lanrobex.office.powerpoint.model.theme.Theme;

/**
 * A slide, based on the layout stored under its layout id. Its flags are the SlideAtom's; bit 0
 * shows the master's shapes, and it is set until setFlags says otherwise.
 */
public final class Slide extends SlideSource {
    private final ResourceId layoutId;
    private final ColorContext colorScheme;
    /**
     * Bit 0 is set by default, so master shapes show until setFlags replaces the whole value.
     */
    private int flags = 1;

    /**
     * A null colour scheme takes the theme's.
     */
    public Slide(PPTContext context, ShapeCollection shapes, ResourceId layoutId, ColorContext colorScheme) {
        super(context, shapes);
        this.layoutId = layoutId;
        this.colorScheme = colorScheme;
    }

    /**
     * Null until the layout has been put into the context.
     */
    public SlideLayout getLayout() {
        // Looked up afresh on every call; nothing is cached on the slide.
        return getPresentation().getLayout(layoutId);
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public boolean showsMasterShapes() {
        // Only bit 0 matters: flags 5 shows master shapes, and flags 4 does not.
        return (flags & 1) != 0;
    }

    @Override
    public ColorContext getColorScheme() {
        // A slide built with a null scheme falls back to the theme's colour context through the
        // layout and master.
        return colorScheme != null ? colorScheme : super.getColorScheme();
    }

    @Override
    public Theme getTheme() {
        // Needs both the layout and its master in the context, since neither lookup result is
        // checked.
        return getLayout().getTheme();
    }

    @Override
    public TextStyle getTitleStyle() {
        return getLayout().getTitleStyle();
    }

    @Override
    public TextStyle getBodyStyle() {
        return getLayout().getBodyStyle();
    }

    @Override
    public TextStyle getOtherStyle() {
        return getLayout().getOtherStyle();
    }
}
