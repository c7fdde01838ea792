/*
 * Has a single constant, so slide view is the only view it can name.
 */
package com.lanrobex.office.powerpoint.property.type;

/**
 * The view a document opens in.
 */
public enum ViewType {
    SlideView
}
