/*
 * Mutable record shared by masters, layouts and slides; fields that only a master fills, such as
 * layoutIds and the three text styles, stay empty or null on the other two.
 */
package com.lanrobex.office.powerpoint.xml.model;

import com.lanrobex.office.powerpoint.source.model.drawing.BackgroundFillInfo;
import com.lanrobex.office.powerpoint.xml.model.drawing.StyleColorElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * p:sldMaster, p:sldLayout or p:sld: the background (bgPr or bgRef), the shape tree, whether the
 * master's shapes show, the colour map (a master's clrMap, or a clrMapOvr's overrideClrMapping;
 * null for masterClrMapping), a master's layout relationship ids in list order and its
 * p:txStyles.
 */
public final class SlideDocument {
    public BackgroundFillInfo background;
    public StyleColorElement backgroundRef;
    public final List<ShapeElement> shapes = new ArrayList<ShapeElement>();
    /**
     * Starts true, matching showMasterSp's default, so master shapes show unless the parser sets
     * this false.
     */
    public boolean showMasterShapes = true;
    public Map<String, String> colorMap;
    public final List<String> layoutIds = new ArrayList<String>();
    public TextBody.ListStyle titleStyle;
    public TextBody.ListStyle bodyStyle;
    public TextBody.ListStyle otherStyle;
}
