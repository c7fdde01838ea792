/*
 * Gives every element that can carry a fill the same six nullable fields, one per fill kind.
 * Subclasses add their own fields or none at all.
 */
package com.lanrobex.office.powerpoint.source.model.drawing;

import com.lanrobex.office.powerpoint.schema.drawing.main.GradientFillInfo;
import com.lanrobex.office.powerpoint.schema.drawing.main.NoFillInfo;
import com.lanrobex.office.powerpoint.schema.drawing.main.PatternFillInfo;
import com.lanrobex.office.powerpoint.schema.drawing.main.PictureFillInfo;
import com.lanrobex.office.powerpoint.xml.model.drawing.SolidColorElement;

/**
 * The fill choice of an element that carries EG_FillProperties: at most one field is set.
 * linearGradientFill has no DrawingML element of its own and stays null.
 */
public abstract class FillChoice {
    public NoFillInfo noFill;
    /**
     * A solid fill reuses the colour element type directly, with no info class of its own.
     */
    public SolidColorElement solidFill;
    public GradientFillInfo gradientFill;
    /**
     * Shares its type with gradientFill, so a reader can tell the two apart only by which field is
     * set.
     */
    public GradientFillInfo linearGradientFill;
    public PatternFillInfo patternFill;
    public PictureFillInfo blipFill;
}
