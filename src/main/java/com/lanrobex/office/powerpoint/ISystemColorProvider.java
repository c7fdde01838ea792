/*
 * Supplies the RGB color int for a given SystemColorId.
 */
package com.lanrobex.office.powerpoint;

public interface ISystemColorProvider
{
    int getRGBColor(SystemColorId colorId);
}
