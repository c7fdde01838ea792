/*
 * Plain mutable record filled from p:presentation; slideIds keeps list order, so a slide's
 * position in the show is its index there, and the reader sets the fields one by one.
 */
package com.lanrobex.office.powerpoint.xml.model;

import java.util.ArrayList;
import java.util.List;

/**
 * p:presentation: the relationship ids of its masters and slides in list order, the slide size in
 * EMU, the first slide number and p:defaultTextStyle.
 */
public final class PresentationDocument {
    public final List<String> masterIds = new ArrayList<String>();
    public final List<String> slideIds = new ArrayList<String>();
    public long slideWidth;
    public long slideHeight;
    /**
     * Starts at 1, so this stays 1 unless the parser sets a firstSlideNum.
     */
    public int firstSlideNumber = 1;
    public TextBody.ListStyle defaultTextStyle;
}
