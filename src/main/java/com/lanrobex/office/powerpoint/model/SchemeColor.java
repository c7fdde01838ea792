/*
 * ThemeConverter sets Dark1 through HyperlinkFollowed from a theme's colour scheme; the later
 * constants get no value there.
 */
package com.lanrobex.office.powerpoint.model;

/**
 * A colour of the theme's colour scheme. Background1/Text1/Background2/Text2 are mapped onto the
 * light and dark colours; Placeholder is the phClr of theme styles.
 */
public enum SchemeColor {
    Dark1, Light1, Dark2, Light2, Accent1, Accent2, Accent3, Accent4, Accent5, Accent6, Hyperlink,
    HyperlinkFollowed, Background1, Text1, Background2, Text2, Placeholder
}
