/*
 * Builds Android shaders for slide fills over a w by h box whose origin is the top-left corner.
 * createLinearGradient and createRadialGradient each turn a gradient's stops into parallel colour
 * and position arrays, sorted by GradientStopEntry, and return one shader. buildPaths does the
 * same for path gradients but keeps its result: four triangle paths and four matching linear
 * shaders in instance fields, read back through the getters. The other static helpers turn pattern
 * colours, tile alignment and tile flips into a colour matrix, a tile offset and tile modes.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import com.lanrobex.office.powerpoint.document.ColorContext;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.property.Coordinate;
import com.lanrobex.office.powerpoint.property.FillFactory;
import com.lanrobex.office.powerpoint.property.GradientAngle;
import com.lanrobex.office.powerpoint.property.GradientFill;
import com.lanrobex.office.powerpoint.property.GradientFillSpec;
import com.lanrobex.office.powerpoint.property.type.AnchorPosition;
import com.lanrobex.office.powerpoint.property.type.TileFlip;
import com.lanrobex.office.powerpoint.property.type.PathShadeType;
import com.lanrobex.office.powerpoint.property.type.GradientWrap;

import java.util.List;

public final class GradientPainter {

	/**
	 * Indexed like paths: 0 top, 1 right, 2 bottom, 3 left, each paired with the triangle at the
	 * same index.
	 */
	private Shader[] shaders;

	private Path[] paths;

	/**
	 * Both arrays start with four null slots, which the getters return until buildPaths handles a
	 * Shape or Rectangle type.
	 */
	public GradientPainter() {
		this.paths = new Path[4];
		this.shaders = new Shader[4];
	}

	/**
	 * Draws the gradient along the line through the box centre at the fill's angle; note h comes
	 * before w. A placeholder stop takes phColor, resolved with context; a placeholder with null
	 * phColor and a NONE stop both keep 0, fully transparent.
	 */
	public static Shader createLinearGradient(GradientFill factory, ColorContext context, float h, float w, ColorValue phColor) {

		GradientAngle angle = factory.getAngle();
		factory.isScaled();
		List<ColorValue> colors = factory.getColors();
		List<Integer> pos = factory.getPositions();
		FillFactory wrap = factory.getWrap();


		int[] colorIntegers = null;
		float[] positions = null;
		Shader.TileMode mode = null;
		switch ((GradientWrap)wrap.getValue()) {
		case Clamp:
			mode = Shader.TileMode.CLAMP;
			break;
		case Mirror:
			mode = Shader.TileMode.MIRROR;
			break;
		case Repeat:
			mode = Shader.TileMode.REPEAT;
			break;
		default:
			break;
		}
		// a is compared below with degree values such as 90 and t, so the stored angle is divided
		// by 60000 into degrees.
		double a = angle.getValue() / 60000;
		int size = colors.size();
		GradientStopEntry[] stops = new GradientStopEntry[size];
		colorIntegers = new int[size];
		positions = new float[size];

		for (int i = 0; i < size; i++) {
			if (colors.get(i).matches(ColorValue.PLACEHOLDER)) {
				if (phColor != null) {
					colorIntegers[i] = phColor.toArgb(context);
				}
			} else if (!colors.get(i).matches(ColorValue.NONE)) {
				colorIntegers[i] = colors.get(i).toArgb(context);
			}
			// Dividing by 1000 first is integer division, so the fraction keeps whole percents
			// only: 50000 becomes 0.5 and 33333 becomes 0.33.
			positions[i] = pos.get(i) / 1000 / 100.0f;

			stops[i] = new GradientStopEntry(colorIntegers[i], positions[i]);
		}

		// Sorting the pairs keeps each colour with its position; the loop below writes them back
		// into the arrays the shader reads.
		java.util.Arrays.sort(stops);

		for (int i = 0; i < size; i++) {
			colorIntegers[i] = stops[i].getColor();
			positions[i] = stops[i].getPosition();
		}

		float sx = 0, sy = 0, ex = 0, ey = 0;
		double t = 0;
		float x = w;
		float y = h;
		float x0 = 0f;
		float y0 = 0f;

		// angle of the slide diagonal in degrees
		t = 180 * Math.atan(y / x) / Math.PI;

		LinearGradient lgrad = null;
		double tan = Math.tan(Math.toRadians(a));
		// Steeper than the diagonal, the line through the centre meets the top and bottom edges at
		// x = w/2 ∓ h/(2·tan a). For w = 200, h = 100 (t ≈ 26.6) and a = 45 this gives (50, 0) to
		// (150, 100).
		if ((a >= t && a < 90) || (a > 90 && a <= 180 - t) || (a >= 180 + t && a < 270)
				|| (a > 270 && a <= 360 - t)) {
			sx = (float) (((x0 + x) * tan + y0 - h) / (2 * tan));
			sy = y0;
			ex = (float) (((x0 + x) * tan + h - y0) / (2 * tan));
			ey = h;
		} else if (a == 90 || a == 270) {
			sx = (x0 + x) / 2;
			sy = y0;
			ex = sx;
			ey = h;
		} else if (a == 0 || a == 180) {
			sx = x0;
			sy = (y0 + h) / 2;
			ex = w;
			ey = sy;
		} else {
			// Shallower than the diagonal, the line meets the left and right edges at y = h/2 ∓
			// (w/2)·tan a; for w = 200, h = 100 and a = 10, about 32.4 and 67.6.
			sx = x0;
			sy = (float) (((x0 - w) * tan + h + y0) / 2);
			ey = (float) (((w - x0) * tan + h + y0) / 2);
			ex = w;
		}

		// The endpoints above run down or right along the line through the centre; they are
		// swapped when the angle points the other way.
		if (Math.cos(Math.toRadians(a)) * (ex - sx) + Math.sin(Math.toRadians(a)) * (ey - sy) < 0) {
			// For a = 180 the flat case gives (0, h/2) to (w, h/2); cos 180 makes the product
			// negative, so the gradient starts at the right edge.
			lgrad = new LinearGradient(ex, ey, sx, sy, colorIntegers, positions, mode);
		} else {
			lgrad = new LinearGradient(sx, sy, ex, ey, colorIntegers, positions, mode);
		}
		return lgrad;
	}

	/**
	 * Returns a 4x5 ColorMatrix array mapping each RGB channel linearly from fromColor at 0 to
	 * toColor at 255, leaving alpha as is; both colours' alpha is ignored. From red to blue, black
	 * becomes (255, 0, 0) and white (0, 0, 255).
	 */
	public static float[] createColorMatrix(int fromColor, int toColor) {
		int rangeR = Color.red(fromColor);
		int rangeG = Color.green(fromColor);
		int rangeB = Color.blue(fromColor);

		float rangeRA = Color.red(toColor) - rangeR;
		float rangeGA = Color.green(toColor) - rangeG;
		float rangeBA = Color.blue(toColor) - rangeB;

		float[] colorTransform = { rangeRA / 255.0f, 0, 0, 0, rangeR, 0, rangeGA / 255.0f, 0, 0, rangeG, 0, 0, rangeBA / 255.0f, 0, rangeB, 0,
				0, 0, 1f, 0 };
		return colorTransform;
	}

	/**
	 * Returns the {x, y} of the tile's top-left corner inside the container; anchors not listed
	 * keep (0, 0). For an 800 by 600 container and a 200 by 100 tile, Center gives (300, 250) and
	 * BottomRight (600, 500).
	 */
	public static float[] computeTileOffset(AnchorPosition align, int containerWidth, int containerHeight, int tileWidth, int tileHeight) {
		float[] offset = { 0.0f, 0.0f };
		switch (align) {
		case Top:
			offset[0] = (containerWidth / 2.0f) - (tileWidth / 2.0f);
			break;
		case TopRight:
			offset[0] = containerWidth - tileWidth;
			break;
		case Left:
			offset[1] = (containerHeight / 2.0f) - (tileHeight / 2.0f);
			break;
		case Center:
			offset[0] = (containerWidth / 2.0f) - (tileWidth / 2.0f);
			offset[1] = (containerHeight / 2.0f) - (tileHeight / 2.0f);
			break;
		case Right:
			offset[0] = containerWidth - tileWidth;
			offset[1] = (containerHeight / 2.0f) - (tileHeight / 2.0f);
			break;
		case BottomLeft:
			offset[1] = containerHeight - tileHeight;
			break;
		case Bottom:
			offset[0] = (containerWidth / 2.0f) - (tileWidth / 2.0f);
			offset[1] = containerHeight - tileHeight;
			break;
		case BottomRight:
			offset[0] = containerWidth - tileWidth;
			offset[1] = containerHeight - tileHeight;
			break;
		default:
			break;
		}
		return offset;
	}

	/**
	 * Returns {x mode, y mode} in BitmapShader's order: each axis repeats, and mirrors instead
	 * when the flip names that axis.
	 */
	public static Shader.TileMode[] getTileModes(TileFlip flip) {
		Shader.TileMode[] modes = {Shader.TileMode.REPEAT, Shader.TileMode.REPEAT};
		switch (flip) {
		case Horizontal:
			modes[0] = Shader.TileMode.MIRROR;
			break;
		case Vertical:
			modes[1] = Shader.TileMode.MIRROR;
			break;
		case HorizontalVertical:
			modes[0] = Shader.TileMode.MIRROR;
			modes[1] = Shader.TileMode.MIRROR;
			break;
		default:
			break;
		}
		return modes;
	}

	/**
	 * Stops are prepared as in createLinearGradient, and h again comes before w.
	 */
	public static Shader createRadialGradient(GradientFillSpec spec, ColorContext context, float h, float w, ColorValue phColor) {

		List<ColorValue> colors = spec.getColors();
		List<Integer> pos = spec.getPositions();
		FillFactory wrap = spec.getWrap();
		Coordinate left = spec.getLeft();
		Coordinate right = spec.getRight();
		Coordinate top = spec.getTop();
		Coordinate bottom = spec.getBottom();

		int size = colors.size();
		GradientStopEntry[] stops = new GradientStopEntry[size];
		int[] colorIntegers = new int[size];
		float[] positions = new float[size];

		for (int i = 0; i < size; i++) {
			if (colors.get(i).matches(ColorValue.PLACEHOLDER)) {
				if (phColor != null) {
					colorIntegers[i] = phColor.toArgb(context);
				}
			} else if (!colors.get(i).matches(ColorValue.NONE)) {
				colorIntegers[i] = colors.get(i).toArgb(context);
			}
			positions[i] = pos.get(i) / 1000 / 100.0f;

			stops[i] = new GradientStopEntry(colorIntegers[i], positions[i]);
		}

		java.util.Arrays.sort(stops);

		for (int i = 0; i < size; i++) {
			colorIntegers[i] = stops[i].getColor();
			positions[i] = stops[i].getPosition();
		}

		// The centre works out to x = w(1 + lp - rp)/2 and y = h(1 + tp - bp)/2; lp = rp = 0.5
		// centres it, lp = 1 with rp = 0 puts it on the right edge.
		float lp = left.getValue() / 1000 / 100.0f;
		float rp = right.getValue() / 1000 / 100.0f;
		float tp = top.getValue() / 1000 / 100.0f;
		float bp = bottom.getValue() / 1000 / 100.0f;

		float sx = 0, sy = 0;
		float x0 = 0f;
		float y0 = 0f;
		float x1 = w;
		float y1 = h;

		float left_x0 = 0f + (x1 - x0) * (1 + lp);
		float right_x0 = 0f + (x1 - x0) * (1 + rp);
		float top_y0 = 0f + (y1 - y0) * (1 + tp);
		float bottom_y0 = 0f + (y1 - y0) * (1 + bp);
		sx = (left_x0 + (x1 - right_x0)) / 2;
		sy = (top_y0 + (y1 - bottom_y0)) / 2;

		Shader.TileMode mode = null;
		switch ((GradientWrap)wrap.getValue()) {
		case Clamp:
			mode = Shader.TileMode.CLAMP;
			break;
		case Mirror:
			mode = Shader.TileMode.MIRROR;
			break;
		case Repeat:
			mode = Shader.TileMode.REPEAT;
			break;
		default:
			break;
		}
		// The largest centre-to-corner distance is the radius, so the last stop reaches the
		// farthest corner; for a centred 200 by 100 box each is about 111.8.
		float sw = (float) Math.sqrt((sx - x0) * (sx - x0) + (sy - y0) * (sy - y0));
		float se = (float) Math.sqrt((sx - x1) * (sx - x1) + (sy - y0) * (sy - y0));
		float ew = (float) Math.sqrt((sx - x0) * (sx - x0) + (sy - y1) * (sy - y1));
		float ee = (float) Math.sqrt((sx - x1) * (sx - x1) + (sy - y1) * (sy - y1));
		float stopp = Math.max(Math.max(sw, se), Math.max(ew, ee));
		Shader shader = new RadialGradient(sx, sy, stopp, colorIntegers, positions, mode);
		return shader;
	}

	/**
	 * index runs 0 to 3, pairing with the shader of the same index.
	 */
	public Path getPath(int index) {
		return this.paths[index];
	}

	/**
	 * For Shape and Rectangle, four linear gradients run from the centre out to each edge, and
	 * four triangles, each two adjacent corners plus the centre, cover the box. Circle and other
	 * types leave both fields as the previous build left them. Stops and centre are computed as in
	 * createRadialGradient.
	 */
	public void buildPaths(GradientFillSpec spec, ColorContext context, float h, float w, ColorValue phColor) {
		List<ColorValue> colors = spec.getColors();
		List<Integer> pos = spec.getPositions();
		FillFactory wrap = spec.getWrap();
		PathShadeType st = spec.getPathType().getValue();
		Coordinate left = spec.getLeft();
		Coordinate right = spec.getRight();
		Coordinate top = spec.getTop();
		Coordinate bottom = spec.getBottom();

		int[] colorIntegers = null;
		float[] positions = null;

		int size = colors.size();
		GradientStopEntry[] stops = new GradientStopEntry[size];
		colorIntegers = new int[size];
		positions = new float[size];

		for (int i = 0; i < size; i++) {
			if (colors.get(i).matches(ColorValue.PLACEHOLDER)) {
				if (phColor != null) {
					colorIntegers[i] = phColor.toArgb(context);
				}
			} else if (!colors.get(i).matches(ColorValue.NONE)) {
				colorIntegers[i] = colors.get(i).toArgb(context);
			}
			positions[i] = pos.get(i) / 1000 / 100.0f;

			stops[i] = new GradientStopEntry(colorIntegers[i], positions[i]);
		}

		java.util.Arrays.sort(stops);

		for (int i = 0; i < size; i++) {
			colorIntegers[i] = stops[i].getColor();
			positions[i] = stops[i].getPosition();
		}

		float lp = left.getValue() / 1000 / 100.0f;
		float rp = right.getValue() / 1000 / 100.0f;
		float tp = top.getValue() / 1000 / 100.0f;
		float bp = bottom.getValue() / 1000 / 100.0f;

		float x0 = 0f;
		float y0 = 0f;
		float x1 = w;
		float y1 = h;

		float left_x0 = x0 + (x1 - x0) * (1 + lp);
		float right_x0 = x0 + (x1 - x0) * (1 + rp);
		float top_y0 = y0 + (y1 - y0) * (1 + tp);
		float bottom_y1 = x0 + (y1 - y0) * (1 + bp);
		float sx = (left_x0 + (x1 - right_x0)) / 2;
		float sy = (top_y0 + (y1 - bottom_y1)) / 2;
		Shader.TileMode mode = null;
		switch ((GradientWrap)wrap.getValue()) {
		case Clamp:
			mode = Shader.TileMode.CLAMP;
			break;
		case Mirror:
			mode = Shader.TileMode.MIRROR;
			break;
		case Repeat:
			mode = Shader.TileMode.REPEAT;
			break;
		default:
			break;
		}

		LinearGradient topShader;
		LinearGradient rightShader;
		LinearGradient bottomShader;
		LinearGradient leftShader;
		switch (st) {
		case Shape:
		case Rectangle:
			topShader = new LinearGradient(sx, sy, sx, 0, colorIntegers, positions, mode);
			rightShader = new LinearGradient(sx, sy, w, sy, colorIntegers, positions, mode);
			bottomShader = new LinearGradient(sx, sy, sx, h, colorIntegers, positions, mode);
			leftShader = new LinearGradient(sx, sy, 0, sy, colorIntegers, positions, mode);
			this.shaders[0] = topShader;
			this.shaders[1] = rightShader;
			this.shaders[2] = bottomShader;
			this.shaders[3] = leftShader;
			// Each path goes corner, centre, next corner clockwise; the four share only edges, so
			// clipping to each in turn paints the box once.
			RectF rect = new RectF(0, 0, w, h);
			PointF cetner = new PointF(sx, sy);
			Path[] paths = new Path[4];
			paths[0] = new Path();
			paths[0].moveTo(rect.left, rect.top);
			paths[0].lineTo(cetner.x, cetner.y);
			paths[0].lineTo(rect.right, rect.top);
			paths[0].close();
			paths[1] = new Path();
			paths[1].moveTo(rect.right, rect.top);
			paths[1].lineTo(cetner.x, cetner.y);
			paths[1].lineTo(rect.right, rect.bottom);
			paths[1].close();
			paths[2] = new Path();
			paths[2].moveTo(rect.right, rect.bottom);
			paths[2].lineTo(cetner.x, cetner.y);
			paths[2].lineTo(rect.left, rect.bottom);
			paths[2].close();
			paths[3] = new Path();
			paths[3].moveTo(rect.left, rect.bottom);
			paths[3].lineTo(cetner.x, cetner.y);
			paths[3].lineTo(rect.left, rect.top);
			paths[3].close();
			this.paths = paths;
			break;
		case Circle:
		default:
			break;
		}
	}

	/**
	 * Both array getters return the fields themselves, not copies.
	 */
	public Path[] getPaths() {
		return this.paths;
	}

	public Shader getShader(int i) {
		return this.shaders[i];
	}

	public Shader[] getShaders() {
		return this.shaders;
	}
}
