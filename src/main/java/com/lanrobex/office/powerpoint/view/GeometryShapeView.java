/*
 * Renders one shape by building an Android Path for each geometry path, then drawing it with a
 * fill paint and a stroke paint. updateTransform, run from the constructor, picks the geometry (or
 * a rectangle), the fill (the shape's own or the theme's) and the line, and prepares both paints;
 * refresh and copyFrom rebuild the same state later. applyPaint turns the fill into a colour or
 * shader, and updateLinePaint does the same for the line. drawWithTransform walks the path
 * commands, fills each path with per-path shading, then strokes it; rectangle path gradients go
 * through GradientPainter clip regions.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.google.common.base.Preconditions;
import com.google.common.io.Closeables;
import com.lanrobex.office.powerpoint.BitmapCache;
import com.lanrobex.office.powerpoint.document.IntRect;
import com.lanrobex.office.powerpoint.model.shape.ShapeModel;
import com.lanrobex.office.powerpoint.model.PictureData;
import com.lanrobex.office.powerpoint.model.slide.SlideSource;
import com.lanrobex.office.powerpoint.geometry.ArcTo;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.CubicBezierTo;
import com.lanrobex.office.powerpoint.geometry.GeometryInfo;
import com.lanrobex.office.powerpoint.geometry.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.PathCommand;
import com.lanrobex.office.powerpoint.geometry.PathFillMode;
import com.lanrobex.office.powerpoint.geometry.PresetGeometries;
import com.lanrobex.office.powerpoint.geometry.QuadBezierTo;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.bullet.ResourceId;
import com.lanrobex.office.powerpoint.property.type.ColorPreset;
import com.lanrobex.office.powerpoint.property.type.LineCap;
import com.lanrobex.office.powerpoint.property.type.LineJoin;
import com.lanrobex.office.powerpoint.property.PatternFill;
import com.lanrobex.office.powerpoint.property.SolidFill;
import com.lanrobex.office.powerpoint.model.DashStyle;
import com.lanrobex.office.powerpoint.model.LineStyleInfo;
import com.lanrobex.office.powerpoint.model.line.StyleWrapper;
import com.lanrobex.office.powerpoint.property.CropRect;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.property.TileSettings;
import com.lanrobex.office.powerpoint.property.Fill;
import com.lanrobex.office.powerpoint.property.FillStyle;
import com.lanrobex.office.powerpoint.property.FillBase;
import com.lanrobex.office.powerpoint.property.GradientFill;
import com.lanrobex.office.powerpoint.property.NoFill;
import com.lanrobex.office.powerpoint.property.GradientFillSpec;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;
import com.lanrobex.office.resource.InternalResource;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

/**
 * View that draws a shape's geometry paths, filling each one with the shape or theme fill
 * and stroking it with the shape or theme line.
 */
public class GeometryShapeView extends BaseShapeView {

	/**
	 * Replaces a placeholder colour in a solid fill. When it holds null, the placeholder colour is
	 * converted as it is.
	 */
	private InheritableValue fillRefColor;
	/**
	 * Holds the clip paths and shaders of a rectangle path gradient fill. applyPaint builds them
	 * and drawWithTransform reads them.
	 */
	private GradientPainter gradientPainter;
	/**
	 * Receives the paths built for a line's rectangle or shape path gradient, kept apart from the
	 * fill's painter.
	 */
	private GradientPainter shapePainter;
	/**
	 * Created in updateTransform and reset at the start of every updateLinePaint call.
	 */
	private Paint strokePaint;
	/**
	 * Every reader casts its value to ShapeGeometry, so it must hold nothing else.
	 */
	private InheritableValue geometry;
	/**
	 * Holds the fill chosen in updateTransform, or null when neither the shape nor its theme has
	 * one, in which case the paint is transparent.
	 */
	private InheritableValue fillHelper;
	/**
	 * Rebuilt by applyPaint; drawWithTransform shifts its colour for each path and then puts it
	 * back.
	 */
	private Paint fillPaint;
	/**
	 * The shape's line with the theme line applied over it. updateLinePaint reads its width, cap,
	 * join, dash, miter and fill.
	 */
	private StyleWrapper style;
	/**
	 * Replaces a placeholder line colour and is passed to the line's gradient builders.
	 */
	private InheritableValue lineRefColor;
	/**
	 * Reused for every geometry path drawn, and replaced by each initPathAndRect call.
	 */
	private Path path;
	/**
	 * Reused as the bounding oval of each arc.
	 */
	private RectF bounds;

	/**
	 * All geometry and paint state is built straight after the base constructor, so the view can
	 * draw without an explicit refresh.
	 */
	public GeometryShapeView(GraphicsContext renderContext, SlideSource slideContext,
						  ShapeModel shape, SlideLayer scale) {
		super(renderContext, slideContext, shape, scale);
		updateTransform();
	}

