package com.lanrobex.office.powerpoint.property;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A paragraph's tab stops.
 */
public final class TabStopList implements Serializable {
    private final ArrayList<TabStopValue> stops;

    public TabStopList(List<TabStopValue> stops) {
        this.stops = new ArrayList<TabStopValue>(stops);
    }

    public List<TabStopValue> getStops() {
        return stops;
    }
}
