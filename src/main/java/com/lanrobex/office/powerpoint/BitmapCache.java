/*
 * Decodes picture data into bitmaps and keeps them in a weak-keyed map keyed by resource id plus
 * requested size, so a later request for the same picture at the same size can reuse the bitmap.
 * Raster types (JPG, PNG, GIF, BMP, UNKNOW) are decoded with BitmapFactory, and EMF and WMF
 * metafiles with PictureDecoder. loadBitmap caches the full-size image under size (0, 0),
 * loadScaledBitmap caches one entry per width and height, and readImageBounds only measures
 * without decoding pixels. The garbage collector may drop an entry once nothing else strongly
 * references its key, and clearCache empties the map.
 */
package com.lanrobex.office.powerpoint;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.lanrobex.imaging.DecodeOptions;
import com.lanrobex.imaging.PictureDecoder;
import com.lanrobex.office.powerpoint.model.PictureData;
import com.lanrobex.office.powerpoint.model.data.FilePictureData;
import com.lanrobex.office.powerpoint.bullet.ResourceId;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;

/*
 * 按资源和输出尺寸缓存解码后的图片
 */
public final class BitmapCache {

	/**
	 * Keys are CacheKey values whose size fields hold the requested width and height, with (0, 0)
	 * marking a full-size decode.
	 */
	private Map bitmapCache;

	public BitmapCache() {
		this.bitmapCache = new WeakHashMap();
	}

	/**
	 * Hands the opened file stream to PictureDecoder to render at w by h. An IOException yields
	 * null, and try-with-resources closes the stream on every path.
	 */
	private static Bitmap decodeMetafile(String filename, int w, int h) {
		Bitmap decodeStream = null;
		try (FileInputStream input = new FileInputStream(new File(filename))) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			PictureDecoder decoder = new PictureDecoder(input);
			decodeStream = decoder.decode(w, h, new DecodeOptions(options));
		} catch (IOException e) {
		}
		return decodeStream;
	}

	/**
	 * Fills only outWidth and outHeight. For raster types, inJustDecodeBounds makes BitmapFactory
	 * read the size without allocating pixels, and the data is cast to FilePictureData. For
	 * metafiles the size comes from the decoder's bounds, so bounds (10,20)-(110,70) gives 100 by
	 * 50. Returns null on an IOException or on a type not listed.
	 */
	public static BitmapFactory.Options readImageBounds(PictureData data) {
		BitmapFactory.Options opts;
		switch (data.getType()) {
		case JPG:
		case PNG:
		case GIF:
		case BMP:
		case UNKNOW:
			opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(((FilePictureData) data).getFile().getAbsolutePath(), opts);
			return opts;
		case EMF:
		case WMF:
			try (InputStream input = data.getInputStream()) {
				opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				PictureDecoder decoder = new PictureDecoder(input);
				Rect bounds = decoder.getBounds();
				opts.outWidth = bounds.right - bounds.left;
				opts.outHeight = bounds.bottom - bounds.top;
				return opts;
			} catch (IOException e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Only FilePictureData is decoded; any other data returns null. The lookup uses size (0, 0),
	 * so it never shares an entry with a scaled load of positive size. A failed decode returns
	 * null and stores nothing.
	 */
	public final Bitmap loadBitmap(PictureData data, ResourceId rId) {
		Bitmap bitmap = null;
		if (FilePictureData.class.isInstance(data)) {
			String filename = ((FilePictureData) data).getFile().getAbsolutePath();
			CacheKey key = new CacheKey();
			key.source = rId;
			key.offsetX = 0;
			key.offsetY = 0;
			bitmap = (Bitmap) bitmapCache.get(key);
			if (bitmap == null) {
				try {
					switch (data.getType()) {
					case JPG:
					case PNG:
					case GIF:
					case BMP:
					case UNKNOW:
						bitmap = BitmapFactory.decodeFile(filename);
						if (bitmap != null)
							bitmapCache.put(key, bitmap);
						break;
					case EMF:
					case WMF:
						if (FilePictureData.class.isInstance(data))
							bitmap = decodeMetafile(filename, 0, 0);
						if (bitmap != null)
							bitmapCache.put(key, bitmap);
						break;
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * Returns a cached or freshly decoded bitmap of exactly width by height. If either size is
	 * zero or negative, nothing is decoded and the method returns only what the cache already
	 * holds under that key.
	 */
	public final Bitmap loadScaledBitmap(PictureData data, ResourceId rId, int width,
			int height) {
		Bitmap bitmap = null;
		CacheKey key = new CacheKey();
		key.source = rId;
		key.offsetX = width;
		key.offsetY = height;
		bitmap = (Bitmap) bitmapCache.get(key);
		try {
			if ((bitmap == null) && (width > 0) && (height > 0))
				switch (data.getType()) {
				case JPG:
				case PNG:
				case GIF:
				case BMP:
				case UNKNOW:

					if (FilePictureData.class.isInstance(data)) {
						String filename = ((FilePictureData) data).getFile().getAbsolutePath();
						BitmapFactory.Options bounds = new BitmapFactory.Options();
						bounds.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(filename, bounds);
						// A non-positive size means BitmapFactory could not read the file as an
						// image, so the full decode is skipped and null is returned.
						if ((bounds.outHeight > 0) && (bounds.outWidth > 0)) {
							bounds.inJustDecodeBounds = false;

							// 根据输出大小
							bounds.inSampleSize = 2;
							while (true) {
								if (bounds.outWidth / bounds.inSampleSize <= width
										|| bounds.outHeight
												/ bounds.inSampleSize <= height)
									break;
								bounds.inSampleSize = (1 + bounds.inSampleSize);
							}
							bounds.inSampleSize = (-1 + bounds.inSampleSize);

							bitmap = BitmapFactory.decodeFile(filename,
									bounds);
						} else {
							bitmap = null;
						}
					}
					if (bitmap != null) {
						// The sampled image is stretched to exactly width by height without
						// keeping its aspect ratio, and this scaled copy is what goes into the
						// cache.
						bitmap = Bitmap.createScaledBitmap(bitmap, width,
								height, false);
						bitmapCache.put(key, bitmap);
					}
					return bitmap;
				case EMF:
				case WMF:
					if (FilePictureData.class.isInstance(data)) {
						String filename = ((FilePictureData) data).getFile().getAbsolutePath();
						// Metafiles are rendered straight at the target size, so no sampling step
						// is needed.
						bitmap = decodeMetafile(filename, width, height);
						if (bitmap != null)
							bitmapCache.put(key, bitmap);
					}
					return bitmap;
				}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public final void clearCache() {
		bitmapCache.clear();
	}
}