	// Converts an arc angle to the angle Path.arcTo expects on an ellipse with the given radii.
	// Axis-aligned angles and angles outside the handled ranges are returned unchanged.
	private static double adjustArcAngle(double w, double h, double angle) {
		// Counts the whole turns removed while bringing the angle into [0, 360), so the result can
		// be shifted back by the same number of turns; for example, -30 becomes 330 with cycles
		// -1.
		int cycles = 0;
		double normalized = angle;
		while (normalized < 0) {
			normalized += 360;
			cycles--;
		}
		while (normalized >= 360) {
			normalized -= 360;
			cycles++;
		}
		// Angles on an axis map to themselves, so they skip the trigonometry.
		if(normalized == 90 || normalized == 270 || normalized == 0 || normalized == 360) {
			return angle;
		}
		// The branches split on which radius is larger; within each, the quadrant decides the sign
		// of the cosine and how deg is placed.
		if(w >= h) {
			if(normalized >= 0 && normalized < 90) {
				// This gives the matching parametric angle t with cos t = h / sqrt(h² + w²·tan²θ);
				// for example, w=2, h=1 and θ=45 give acos(1/√5) ≈ 63.43.
				double tmp = w*w*Math.tan(Math.toRadians(normalized));
				double deg = Math.toDegrees(Math.acos(h/Math.sqrt(h*h+tmp*Math.tan(Math.toRadians(normalized)))));
				return deg + cycles * 360;
			} else if(normalized > 90 && normalized <= 180) {
				// In the second quadrant the cosine is negative, so h is negated, and acos then
				// gives a value between 90 and 180.
				double tmp = w*w*Math.tan(Math.toRadians(normalized));
				double deg = Math.toDegrees(Math.acos(-h/Math.sqrt(h*h+tmp*Math.tan(Math.toRadians(normalized)))));
				return deg + cycles * 360;
						
			} else if(normalized > 180 && normalized < 270) {
				// Here acos again gives 90 to 180, and subtracting it from 360 moves the result
				// into 180 to 270.
				double tmp = w*w*Math.tan(Math.toRadians(normalized));
				double deg = Math.toDegrees(Math.acos(-h/Math.sqrt(h*h+tmp*Math.tan(Math.toRadians(normalized)))));
				return 360 - deg + cycles * 360;
			} else if(normalized > 270 && normalized <= 360) {
				// Here acos gives 0 to 90, so 360 minus it lands between 270 and 360.
				double tmp = w*w*Math.tan(Math.toRadians(normalized));
				double deg = Math.toDegrees(Math.acos((h)/Math.sqrt(h*h+tmp*Math.tan(Math.toRadians(normalized)))));
				return 360 - deg + cycles * 360;
			}
		} else {
			// When the ellipse is taller than it is wide, every quadrant uses the same positive
			// acos term and places it as deg, 180 minus deg, deg plus 180, or 360 minus deg.
			if(normalized >= 0 && normalized < 90) {
				double tmp = w*w*Math.tan(Math.toRadians(normalized));
				double deg = Math.toDegrees(Math.acos((h)/Math.sqrt(h*h+tmp*Math.tan(Math.toRadians(normalized)))));
				return deg + cycles * 360;
			} else if(normalized > 90 && normalized <= 180) {
				double tmp = w*w*Math.tan(Math.toRadians(normalized));
				double deg = Math.toDegrees(Math.acos((h)/Math.sqrt(h*h+tmp*Math.tan(Math.toRadians(normalized)))));
				return 180-deg + cycles * 360;
			} else if(normalized > 180 && normalized < 270) {
				double tmp = w*w*Math.tan(Math.toRadians(normalized));
				double deg = Math.toDegrees(Math.acos((h)/Math.sqrt(h*h+tmp*Math.tan(Math.toRadians(normalized)))));
				return deg+180 + cycles * 360;
			} else if(normalized > 270 && normalized <= 360) {
				double tmp = w*w*Math.tan(Math.toRadians(normalized));
				double deg = Math.toDegrees(Math.acos((h)/Math.sqrt(h*h+tmp*Math.tan(Math.toRadians(normalized)))));
				return (360 - deg)+ cycles * 360;
			}
		}
		// Reached when the angle is NaN, because every comparison above is then false.
		return angle;
	}


	/**
	 * Resizes the geometry to the current shape size, so it must run after the geometry is
	 * assigned and before paths are built from it.
	 */
	private void initPathAndRect() {
		ShapeGeometry shapeGeometry = (ShapeGeometry) geometry.getValue();
		// geometry must hold a non-null value before this runs, since setSize is called on it
		// directly.
		shapeGeometry.setSize(getWidth(), getHeight());
		// A fresh Path and RectF replace the old ones, so no stale path data survives a resize.
		this.path = new Path();
		this.bounds = new RectF();
	}

