package com.lanrobex.office.powerpoint.graphics;

/**
 * What a ColorSource finds in a theme: the style its index names.
 */
public abstract class ResolvedStyle {
}
