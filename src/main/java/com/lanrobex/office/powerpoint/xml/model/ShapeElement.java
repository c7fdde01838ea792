/*
 * Mutable record for one parsed shape. Shapes nest through children, so a group and its members
 * form a tree rooted in a slide's shapes list. Fields for parts that are absent stay null.
 */
package com.lanrobex.office.powerpoint.xml.model;

import com.lanrobex.office.powerpoint.schema.drawing.main.PictureFillInfo;
import com.lanrobex.office.powerpoint.source.model.drawing.ShapeFillInfo;
import com.lanrobex.office.powerpoint.xml.model.drawing.StyleColorElement;

import java.util.ArrayList;
import java.util.List;

/**
 * One shape of a shape tree: kind is the element name (sp, pic, grpSp, cxnSp, graphicFrame).
 * placeholderType is null for a shape that is no placeholder, placeholderIndex null when
 * p:ph gives no idx. A group holds its shapes in
 * children. textBody is p:txBody, table a graphicFrame's a:tbl.
 */
public final class ShapeElement {
    public String kind;
    public int id;
    public String name;
    public String placeholderType;
    /**
     * Integer rather than int, so an absent idx (null) can be told from an explicit idx 0.
     */
    public Integer placeholderIndex;
    /**
     * Created with the shape and final, so properties is never null, even for a shape whose spPr
     * gives nothing.
     */
    public final ShapeFillInfo properties = new ShapeFillInfo();
    public PictureFillInfo blipFill;
    public StyleColorElement lineRef;
    public StyleColorElement fillRef;
    public StyleColorElement fontRef;
    public TextBody textBody;
    public Table table;
    public final List<ShapeElement> children = new ArrayList<ShapeElement>();
}
