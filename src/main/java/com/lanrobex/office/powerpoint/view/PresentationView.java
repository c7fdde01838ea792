/*
 * A scrollable Android view that draws one SlideView and owns the GraphicsContext that holds its
 * zoom. The scroll range is how far the slide overflows the view, recomputed whenever the slide,
 * the view size or the scale changes. onDraw either shifts the slide by the scroll position or
 * centres it on an axis where it fits.
 */
package com.lanrobex.office.powerpoint.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;
import com.lanrobex.office.ui.AbstractScrollView;

public class PresentationView extends AbstractScrollView {
	private GraphicsContext graphicsContext;
	private Matrix matrix;
	private int offsetX = 0;
	private int offsetY = 0;
	private SlideView slideView;
	private Paint fillPaint;
	private Paint strokePaint;

	public PresentationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.graphicsContext = new GraphicsContext(this);
		this.matrix = new Matrix();
		this.fillPaint = new Paint();
		this.strokePaint = new Paint();
	}

	/**
	 * Each offset is the slide size minus the view size, clamped at 0. For example, a 1200-wide
	 * slide in an 800-wide view gives offsetX 400, and a 600-wide slide gives 0.
	 */
	private void updateScrollRange() {
		if (slideView == null) {
			this.offsetX = 0;
			this.offsetY = 0;
		} else {
			this.offsetX = slideView.getWidth() - getWidth();
			this.offsetY = slideView.getHeight() - getHeight();
			if (this.offsetX < 0) {
				this.offsetX = 0;
			}
			if (this.offsetY < 0) {
				this.offsetY = 0;
			}
		}
		onScrollRangeChanged();
	}

	@Override
	public final int getOffsetX() {
		return this.offsetX;
	}

	@Override
	public final int getOffsetY() {
		return this.offsetY;
	}

	public GraphicsContext getGraphicsContext() {
		return this.graphicsContext;
	}

	/**
	 * The cache is cleared first because its bitmaps were decoded at the old scale. The slide is
	 * refreshed before the range is recomputed, so the range reads the new slide size.
	 */
	public void notifyScale(double scale) {
		this.graphicsContext.getBitmapLoader().clearCache();
		this.graphicsContext.setScale(scale);
		if (this.slideView != null)
			this.slideView.refresh();
		updateScrollRange();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (this.slideView != null) {
			this.matrix.reset();
			int actualX = -scrollPositionX;
			int actualY = -scrollPositionY;
			// Center the slide along an axis where it fits into the view
			if (this.offsetX == 0) {
				// For example, an 800-wide view and a 600-wide slide give x 100. A negative scroll
				// position is ignored on this axis.
				actualX = (getWidth() - this.slideView.getWidth()) / 2;
			}
			if (this.offsetY == 0) {
				actualY = (getHeight() - this.slideView.getHeight()) / 2;
			}
			this.matrix.preTranslate(actualX, actualY);

			// The translation is prepended to the canvas's existing matrix, so any transform
			// already on it is kept. restore undoes both.
			canvas.save();
			Matrix existingMat = canvas.getMatrix();
			existingMat.preConcat(matrix);
			canvas.setMatrix(existingMat);
			this.slideView.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateScrollRange();
	}

	public void setContentView(SlideView slideView) {
		this.slideView = slideView;
		updateScrollRange();
		invalidate();
	}
}
