/*
 * Holds a paragraph's tab stops.
 */
package com.lanrobex.office.powerpoint.property;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The tab stops of a paragraph (key 219), TabStopValue items in position order.
 */
public final class TabStopList implements Serializable {
    private final List<TabStopValue> stops;

    public TabStopList(List<TabStopValue> stops) {
        // Copies the caller's list, so later changes to that list do not reach this one. The copy
        // keeps the given order and can still be modified through getStops.
        this.stops = new ArrayList<TabStopValue>(stops);
    }

    public List<TabStopValue> getStops() {
        return stops;
    }
}
