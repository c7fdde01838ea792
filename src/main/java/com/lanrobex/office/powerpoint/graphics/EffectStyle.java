package com.lanrobex.office.powerpoint.graphics;

/**
 * An entry of the theme's effect style list; effects are not drawn, so it holds nothing.
 */
public final class EffectStyle {
}
