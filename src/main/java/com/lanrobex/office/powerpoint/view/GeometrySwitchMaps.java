/*
 * Maps each path shade type's ordinal to a case number: Circle 1, Shape 2, Rectangle 3, and 0 for
 * any other. This order differs from the other classes' PathShade tables.
 */
package com.lanrobex.office.powerpoint.view;

import com.lanrobex.office.powerpoint.property.type.PathShadeType;

/**
 * Ordinal lookup table used when switching on the path shade type.
 */
final class GeometrySwitchMaps {

    static final int[] PathShade = new int[PathShadeType.values().length];

    static {
    	try {
    		PathShade[PathShadeType.Circle.ordinal()] = 1;
    	} catch (NoSuchFieldError e) {
    	}
    	try {
    		PathShade[PathShadeType.Shape.ordinal()] = 2;
    	} catch (NoSuchFieldError e) {
    	}
    	try {
    		PathShade[PathShadeType.Rectangle.ordinal()] = 3;
    	} catch (NoSuchFieldError e) {
    	}
    }
}
