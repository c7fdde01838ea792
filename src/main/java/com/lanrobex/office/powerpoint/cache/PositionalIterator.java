package com.lanrobex.office.powerpoint.cache;

import java.util.ListIterator;

/**
 * Walks the values of a PositionalList in position order.
 */
public interface PositionalIterator extends ListIterator<Object> {
}
