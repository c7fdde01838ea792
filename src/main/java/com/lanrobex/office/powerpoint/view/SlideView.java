/*
 * Paints one slide onto a Canvas: first the fill chosen through setFill (solid colour, picture,
 * linear, radial or four-part path gradient, or preset pattern), sized from the slide size scaled
 * by the overlay layer's metrics, then the background, shape and overlay layers, so each later
 * layer appears above the earlier ones. The fill and each layer draw between save and restore, so
 * clips and transforms set for one do not reach the next. slideBounds is computed in the
 * constructor and again in refresh, and one Paint is shared by every fill and cleared in setFill.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import com.google.common.io.Closeables;
import com.lanrobex.office.powerpoint.BitmapCache;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.bullet.ResourceId;
import com.lanrobex.office.powerpoint.model.data.FilePictureData;
import com.lanrobex.office.powerpoint.property.Fill;
import com.lanrobex.office.powerpoint.property.BlipSource;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.property.CropRect;
import com.lanrobex.office.powerpoint.property.PatternFill;
import com.lanrobex.office.powerpoint.property.FillBase;
import com.lanrobex.office.powerpoint.property.FillStyle;
import com.lanrobex.office.powerpoint.property.GradientFill;
import com.lanrobex.office.powerpoint.property.GradientFillSpec;
import com.lanrobex.office.powerpoint.property.TileSettings;
import com.lanrobex.office.powerpoint.property.NoFill;
import com.lanrobex.office.powerpoint.property.SolidFill;
import com.lanrobex.office.powerpoint.property.type.AnchorPosition;
import com.lanrobex.office.powerpoint.property.type.ColorPreset;
import com.lanrobex.office.powerpoint.property.type.PathShadeType;
import com.lanrobex.office.resource.InternalResource;

import java.io.InputStream;

public class SlideView {
	private PPTContext context;
	private SlideLayer backgroundLayer;
	private SlideLayer shapeLayer;
	private SlideLayer overlayLayer;
	private Fill fill;
	/**
	 * Resolves PLACEHOLDER colours in solid and gradient fills.
	 */
	private ColorValue colorMap;
	/**
	 * Slide size in scaled pixels truncated to int; only updateBounds sets it, so a change in
	 * metrics needs refresh before draw.
	 */
	private Rect slideBounds;

	/**
	 * Shared by the fill branches across draws; whatever shader or filter one fill leaves on it
	 * stays until setFill.
	 */
	private Paint paint;
	/**
	 * Keeps the last path-gradient build so its triangles and shaders can be read right after
	 * buildPaths.
	 */
	private GradientPainter gradientPainter;
	/**
	 * Created on the first Shape or Rectangle path gradient and kept; only its shader changes per
	 * triangle.
	 */
	private Paint shapePaint;

	public SlideView(PPTContext context, SlideLayer backgroundLayer,
			SlideLayer shapeLayer, SlideLayer overlayLayer) {
		this.context = context;
		this.backgroundLayer = backgroundLayer;
		this.shapeLayer = shapeLayer;
		this.overlayLayer = overlayLayer;

		updateBounds();

		paint = new Paint();
		this.gradientPainter = new GradientPainter();
	}

	private void updateBounds() {
		float w = this.overlayLayer.getMetrics().toScaledPixels(this.context.getSlideSize().getWidth());
		float h = this.overlayLayer.getMetrics().toScaledPixels(this.context.getSlideSize().getHeight());
		this.slideBounds = new Rect(0, 0, (int) w, (int) h);
	}

	/**
	 * Scaled slide width truncated to whole pixels; picture scaling and tile alignment measure
	 * against it.
	 */
	public final int getWidth() {
		float w = this.overlayLayer.getMetrics().toScaledPixels(this.context.getSlideSize().getWidth());
		return (int) w;
	}

	/**
	 * Fill classes are tested in order, so a fill that is an instance of several takes the first
	 * matching branch; the layers are drawn whether or not a fill is set.
	 */
	protected final void draw(Canvas canvas) {
		canvas.save();

		if (fill != null) {
			Fill fill = this.fill;
			// Kept as floats for the gradient builders, while slideBounds holds truncated ints.
			float w = this.overlayLayer.getMetrics().toScaledPixels(this.context.getSlideSize().getWidth());
			float h = this.overlayLayer.getMetrics().toScaledPixels(this.context.getSlideSize().getHeight());
			int color;
			if (NoFill.class.isInstance(fill)) {
				// do nothing
			} else if (SolidFill.class.isInstance(fill)) {
				SolidFill solid = (SolidFill) fill;
				// drawColor fills the whole clip, so clipping first keeps the colour inside the
				// slide; the restore after the fill removes the clip.
				canvas.clipRect(slideBounds);
				ColorValue value = solid.getColor();
				if (value.matches(ColorValue.PLACEHOLDER)) {
					// colorMap must be non-null here, since it is dereferenced for a placeholder
					// colour.
					color = this.colorMap.toArgb(this.overlayLayer.getTheme().getColorContext());
					canvas.drawColor(color);
				} else if (value.matches(ColorValue.NONE)) {
					// empty color: nothing to draw
				} else {
					color = value.toArgb(this.overlayLayer.getTheme().getColorContext());
					canvas.drawColor(color);
				}
			} else if (FillStyle.class.isInstance(fill)) {
				FillStyle solid = (FillStyle) fill;

				ResourceId photoId = solid.getPictureId();
				FilePictureData info = this.context.getPicture(photoId);
				Bitmap bitmap = null;
				if (info != null) {
					this.overlayLayer.getMetrics().getBitmapLoader();
					BitmapFactory.Options opt;
					// opt supplies outWidth and outHeight of the picture; with null opt nothing is
					// loaded or drawn.
					opt = BitmapCache.readImageBounds(info);
					if (opt != null) {
						// With a shader set, Paint still uses its colour's alpha, so opaque black
						// draws the picture fully opaque.
						paint.setColor(Color.BLACK);
						if (solid.getTile() != null
								|| solid.getCropRect() != null) {
							float scalar = this.overlayLayer.getMetrics().getDpi() / 96.0f;
							float scale = 1f;
							// A picture larger than the slide either way loads scaled by the
							// smaller ratio, at least 1 by 1: 1920 by 1080 on a 960 by 540 slide
							// gives scale 0.5 and a 960 by 540 bitmap. Otherwise scale stays 1.
							if (opt.outWidth > this.getWidth()
									|| opt.outHeight > this.getHeight()) {
								scale = Math.min(this.getWidth() / (float) opt.outWidth,
										this.getHeight() / (float) opt.outHeight);
								float sw = opt.outWidth * scale;
								float sh = opt.outHeight * scale;
								int iw = (int) sw;
								int ih = (int) sh;
								if (iw <= 0) {
									iw = 1;
								}
								if (ih <= 0) {
									ih = 1;
								}
								bitmap = this.overlayLayer.getMetrics().getBitmapLoader()
										.loadScaledBitmap(info, photoId, iw, ih);
							} else {
								bitmap = this.overlayLayer.getMetrics().getBitmapLoader()
										.loadBitmap(info, photoId);
							}

							if (bitmap != null) {
								TileSettings matrix = solid.getTile();
								CropRect crop = solid.getCropRect();
								if (crop != null) {
									// Crop insets are fractions of 100000 from each edge, turned
									// into pixel edges of the loaded bitmap: width 1000, scale 1,
									// left 10000 and right 20000 give l = 100 and r = 800.
									float l = crop.getLeft() / 100000.0f;
									float t1 = crop.getTop() / 100000.0f;
									float r = crop.getRight() / 100000.0f;
									float b = crop.getBottom() / 100000.0f;
									if (l != 0 || t1 != 0 || r != 0 || b != 0) {
										l = opt.outWidth * l * scale;
										t1 = opt.outHeight * t1 * scale;
										r = opt.outWidth * (1 - r) * scale;
										b = opt.outHeight * (1 - b) * scale;
										if (!(r - l < this.getWidth()
												&& b - t1 < this.getHeight())) {
											scale = Math.min(this.getWidth()
													/ (float) (r - l),
													this.getHeight()
															/ (float) (b - t1));
											bitmap = Bitmap.createBitmap(
													bitmap,
													(int) (l * scale),
													(int) (t1 * scale),
													(int) ((r - l) * scale),
													(int) ((b - t1) * scale));
										} else {
											bitmap = Bitmap.createBitmap(
													bitmap, (int) l, (int) t1,
													(int) (r - l),
													(int) (b - t1));
										}
									}
								}
								if (bitmap != null) {
									if (matrix != null) {
										// Tile scale values are divided by 100000, so 100000 gives
										// a factor of 1.
										float tx = matrix.getScaleX().getValue() / 100000.0f;
										float ty = matrix.getScaleY().getValue() / 100000.0f;
										Shader.TileMode[] modes = GradientPainter.getTileModes(matrix.getFlip().getValue());
										BitmapShader shader = new BitmapShader(bitmap, modes[0], modes[1]);
										Matrix local = new Matrix();
										// Dividing by the loaded width and multiplying by
										// outWidth·scalar·tx makes the tile size independent of
										// downscaling: 1920 loaded at 960 with scalar 1 and tx 1
										// gives x scale 2.
										local.setScale(
												opt.outWidth * scalar
														/ bitmap.getWidth()
														* tx,
												opt.outHeight * scalar
														/ bitmap.getHeight()
														* ty, 0, 0);
										// The anchor offset uses the tile size at that same scale;
										// the tile offsets, converted to scaled pixels and
										// multiplied by scalar, are added after.
										float[] offset = GradientPainter.computeTileOffset((AnchorPosition) matrix
												.getAlignment().getValue(), this.getWidth(), this
												.getHeight(), (int) (opt.outWidth
												* scalar * tx),
												(int) (opt.outHeight
														* scalar * ty));

										offset[0] += overlayLayer.getMetrics().toScaledPixels(
												matrix.getOffsetX().getLength())
												* scalar;
										offset[1] += overlayLayer.getMetrics().toScaledPixels(
												matrix.getOffsetY().getLength())
												* scalar;

										// postTranslate applies after the scale, so the offset
										// stays in slide pixels and is not multiplied by the tile
										// factor.
										local.postTranslate(offset[0],
												offset[1]);
										shader.setLocalMatrix(local);
										paint.setShader(shader);
									} else {
										// Crop without a tile: the cut bitmap is stretched to the
										// slide size, clamped at its edges.
										Matrix local = new Matrix();
										BitmapShader shader = new BitmapShader(
												bitmap, Shader.TileMode.CLAMP,
												Shader.TileMode.CLAMP);
										local.setScale((float) this.getWidth()
												/ bitmap.getWidth(),
												(float) this.getHeight()
														/ bitmap.getHeight(),
												0, 0);
										shader.setLocalMatrix(local);
										paint.setShader(shader);
									}
								}
							}
						} else if (opt.outWidth <= this.getWidth()
								&& opt.outHeight <= this.getHeight()) {
							// No tile or crop and the picture fits: it loads at full size and is
							// stretched up to the slide size.
							bitmap = this.overlayLayer.getMetrics().getBitmapLoader()
									.loadBitmap(info, photoId);
							if (bitmap != null) {
								Matrix local = new Matrix();
								local.setScale((float) this.getWidth()
										/ bitmap.getWidth(),
										(float) this.getHeight()
												/ bitmap.getHeight(),
										0, 0);
								BitmapShader shader = new BitmapShader(
										bitmap, Shader.TileMode.CLAMP,
										Shader.TileMode.CLAMP);
								shader.setLocalMatrix(local);
								paint.setShader(shader);
							}
						} else {
							// Picture larger than the slide: the loader is asked for slide size
							// and the shader draws it without a local matrix, from the top-left
							// corner.
							bitmap = this.overlayLayer.getMetrics().getBitmapLoader().loadScaledBitmap(info, photoId,
									this.getWidth(), this.getHeight());
							if (bitmap != null) {
								BitmapShader shader = new BitmapShader(bitmap,
										Shader.TileMode.CLAMP,
										Shader.TileMode.CLAMP);
								paint.setShader(shader);
							}
						}
					}
				}
				// Reached after every branch above. paint is a field reused on every draw, so the
				// slide is painted only when this draw loaded the picture and set its shader.
				if (bitmap != null) {
					canvas.drawRect(this.slideBounds, paint);
				}
			} else if (BlipSource.class.isInstance(fill)) {
				// nothing to draw for this fill
			} else if (FillBase.class.isInstance(fill)) {
				Shader shader = null;
				if (GradientFill.class.isInstance(fill)) {
					GradientFill factory = (GradientFill) fill;
					// Gradients get the unrounded w and h, in h, w order, and fill the slide
					// rectangle.
					shader = GradientPainter.createLinearGradient(factory, this.overlayLayer.getTheme().getColorContext(), h, w, this.colorMap);
					paint.setShader(shader);
					canvas.drawRect(this.slideBounds, paint);
				} else if (GradientFillSpec.class.isInstance(fill)) {
					GradientFillSpec factory = (GradientFillSpec) fill;
					PathShadeType type = factory.getPathType().getValue();
					switch (type) {
					case Circle:
						shader = GradientPainter.createRadialGradient(factory, this.overlayLayer.getTheme().getColorContext(), h, w, this.colorMap);
						paint.setShader(shader);
						canvas.drawRect(this.slideBounds, paint);
						break;
					case Shape:
					case Rectangle:
						if (this.shapePaint == null) {
							this.shapePaint = new Paint();
						}
						this.gradientPainter.buildPaths(factory,
								this.overlayLayer.getTheme().getColorContext(), h, w, this.colorMap);
						if (this.gradientPainter.getShaders() != null
								&& this.gradientPainter.getShaders().length > 0
								&& this.gradientPainter.getPaths() != null
								&& this.gradientPainter.getPaths().length > 0) {
							// Four matches the arrays buildPaths stores; each triangle has its own
							// save, clip and restore so clips do not accumulate, and drawing the
							// slide rect through the clip paints just that triangle.
							for (int i = 0; i < 4; i++) {
								canvas.save();
								canvas.clipPath(this.gradientPainter.getPath(i));
								this.shapePaint.setShader(this.gradientPainter
										.getShader(i));
								canvas.drawRect(this.slideBounds, this.shapePaint);
								canvas.restore();
							}
						}
						break;
					default:
						break;
					}
				}
			} else if (PatternFill.class.isInstance(fill)) {
				PatternFill info = (PatternFill) fill;
				ColorValue c1 = info.getForeground();
				ColorValue c2 = info.getBackground();
				ColorPreset preset = info.getPattern();
				int color1 = c1.toArgb(this.overlayLayer.getTheme().getColorContext());
				int color2 = c2.toArgb(this.overlayLayer.getTheme().getColorContext());
				// Foreground is passed as "from" and background as "to": black pixels of the
				// preset become the foreground colour and white pixels the background.
				float[] colorTransform = GradientPainter.createColorMatrix(color1, color2);
				// A preset that fails to decode draws nothing; the stream is closed either way.
				InputStream stream = InternalResource.openStream(preset.getResourceName());
				Bitmap bitmap = BitmapFactory.decodeStream(stream);
				Closeables.closeQuietly(stream);
				if (bitmap != null) {
					ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorTransform);
					paint.setColorFilter(filter);
					// The preset repeats in both directions across the slide, recoloured by the
					// filter.
					BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
					paint.setShader(shader);
					canvas.drawRect(this.slideBounds, paint);
				}

			}
		}

		canvas.restore();
		canvas.save();

		// draw background layer
		backgroundLayer.draw(canvas);
		canvas.restore();
		canvas.save();

		// draw shape layer
		shapeLayer.draw(canvas);
		canvas.restore();
		canvas.save();

		// draw overlay layer
		overlayLayer.draw(canvas);
		canvas.restore();
	}

	/**
	 * A null fill disables fill drawing. colorMap resolves placeholder colours at draw time. The
	 * paint drops what the previous fill set on it, such as a pattern's colour filter.
	 */
	public final void setFill(Fill fill, ColorValue colorMap) {
		this.fill = fill;
		this.colorMap = colorMap;
		this.paint.reset();
	}

	/**
	 * Unscaled counterpart of getWidth, using toPixels instead of toScaledPixels.
	 */
	public final int getRawWidth() {
		float w = this.overlayLayer.getMetrics().toPixels(this.context.getSlideSize().getWidth());
		return (int) w;
	}

	public final int getHeight() {
		float h = this.overlayLayer.getMetrics().toScaledPixels(this.context.getSlideSize().getHeight());
		return (int) h;
	}

	public final int getRawHeight() {
		float h = this.overlayLayer.getMetrics().toPixels(this.context.getSlideSize().getHeight());
		return (int) h;
	}

	/**
	 * Refreshes each layer, then recomputes slideBounds, the only place besides the constructor
	 * that does so.
	 */
	public final void refresh() {
		backgroundLayer.refresh();
		shapeLayer.refresh();
		overlayLayer.refresh();
		updateBounds();
	}
}
