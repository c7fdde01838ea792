package com.lanrobex.office.powerpoint.android;

import com.lanrobex.office.powerpoint.ISystemColorProvider;
import com.lanrobex.office.powerpoint.SystemColorId;

/**
 * System color provider that maps every system color to opaque black.
 *
 */
public class AndroidSystemColorProvider implements ISystemColorProvider {

	/**
	 * Gets an AARRGGBB value for a color defined by system color.
	 * 
	 * @param colorId
	 *          The id for a system color.
	 * @return The computed system color.
	 */
	@Override
	public int getRGBColor(SystemColorId colorId) {
		// Every id, including null, yields alpha 0xFF with zero RGB, so callers always get an
		// opaque color.
		return 0xFF000000;
	}

}
