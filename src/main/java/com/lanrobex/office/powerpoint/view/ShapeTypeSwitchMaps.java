/*
 * Two ordinal-to-case-number tables for switches, one over path fill modes and one over path shade
 * types. Unassigned constants, including any that fail to resolve at run time, read 0.
 */
package com.lanrobex.office.powerpoint.view;

import com.lanrobex.office.powerpoint.geometry.PathFillMode;
import com.lanrobex.office.powerpoint.property.type.PathShadeType;

/**
 * Ordinal lookup tables used when switching on these enums.
 */
final class ShapeTypeSwitchMaps {
	
    static final int[] FillMode = new int[PathFillMode.values().length];
    static final int[] PathShade;

    static {
        try {
            // The case numbers 1 to 5 follow the order written here, not the enum ordinals.
            FillMode[PathFillMode.Norm.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            FillMode[PathFillMode.Darken.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            FillMode[PathFillMode.DarkenLess.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            FillMode[PathFillMode.Lighten.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            FillMode[PathFillMode.LightenLess.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        // Here Shape is 1 and Circle is 2, the reverse of the GeometrySwitchMaps order, so a
        // switch through this table must use these numbers.
        PathShade = new int[PathShadeType.values().length];
        try {
            PathShade[PathShadeType.Shape.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            PathShade[PathShadeType.Circle.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            PathShade[PathShadeType.Rectangle.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