	/**
	 * Rebuilds strokePaint from style and lineRefColor. A NoFill line only turns transparent; any
	 * other line gets cap, join, miter, width and dash, and then its fill picks a colour or a
	 * shader, returning as soon as that is set.
	 */
	private void updateLinePaint() {
		// reset clears any shader, colour filter or path effect from an earlier call, so switching
		// a line from a gradient to a solid colour leaves no shader behind.
		strokePaint.reset();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		if (!(style.getFill() instanceof NoFill)) {
			LineCap lineCap = style.getCap();
			Paint.Cap cap;
			// getCap and getJoin must not return null, since switching on a null enum throws a
			// NullPointerException.
			switch (lineCap) {
				case Flat:
					cap = Paint.Cap.BUTT;
					break;
				case Round:
					cap = Paint.Cap.ROUND;
					break;
				case Square:
					cap = Paint.Cap.SQUARE;
					break;
				default:
					// Cannot be reached with the three LineCap constants; it is there only so that
					// cap is definitely assigned.
					cap = null;
					break;
			}
			strokePaint.setStrokeCap(cap);
			LineJoin lineJoin = style.getJoin();
			Paint.Join join = null;
			switch (lineJoin) {
				case Round:
					join = Paint.Join.ROUND;
					break;
				case Bevel:
					join = Paint.Join.BEVEL;
					break;
				case Miter:
					join = Paint.Join.MITER;
					break;
				default:
					break;
			}
			strokePaint.setStrokeJoin(join);
			// The miter limit is stored in thousandths, so 8000 becomes a Paint miter of 8.0.
			strokePaint.setStrokeMiter(((float) style.getMiterLimit()) / 1000.0f);
			// The same pixel width is used again below to scale the dash intervals.
			strokePaint.setStrokeWidth(getScaler().toPixels(style.getWidth()));
			DashStyle ds = style.getDashStyle();
			// Continuous and solid dash styles keep an unbroken stroke.
			if (ds != null && !(DashStyle.CONTINUOUS.getClass().isInstance(ds)) && !(DashStyle.SOLID.getClass().isInstance(ds))) {
				int[] dashes = ds.getPattern();
				float width = getScaler().toPixels(style.getWidth());
				float[] intervals = new float[dashes.length];
				for (int m = 0; m != dashes.length; m++) {
					// Dash entries are multiples of the line width; a pattern {4, 3} on a 2 px
					// line gives intervals {8, 6}.
					intervals[m] = ((float) dashes[m]) * width;
				}
				// The phase of 2 shifts the start of the dash pattern two pixels into the
				// intervals.
				strokePaint.setPathEffect(new DashPathEffect(intervals, 2));
			}
			// Starts transparent, so a NONE colour leaves the line invisible.
			int lineColor = 0;
			SlideSource slideContext = getStyle();
			Fill lineFill = style.getFill();
			if (SolidFill.class.isInstance(lineFill)) {
				ColorValue cv = ((SolidFill) lineFill).getColor();
				// A placeholder colour is replaced by the line reference colour held in
				// lineRefColor.
				if (cv.matches(ColorValue.PLACEHOLDER) && lineRefColor.getValue() != null) {
					lineColor = ((ColorValue) this.lineRefColor.getValue()).toArgb(slideContext.getColorScheme());
				} else if (!cv.matches(ColorValue.NONE)) {
					lineColor = cv.toArgb(slideContext.getColorScheme());
				}
				strokePaint.setColor(lineColor);
				// Alpha is set after setColor because setColor replaces the paint's alpha with the
				// colour's own.
				if (((SolidFill) lineFill).getAlpha() != null) {
					// Alpha is in thousandths of a percent, so 100000 maps to 255 and 50000 maps
					// to 127.
					int alpha = (int) (((((float) ((SolidFill) lineFill).getAlpha().getValue()) / 1000.0f) / 100.0f) * 255.0f);
					this.strokePaint.setAlpha(alpha);
				}
				// Returning here keeps the colour set above from being cleared at the end of the
				// method.
				return;
			} else {
				Shader ss;
				if (GradientFill.class.isInstance(lineFill)) {
					ss = GradientPainter.createLinearGradient((GradientFill) lineFill, getStyle().getColorScheme(), getHeight(), getWidth(), (ColorValue) this.lineRefColor.getValue());
					strokePaint.setShader(ss);
					return;
				} else if (GradientFillSpec.class.isInstance(lineFill)) {
					GradientFillSpec gradientFill = (GradientFillSpec) lineFill;
					// Any other path type returns with no shader, so the stroke keeps the colour
					// left by reset.
					switch (gradientFill.getPathType().getValue()) {
						case Circle:
							ss = GradientPainter.createRadialGradient(gradientFill, getStyle().getColorScheme(), getHeight(), getWidth(), (ColorValue) this.lineRefColor.getValue());
							strokePaint.setShader(ss);
							return;
						// Rectangle and shape path gradients build their paths in shapePainter,
						// and the stroke paint gets no shader for them.
						case Rectangle:
						case Shape:
							this.shapePainter.buildPaths(gradientFill, getStyle().getColorScheme(), getHeight(), getWidth(), (ColorValue) this.lineRefColor.getValue());
							return;
						default:
							return;
					}
				} else if (PatternFill.class.isInstance(lineFill)) {
					PatternFill duotoneFill = (PatternFill) lineFill;
					ColorValue cv2 = duotoneFill.getBackground();
					ColorValue cv1 = duotoneFill.getForeground();
					ColorPreset preset = duotoneFill.getPattern();
					// The foreground is passed first and the background second, both resolved
					// through the slide's colour scheme.
					float[] mat = GradientPainter.createColorMatrix(cv1.toArgb(getStyle().getColorScheme()), cv2.toArgb(getStyle().getColorScheme()));
					InputStream is = InternalResource.openStream(preset.getResourceName());
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					// The stream is closed before the null check, so a failed decode still
					// releases it.
					Closeables.closeQuietly(is);
					if (bitmap != null) {
						ColorMatrixColorFilter filter = new ColorMatrixColorFilter(mat);
						strokePaint.setColorFilter(filter);
						// REPEAT on both axes tiles the small pattern image along the whole
						// stroke.
						strokePaint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
						return;
					}
				} else {
					// Other fill kinds return with no colour or shader, so the stroke keeps the
					// colour left by reset.
					return;
				}
			}
			// Reached only when the duotone pattern bitmap fails to decode, which leaves the line
			// transparent.
			strokePaint.setColor(0);
			
			
		} else {
			// A NoFill line keeps its reset stroke settings and only turns transparent.
			strokePaint.setColor(Color.TRANSPARENT);
		}
	}

	/**
	 * Re-resolves the state that depends on size: the geometry size, a fresh path, and both
	 * paints. The fill and line sources stay as updateTransform chose them.
	 */
	@Override
	public void refresh() {
		super.refresh();
		// The base refresh runs first so that the geometry and paints see the current shape size.
		initPathAndRect();
		// The fill is rebuilt before the line, and each uses its own GradientPainter, so neither
		// overwrites the other's paths.
		applyPaint(fillPaint);
		updateLinePaint();
	}


