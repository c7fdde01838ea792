/*
 * Serves as the BitmapCache key, built from a resource id plus the requested width and height.
 * equals and hashCode compare by value, so a key built fresh for each lookup finds an entry stored
 * under an equal key.
 */
package com.lanrobex.office.powerpoint;

import com.lanrobex.office.powerpoint.bullet.ResourceId;

final class CacheKey {
	ResourceId source;
	float offsetX;
	float offsetY;

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CacheKey other = (CacheKey) obj;
		// Floats are compared by bit pattern, so NaN equals NaN and 0.0 differs from -0.0. This
		// matches hashCode, which hashes the same bits.
		if (Float.floatToIntBits(offsetY) != Float.floatToIntBits(other.offsetY))
			return false;
		if (source == null) {
			if (other.source != null)
				return false;
		} else if (!source.equals(other.source))
			return false;
		if (Float.floatToIntBits(offsetX) != Float.floatToIntBits(other.offsetX))
			return false;
		return true;
	}

	@Override
	public final int hashCode() {
		// Combines the same three fields as equals with the usual multiplier of 31, so equal keys
		// always get equal hashes.
		int result = 1;
		result = 31
				* result
				+ (Float.floatToIntBits(offsetY));
		result = 31
				* result
				+ (source == null ? 0 : source.hashCode());
		result = 31
				* result
				+ (Float.floatToIntBits(offsetX));
		return result;
	}
}
