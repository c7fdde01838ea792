package com.lanrobex.office.powerpoint.property;

import com.lanrobex.office.powerpoint.record.RecordTree;

/**
 * The properties of one font of the font list: 1701 name, 1702 character set, 1704 pitch
 * (StyleType), 1705 family, 1708 whether it may not be substituted.
 */
public final class StyleSheetProperties extends RecordTree {
}