	/**
	 * Draws each geometry path in turn. Its commands become the shared Path, scaled by the ratio
	 * of geometry size to path size; then the path is filled with that path's shading and stroked.
	 * Nothing is drawn when geometry holds null.
	 */
	@Override
	public void drawWithTransform(Canvas canvas) {
		super.drawWithTransform(canvas);
		if (this.geometry.getValue() != null) {
			Iterator pathIterator = ((ShapeGeometry) this.geometry.getValue()).getPaths().iterator();
			while (pathIterator.hasNext()) {
				GeometryPath pt = (GeometryPath) pathIterator.next();
				// One Path is reused and reset for every geometry path, so nothing carries over
				// between paths.
				Path p = this.path;
				p.reset();
				List ptc = pt.getCommands();
				// Marks that the next point starts a subpath, so its start is recorded for
				// ClosePath and the arc centre maths gets the right current point.
				boolean movetoFlag = true;
				// curKeyPt tracks the current pen position and movetoKeyPt the start of the
				// current subpath, both already scaled.
				double curKeyPtX = 0;
				double curKeyPtY = 0;
				double movetoKeyPtX = 0;
				double movetoKeyPtY = 0;
				double width = ((ShapeGeometry) this.geometry.getValue()).getWidth();
				double height = ((ShapeGeometry) this.geometry.getValue()).getHeight();
				// A path with no width or height of its own uses the geometry's, which gives a
				// rate of 1.
				double maxX = pt.getWidth() == null ? width : pt.getWidth().doubleValue();
				double maxY = pt.getHeight() == null ? height : pt.getHeight().doubleValue();
				// Scales path coordinates to the geometry size; for example, a geometry 200 wide
				// with a path width of 100 gives xRate 2.
				double xRate = width / maxX;
				double yRate = height / maxY;
				// A zero path width or height gives NaN or infinity, and then coordinates are used
				// unscaled.
				if (Double.isNaN(xRate) || Double.isInfinite(xRate)) {
					xRate = 1;
				}
				if (Double.isNaN(yRate) || Double.isInfinite(yRate)) {
					yRate = 1;
				}
				for (int curPathCmd = 0; curPathCmd < ptc.size(); ++curPathCmd) {
					PathCommand ptE = (PathCommand) ptc.get(curPathCmd);
					if (ptE instanceof ClosePath) {
						p.close();
						movetoFlag = true;
						// After closing, the current point returns to the subpath start, as later
						// arcs measure from it.
						curKeyPtX = movetoKeyPtX;
						curKeyPtY = movetoKeyPtY;
					} else if (ptE instanceof MoveTo) {
						MoveTo moveTo = (MoveTo) ptE;
						curKeyPtX = xRate * ((double) moveTo.getX());
						curKeyPtY = yRate * ((double) moveTo.getY());
						if (movetoFlag) {
							movetoKeyPtX = curKeyPtX;
							movetoKeyPtY = curKeyPtY;
							movetoFlag = false;
						}
						p.moveTo((float) curKeyPtX, (float) curKeyPtY);
					} else if (ptE instanceof LineTo) {
						LineTo lineTo = (LineTo) ptE;
						curKeyPtX = xRate * ((double) lineTo.getX());
						curKeyPtY = yRate * ((double) lineTo.getY());
						if (movetoFlag) {
							movetoKeyPtX = curKeyPtX;
							movetoKeyPtY = curKeyPtY;
							movetoFlag = false;
						}
						p.lineTo((float) curKeyPtX, (float) curKeyPtY);
					} else {
						// The arc branch uses these locals as follows: rectW and rectH are the
						// radii, rectX and rectY the start and swing angles in degrees, pi the end
						// angle, and offsetX and offsetY the step from the start point toward the
						// centre.
						double rectW;
						double rectH;
						double rectX;
						double rectY;
						double offsetY;
						double offsetX;
						double pi;
						if (ptE instanceof ArcTo) {
							ArcTo arcTo = (ArcTo) ptE;
							// Each radius scales by its own axis rate, so an uneven scale turns a
							// circle into an ellipse.
							rectW = ((double) arcTo.getWidthRadius()) * xRate;
							rectH = ((double) arcTo.getHeightRadius()) * yRate;
							// Arc angles are in 60000ths of a degree; for example, 5400000 / 60000
							// = 90.
							rectX = ((double) arcTo.getStartAngle()) / 60000;
							rectY = ((double) arcTo.getSwingAngle()) / 60000;
							// Only the start angle is made non-negative, and the swing keeps its
							// sign so direction is preserved.
							while (rectX < 0) {
								rectX += 360;
							}
		
							// This is the end angle in degrees, which is used below to find the
							// arc's end point.
							pi = rectX + rectY;
							// The current point lies on the ellipse at the start angle; step back to its centre.
							if (rectX == 90) {
								// At exactly 90 or 270 the tangent is undefined, so the start
								// point is taken as one vertical radius below or above the centre,
								// with y growing downward on screen.
								offsetY = rectH;
							} else if (rectX == 270) {
								offsetY = -rectH;
							} else {
								// The point at polar angle θ on an ellipse with radii w and h lies
								// at x = w·h / sqrt(h² + w²·tan²θ), y = x·tanθ, and both signs
								// flip between 90 and 270 where the cosine is negative.
								double tmpAngle = Math.tan(Math.toRadians(rectX));
								double tmp = Math.sqrt(rectH*rectH+rectW*rectW*tmpAngle*tmpAngle);
								offsetX = rectW * rectH / tmp;
								offsetY = rectW * rectH * tmpAngle/ tmp;
								if(90 <= rectX && 270 >= rectX) {
									offsetX = -offsetX;
									offsetY = -offsetY;
								}
								
								// Only x is shifted here; y is shifted next, through offsetY.
								curKeyPtX -= offsetX;
							}
		
							// The current point minus the start offset gives the ellipse centre,
							// and the bounds enclose the whole ellipse around it.
							offsetX = curKeyPtX;
							offsetY = curKeyPtY - offsetY;
							bounds.set((float) (offsetX - rectW), (float) (offsetY - rectH), (float) (offsetX + rectW), (float) (offsetY + rectH));
							// On a circle the conversion changes nothing: with w equal to h,
							// acos(1/sqrt(1+tan²θ)) is just θ in the first quadrant. The sweep is
							// the converted end minus the converted start, rather than a converted
							// swing, because the conversion is not linear.
							rectX = adjustArcAngle(rectW, rectH, rectX);
							double sweep = adjustArcAngle(rectW, rectH, pi) - rectX;
							// Path.arcTo takes the sweep modulo 360, so a full turn is held just
							// below 360 to keep the arc from vanishing; negative sweeps are not
							// limited.
							if (sweep >= 359.985) {
							    sweep = 359.985;
							}
		
							// This overload joins the arc to the previous point with a straight
							// line when the two differ, so a small error in the centre maths shows
							// up only as a short segment.
							p.arcTo(bounds, (float) rectX, (float) sweep);
							// The new current point is the arc's end point on the ellipse; the
							// end angle is brought into [0, 360) for the quadrant test below.
							pi = (pi % 360 + 360) % 360;
							// The end point is found with the same polar formula as the start,
							// this time at the end angle around the centre just found.
							if (pi == 90) {
								curKeyPtY = offsetY + rectH;
							} else if (pi == 270) {
								curKeyPtY = offsetY - rectH;
							} else {
								double tmpAngle = Math.tan(Math.toRadians(pi));
								double tmp = Math.sqrt(rectH*rectH+rectW*rectW*tmpAngle*tmpAngle);
								double dx = rectW * rectH / tmp;
								double dy = rectW * rectH * tmpAngle / tmp;
								if(90 <= pi && 270 >= pi) {
									dx = -dx;
									dy = -dy;
								}
								curKeyPtY = dy + offsetY;
								// curKeyPtX holds the centre x here, so adding dx gives the end
								// point; at 90 and 270 the end point's x equals the centre x.
								curKeyPtX += dx;
								
							}
		
							// An arc that opens a subpath records its end point, not its start, as
							// the subpath start.
							if (movetoFlag) {
								movetoKeyPtX = curKeyPtX;
								movetoKeyPtY = curKeyPtY;
								movetoFlag = false;
							}
						} else if (ptE instanceof QuadBezierTo) {
							QuadBezierTo quadBezierTo = (QuadBezierTo) ptE;
							curKeyPtX = xRate * ((double) quadBezierTo.getX());
							curKeyPtY = yRate * ((double) quadBezierTo.getY());
							// Control points scale by the same rates as the end point.
							p.quadTo((float) (xRate * ((double) quadBezierTo.getControlX())), (float) (yRate * ((double) quadBezierTo.getControlY())), (float) curKeyPtX, (float) curKeyPtY);
							if (movetoFlag) {
								movetoKeyPtX = curKeyPtX;
								movetoKeyPtY = curKeyPtY;
								movetoFlag = false;
							}
						} else if (ptE instanceof CubicBezierTo) {
							CubicBezierTo cubicBezierTo = (CubicBezierTo) ptE;
							curKeyPtX = xRate * ((double) cubicBezierTo.getX());
							curKeyPtY = yRate * ((double) cubicBezierTo.getY());
							p.cubicTo((float) (xRate * ((double) cubicBezierTo.getControl1X())), (float) (yRate * ((double) cubicBezierTo.getControl1Y())), (float) (xRate * ((double) cubicBezierTo.getControl2X())), (float) (yRate * ((double) cubicBezierTo.getControl2Y())), (float) curKeyPtX, (float) curKeyPtY);
							if (movetoFlag) {
								movetoKeyPtX = curKeyPtX;
								movetoKeyPtY = curKeyPtY;
								movetoFlag = false;
							}
						}
					}
				}
		
				if (pt.getFillMode() != PathFillMode.None) {
					// The fill colour is shaded per path and restored after drawing, so the
					// shading never builds up across paths.
					int currentColor = this.fillPaint.getColor();
					int newColor = 0;
					// A fill mode with no case here leaves newColor at 0, so that path is filled
					// transparent.
					switch (pt.getFillMode()) {
						case LightenLess: {
							int red = Color.red(currentColor);
							int green = Color.green(currentColor);
							int blue = Color.blue(currentColor);
							// LightenLess moves each channel 51/255 of the way toward white; for
							// example, a red of 100 becomes 100 + 155·51/255 = 131.
							newColor = Color.argb(Color.alpha(currentColor), red + (255 - red) * 51 / 255, green + (255 - green) * 51 / 255, blue + (255 - blue) * 51 / 255);
							break;
						}
						case DarkenLess:
							// DarkenLess keeps four fifths of each channel and Darken keeps three
							// fifths; for example, 100 becomes 80 or 60.
							newColor = Color.argb(Color.alpha(currentColor), Color.red(currentColor) * 4 / 5, Color.green(currentColor) * 4 / 5, Color.blue(currentColor) * 4 / 5);
							break;
						case Lighten: {
							int red = Color.red(currentColor);
							int green = Color.green(currentColor);
							int blue = Color.blue(currentColor);
							// Lighten moves each channel 102/255 of the way toward white, which is
							// twice the LightenLess step.
							newColor = Color.argb(Color.alpha(currentColor), red + (255 - red) * 102 / 255, green + (255 - green) * 102 / 255, blue + (255 - blue) * 102 / 255);
							break;
						}
						case Darken:
							newColor = Color.argb(Color.alpha(currentColor), Color.red(currentColor) * 3 / 5, Color.green(currentColor) * 3 / 5, Color.blue(currentColor) * 3 / 5);
							break;
						case Norm:
							newColor = currentColor;
					}
					// Each shaded colour keeps the alpha of currentColor, which preserves the fill
					// alpha set by applyPaint.
					this.fillPaint.setColor(newColor);
					// Linear gradients and fills that are not FillBase draw directly, while other
					// FillBase kinds are painted only through the GradientFillSpec cases below.
					if (FillBase.class.isInstance(this.fillHelper.getValue()) && !GradientFill.class.isInstance(this.fillHelper.getValue())) {
						// Circle and Shape gradients already carry their radial shader from
						// applyPaint, so the path is drawn once.
						if (GradientFillSpec.class.isInstance(this.fillHelper.getValue())) {
							GradientFillSpec ptf = (GradientFillSpec) this.fillHelper.getValue();
							switch (ptf.getPathType().getValue()) {
								case Circle:
								case Shape:
									canvas.drawPath(p, this.fillPaint);
									break;
								case Rectangle:
									// Rectangle path gradients are drawn once per clip region,
									// each time with its own shader, and the canvas is restored
									// between regions.
									if (this.gradientPainter.getShaders() != null && this.gradientPainter.getShaders().length > 0 && this.gradientPainter.getPaths() != null && this.gradientPainter.getPaths().length > 0) {
										// Draws four regions, using painter paths and shaders 0 to
										// 3.
										for (int i = 0; i < 4; ++i) {
											canvas.save();
											canvas.clipPath(this.gradientPainter.getPath(i));
											this.fillPaint.setShader(this.gradientPainter.getShader(i));
											canvas.drawPath(p, this.fillPaint);
											canvas.restore();
										}
									}
									break;
							}
						}
					} else {
						canvas.drawPath(p, this.fillPaint);
					}
					this.fillPaint.setColor(currentColor);
				}
		
				// The stroke is drawn after the fill so the outline stays on top.
				if (pt.isStroked() && this.strokePaint != null) {
					canvas.drawPath(p, this.strokePaint);
				}
			}
		}
	}

