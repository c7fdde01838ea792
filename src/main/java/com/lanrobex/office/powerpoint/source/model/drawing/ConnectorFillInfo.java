package com.lanrobex.office.powerpoint.source.model.drawing;

/**
 * The fill of a connector's shape properties.
 */
public final class ConnectorFillInfo extends FillChoice {
}
