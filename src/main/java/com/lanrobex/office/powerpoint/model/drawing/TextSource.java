/*
 * Text with property ranges laid over it per kind: lookupStart finds a range's start, lookupLength
 * its length, getProperties its values.
 */
package com.lanrobex.office.powerpoint.model.drawing;

import com.lanrobex.office.powerpoint.attributes.types.PropertyKind;
import com.lanrobex.office.powerpoint.property.PropertyList;

/**
 * Text with ranges of properties over it, one set of ranges per kind.
 */
public interface TextSource {

	/**
	 * The first position of the range of the kind holding pos.
	 */
	int lookupStart(int pos, PropertyKind kind);

	/**
	 * The length of the range of the kind that starts at pos.
	 */
	int lookupLength(int pos, PropertyKind kind);

	/**
	 * The characters from offset, length long.
	 */
	CharSequence getText(int offset, int length);

	/**
	 * The properties of the range of the kind holding pos; null when it has none.
	 */
	PropertyList getProperties(int pos, PropertyKind kind);
}
