package com.lanrobex.office.powerpoint.schema.drawing;

/**
 * One choice of EG_FillProperties: noFill, solidFill, gradFill, blipFill, pattFill or grpFill.
 */
public interface FillProperties {
}
