/*
 * Non-instantiable holder; textStyle is the shared TextStyle.DEFAULT instance itself, not a copy.
 */
package com.lanrobex.office.powerpoint.attributes;

import com.lanrobex.office.powerpoint.attributes.values.TextStyle;

/**
 * Styles used where the document gives none.
 */
public final class DefaultStyles {
    public static final TextStyle textStyle = TextStyle.DEFAULT;

    private DefaultStyles() {
    }
}
