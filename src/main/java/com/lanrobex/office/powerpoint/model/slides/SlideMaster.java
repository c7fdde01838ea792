/*
 * The top of the page chain, answering the theme and the three text styles itself instead of
 * delegating. Layouts and slides reach these values through getMaster.
 */
package com.lanrobex.office.powerpoint.model.slides;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.attributes.values.TextStyle;
import com.lanrobex.office.powerpoint.model.drawing.ShapeCollection;
import com.lanrobex.office.powerpoint.model.slide.SlideSource;
import com.lanrobex.office.powerpoint.model.theme.Theme;

/**
 * A slide master: the theme and the title, body and other text styles of its layouts and slides.
 */
public final class SlideMaster extends SlideSource {
    private final Theme theme;
    /**
     * Each style starts as TextStyle.DEFAULT, so a master whose styles were never set still
     * returns a style.
     */
    private TextStyle titleStyle = TextStyle.DEFAULT;
    private TextStyle bodyStyle = TextStyle.DEFAULT;
    private TextStyle otherStyle = TextStyle.DEFAULT;

    public SlideMaster(PPTContext context, Theme theme, ShapeCollection shapes) {
        super(context, shapes);
        this.theme = theme;
    }

    @Override
    public Theme getTheme() {
        return theme;
    }

    @Override
    public TextStyle getTitleStyle() {
        return titleStyle;
    }

    @Override
    public TextStyle getBodyStyle() {
        return bodyStyle;
    }

    @Override
    public TextStyle getOtherStyle() {
        return otherStyle;
    }

    public void setTitleStyle(TextStyle titleStyle) {
        this.titleStyle = titleStyle;
    }

    public void setBodyStyle(TextStyle bodyStyle) {
        this.bodyStyle = bodyStyle;
    }

    public void setOtherStyle(TextStyle otherStyle) {
        this.otherStyle = otherStyle;
    }
}