	/**
	 * Turns the fill in fillHelper into paint state. A solid fill becomes a colour, a picture a
	 * bitmap shader, a gradient a shader or GradientPainter paths, and a pattern a recoloured
	 * bitmap; a null or unknown fill becomes transparent. The paint is reset first, so the same
	 * Paint can be passed in again.
	 */
	protected void applyPaint(Paint paint) {
		// reset drops the shader and colour filter of an earlier fill.
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		SlideSource slideContext = getStyle();
		int color = 0;
		Fill fill = (Fill) fillHelper.getValue();
		if (fill != null) {
			if (SolidFill.class.isInstance(fill)) {
				ColorValue cv = ((SolidFill) fill).getColor();
				if (cv.matches(ColorValue.PLACEHOLDER) && fillRefColor.getValue() != null) {
					color = ((ColorValue) fillRefColor.getValue()).toArgb(slideContext.getColorScheme());
				} else if (!cv.matches(ColorValue.NONE)) {
					color = cv.toArgb(slideContext.getColorScheme());
				}
				paint.setColor(color);
			} else {
				if (FillStyle.class.isInstance(fill)) {
					FillStyle f = (FillStyle) fill;
					ResourceId bsi = f.getPictureId();
					// A missing picture gives null and is painted transparent below. A picture
					// whose bounds cannot be read leaves the paint in its reset state, with no
					// shader.
					PictureData rp = slideContext.getPresentation().getPicture(bsi);

					Bitmap bitmap;
					if (rp != null) {
						// Only the image bounds are read here; the pixels are loaded later, at
						// full or reduced size.
						BitmapFactory.Options option = BitmapCache.readImageBounds(rp);
						if (option != null) {

							// A paint with a shader draws at the paint's alpha, so the base colour
							// is opaque.
							paint.setColor(0xFF000000);
							// These are the source picture's pixel dimensions and are used to
							// size, crop and tile it.
							int width = option.outWidth;
							int height = option.outHeight;
							if (f.getTile() != null || f.getCropRect() != null) {
								// This is the dpi / 96 factor; for example, it is 2 at 192 dpi.
								float dpiScale = getScaler().getDpi() / 96.0f;
								float scale;
								if (!(width > getWidth()) && !(height > getHeight())) {
									bitmap = getScaler().getBitmapLoader().loadBitmap(rp, bsi);
									scale = 1.0f;
								} else {
									// Larger pictures are loaded pre-scaled with their aspect
									// ratio kept; for example, 800x400 in a 200x200 shape gives a
									// scale of 0.25 and a 200x100 bitmap, never under 1 px per
									// side.
									float scaleW = getWidth() / width;
									float scaleH = getHeight() / height;
									scale = Math.min(scaleW, scaleH);

									int swidth = (int) (width * scale);
									int sheight = (int) (height * scale);
									if (swidth <= 0) {
										swidth = 1;
									}
									if (sheight <= 0) {
										sheight = 1;
									}
									bitmap = getScaler().getBitmapLoader().loadScaledBitmap(rp, bsi, swidth, sheight);
								}
								// When loading fails, bitmap is null and the paint keeps its
								// opaque colour with no shader.
								if (bitmap != null) {
									CropRect cropRect = f.getCropRect();
									if (cropRect != null) {
										// Crop values are in 100000ths of the picture size.
										float left = ((float) cropRect.getLeft()) / 100000.0f;
										float top = ((float) cropRect.getTop()) / 100000.0f;
										float right = ((float) cropRect.getRight()) / 100000.0f;
										float bottom = ((float) cropRect.getBottom()) / 100000.0f;
										// All-zero insets skip cropping, so the loaded bitmap is
										// used whole.
										if (left != 0 || top != 0 || right != 0 || bottom != 0) {
											Bitmap srcBitmap = bitmap;
											// The right and bottom values are insets from the far edges.
											left *= width;
											top *= height;
											right = (1.0f - right) * width;
											bottom = (1.0f - bottom) * height;
											// Multiplying by scale maps source pixels onto the
											// loaded, possibly pre-scaled bitmap. For example,
											// insets of 10000 on a picture 1000 wide give left 100
											// and right 900, which become 25 and 225 at scale
											// 0.25.
											left *= scale;
											top *= scale;
											right *= scale;
											bottom *= scale;
											float cropWidth = right - left;
											float cropHeight = bottom - top;
											// A crop smaller than the shape on both axes is cut
											// out directly; otherwise the cut rectangle is
											// rescaled by rScale.
											if (cropWidth < getWidth() && cropHeight < getHeight()) {
												bitmap = Bitmap.createBitmap(srcBitmap, (int) left, (int) top, (int) (right - left), (int) (bottom - top));
											} else {
												float rscaleW = getWidth() / (right - left);
												float rscaleH = getHeight() / (bottom - top);
												float rScale = Math.min(rscaleW, rscaleH);
												bitmap = Bitmap.createBitmap(srcBitmap, (int) (left * rScale), (int) (top * rScale), (int) (cropWidth * rScale), (int) (cropHeight * rScale));
											}
										}

									}
									if (bitmap != null) {
										// A null tile means the picture was only cropped, and it
										// is stretched in the else branch.
										TileSettings matrix = f.getTile();
										if (matrix != null) {
											// A tile scale of 100000 means 100 percent.
											float scaleX = ((float) matrix.getScaleX().getValue()) / 100000.0f;
											float scaleY = ((float) matrix.getScaleY().getValue()) / 100000.0f;
											// getTileModes turns the flip setting into one tile
											// mode per axis, x first.
											Shader.TileMode[] modes = GradientPainter.getTileModes(matrix.getFlip().getValue());
											BitmapShader ss = new BitmapShader(bitmap, modes[0], modes[1]);
											Matrix ma = new Matrix();
											// Each tile is drawn at the source picture's pixel
											// size times the dpi factor and the tile scale,
											// whatever size the bitmap was loaded at. For example,
											// a picture 400 wide loaded at 100 wide, with dpiScale
											// 1 and tile scale 1, gets an x scale of 4.
											ma.setScale(width * dpiScale / bitmap.getWidth() * scaleX,
													height * dpiScale / bitmap.getHeight() * scaleY,
													0, 0
											);

											// Positions the tiles by the alignment anchor and then
											// shifts them by the tile offsets, converted to
											// pixels.
											float[] offset = GradientPainter.computeTileOffset(matrix.getAlignment().getValue(), (int) getWidth(), (int) getHeight(),
													(int) (width * dpiScale * scaleX),
													(int) (height * dpiScale * scaleY));
											// Unlike the tile size, the offsets are also
											// multiplied by the view's getScaleX and getScaleY.
											offset[0] += (float) (getScaler().toPixels(matrix.getOffsetX().getLength()) * getScaleX() * dpiScale);
											offset[1] += (float) (getScaler().toPixels(matrix.getOffsetY().getLength()) * getScaleY() * dpiScale);
											ma.postTranslate(offset[0], offset[1]);
											ss.setLocalMatrix(ma);
											paint.setShader(ss);
										} else {
											// Without tiling, the cropped picture is stretched
											// over the shape once, with edges clamped.
											Matrix ma = new Matrix();
											// The two axes scale independently, so the aspect
											// ratio is not kept; for example, a 100x50 bitmap in a
											// 200x200 shape is scaled by 2 and 4.
											ma.setScale(getWidth() / bitmap.getWidth(),
													getHeight() / bitmap.getHeight(), 0, 0);
											BitmapShader ss = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
											ss.setLocalMatrix(ma);
											paint.setShader(ss);
										}
									}
								}
							} else {
								// With no tile or crop, a picture larger than the shape is loaded
								// at the shape size and used without a matrix.
								if (width > getWidth() || height > getHeight()) {
									// The scaled load targets exactly the shape size, and with no
									// local matrix the shader draws it at one bitmap pixel per
									// canvas pixel.
									bitmap = getScaler().getBitmapLoader().loadScaledBitmap(rp, bsi, (int) getWidth(), (int) getHeight());
									if (bitmap != null) {
										BitmapShader ss = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
										paint.setShader(ss);
									}
								} else {
									bitmap = getScaler().getBitmapLoader().loadBitmap(rp, bsi);
									if (bitmap != null) {
										// A picture that fits is stretched to the shape bounds by
										// the shader matrix.
										Matrix ma = new Matrix();
										ma.setScale(getWidth() / bitmap.getWidth(), getHeight() / bitmap.getHeight(), 0, 0);
										BitmapShader ss = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
										ss.setLocalMatrix(ma);
										paint.setShader(ss);
									}
								}
							}
						}
					} else {
						// A fill that refers to a missing picture is drawn transparent.
						paint.setColor(0);
					}
				} else if (FillBase.class.isInstance(fill)) {
					Shader ss;
					if (GradientFill.class.isInstance(fill)) {
						// A linear gradient gets its shader here and is drawn directly in
						// drawWithTransform.
						ss = GradientPainter.createLinearGradient((GradientFill) fill, getStyle().getColorScheme(), getHeight(), getWidth(), (ColorValue) fillRefColor.getValue());
						paint.setShader(ss);
					} else if (GradientFillSpec.class.isInstance(fill)) {
						GradientFillSpec gradientFill = (GradientFillSpec) fill;
						switch (gradientFill.getPathType().getValue()) {
							case Circle:
							case Shape:
								// Unlike the line, a Shape path type here gets a radial shader
								// rather than painter paths.
								ss = GradientPainter.createRadialGradient(gradientFill, getStyle().getColorScheme(), getHeight(), getWidth(), (ColorValue) fillRefColor.getValue());
								paint.setShader(ss);
								break;
							case Rectangle:
								// Rectangle path gradients set no shader here, because
								// drawWithTransform draws them region by region from
								// gradientPainter.
								gradientPainter.buildPaths(gradientFill, getStyle().getColorScheme(), getHeight(), getWidth(), (ColorValue) fillRefColor.getValue());
								break;
							// Any other path type leaves the paint with no shader and the colour
							// left by reset.
							default:
								break;
						}
					}
				} else if (PatternFill.class.isInstance(fill)) {
					PatternFill duotoneFill = (PatternFill) fill;
					ColorValue cv2 = duotoneFill.getBackground();
					ColorValue cv1 = duotoneFill.getForeground();
					ColorPreset preset = duotoneFill.getPattern();
					// The pattern is recoloured by a colour filter rather than by editing pixels,
					// so the bundled image is decoded unchanged on every call.
					float[] mat = GradientPainter.createColorMatrix(cv1.toArgb(getStyle().getColorScheme()), cv2.toArgb(getStyle().getColorScheme()));
					InputStream is = InternalResource.openStream(preset.getResourceName());
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					Closeables.closeQuietly(is);
					if (bitmap != null)
					{
					    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(mat);
					    paint.setColorFilter(filter);
					    paint.setShader(new BitmapShader(bitmap , Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
					}
					else {
						// A pattern whose image fails to decode is painted transparent.
						paint.setColor(0);
					}
				} else {
					// Any other fill kind is painted transparent.
					paint.setColor(0);
				}
			}
		} else {
			paint.setColor(0);
		}
		// Fill alpha is applied last so that it overrides the opaque colours set above.
		if (fill != null) {
			// For example, an alpha of 25000 gives (int)(0.25 × 255) = 63.
			if (fill.getAlpha() != null) {
				paint.setAlpha((int) (((((float) fill.getAlpha().getValue()) / 1000.0f) / 100.0f) * 255.0f));
			}
		}
	}

	/**
	 * Takes the geometry, fill, reference colours and line style from another GeometryShapeView,
	 * then rebuilds the path and both paints. checkArgument throws IllegalArgumentException when
	 * base is of another type.
	 */
	@Override
	public void copyFrom(BaseShapeView base) {
		super.copyFrom(base);
		Preconditions.checkArgument(GeometryShapeView.class.isInstance(base));
		GeometryShapeView shape = (GeometryShapeView) base;
		this.geometry.copyFrom(shape.geometry);
		// The geometry is resized before the paints are rebuilt from the copied state.
		initPathAndRect();
		// The fill and its reference colour are both copied before applyPaint, which reads them.
		fillHelper.copyFrom(shape.fillHelper);
		fillRefColor.copyFrom(shape.fillRefColor);
		applyPaint(fillPaint);
		// The line style is merged from the other view before updateLinePaint reads it.
		style.getTarget().apply(shape.style);
		this.lineRefColor.copyFrom(shape.lineRefColor);
		this.updateLinePaint();
		// Requests a redraw, since none of the changes above draw anything themselves.
		invalidate();
	}

	/**
	 * Builds all view state from the shape model in dependency order. The geometry comes first
	 * because initPathAndRect needs it; then the fill, its reference colour and fillPaint; then
	 * the line style, its reference colour and strokePaint. Each value is held in an
	 * InheritableValue that copyFrom can later copy.
	 */
	protected void updateTransform() {
		// Fill and line have separate painters, so paths built for the line never replace those of
		// the fill.
		gradientPainter = new GradientPainter();
		shapePainter = new GradientPainter();
		ShapeModel shape = getShape();
		SlideSource slideContext = getStyle();
		GeometryInfo cp = shape.getGeometryInfo();
		ShapeGeometry gPath = null;
		if (cp != null) {
			gPath = cp.getGeometry();
		}
		// A shape without its own geometry is drawn as the preset rectangle.
		if (gPath == null) {
			gPath = PresetGeometries.create("Rect");
		}
		geometry = new InheritableValue(gPath);
		initPathAndRect();
		// The shape's own fill takes precedence, and the theme fill is used only when it has none.
		Fill tmpFill = shape.getFill();
		if (tmpFill == null) {
			tmpFill = shape.getThemeFill(slideContext.getTheme());
		}
		fillHelper = new InheritableValue(tmpFill);
		// Must be set before applyPaint, which reads it for placeholder colours.
		fillRefColor = new InheritableValue(shape.getFillRefColor());
		fillPaint = new Paint();
		applyPaint(fillPaint);
		// Unlike the fill, the line does not choose one source: the shape's line is the base, and
		// any theme line is applied over it.
		style = new StyleWrapper(shape.getLine());
		LineStyleInfo lineStyle = shape.getThemeLine(slideContext.getTheme());
		if (lineStyle != null) {
			style.apply(new StyleWrapper(lineStyle));
		}
		// Set before updateLinePaint for the same reason as fillRefColor.
		lineRefColor = new InheritableValue(shape.getLineRefColor());
		strokePaint = new Paint();
		updateLinePaint();
	}

	/**
	 * The fallback rectangle truncates width and height to ints, so a shape 99.6 wide gives 99.
	 */
	protected final IntRect getBounds() {
		// When the geometry defines no rectangle, the full shape size starting at the origin is
		// used.
		IntRect local = ((ShapeGeometry) geometry.getValue()).getRect();
		if (local == null) {
			local = new IntRect(0, 0, (int) getWidth(), (int) getHeight());
		}
		return local;
	}

}
