/*
 * Turns a picture fill into a BitmapShader on the shape's paint. updateTransform captures the fill
 * data. applyPaint later reads that fill, finds the picture through the presentation, reads its
 * pixel size and loads a bitmap sized for the shape. With neither tiling nor cropping the bitmap
 * is stretched over the shape; otherwise it may be cropped and is then either tiled, using the
 * fill's scale, flip, alignment and offset, or stretched.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.lanrobex.office.powerpoint.BitmapCache;
import com.lanrobex.office.powerpoint.bullet.ResourceId;
import com.lanrobex.office.powerpoint.model.shape.BitmapFillShape;
import com.lanrobex.office.powerpoint.model.data.FilePictureData;
import com.lanrobex.office.powerpoint.model.slide.SlideSource;
import com.lanrobex.office.powerpoint.property.CropRect;
import com.lanrobex.office.powerpoint.property.FillStyle;
import com.lanrobex.office.powerpoint.property.TileSettings;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;

public final class BitmapFillShapeView extends GeometryShapeView {
	/**
	 * Set by updateTransform; applyPaint casts its value to FillStyle.
	 */
	private InheritableValue pictureFill;
	
    public BitmapFillShapeView(GraphicsContext scaler, SlideSource style, BitmapFillShape shape, SlideLayer scale) {
        super(scaler, style, shape, scale);
    }

    @Override
    protected final void applyPaint(Paint paint) {
        super.applyPaint(paint);
        final FillStyle fillStyle = (FillStyle) this.pictureFill.getValue();
        final ResourceId pictureId = fillStyle.getPictureId();
        final FilePictureData picture = this.getStyle().getPresentation().getPicture(pictureId);
        if (picture != null) {
            this.getScaler().getBitmapLoader();
            // A null result leaves the paint as the base class set it.
            final BitmapFactory.Options info = BitmapCache.readImageBounds(picture);
            if (info != null) {
                // With a shader the paint color still supplies alpha, so opaque black draws the
                // bitmap fully opaque.
                paint.setColor(Color.BLACK);
                final int bitmapWidth = info.outWidth;
                final int bitmapHeight = info.outHeight;
                if (fillStyle.getTile() == null && fillStyle.getCropRect() == null) {
                    // A picture larger than the shape in either direction is loaded at the shape's
                    // truncated pixel size and used with no matrix; a smaller one is loaded whole
                    // and scaled up.
                    if (bitmapWidth > this.getWidth() || bitmapHeight > this.getHeight()) {
                        final Bitmap tiledto = this.getScaler().getBitmapLoader().loadScaledBitmap(picture, pictureId, (int)this.getWidth(), (int)this.getHeight());
                        if (tiledto != null) {
                            paint.setShader(new BitmapShader(tiledto, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                        }
                    }
                    else {
                        final Bitmap tiledto = this.getScaler().getBitmapLoader().loadBitmap(picture, pictureId);
                        if (tiledto != null) {
                            final Matrix scaleBitmap = new Matrix();
                            // E.g. a 200x100 bitmap in a 400x300 shape gets factors 2 and 3.
                            scaleBitmap.setScale(this.getWidth() / tiledto.getWidth(), this.getHeight() / tiledto.getHeight(), 0.0f, 0.0f);
                            final BitmapShader bitmapShader = new BitmapShader(tiledto, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                            bitmapShader.setLocalMatrix(scaleBitmap);
                            paint.setShader(bitmapShader);
                        }
                    }
                }
                else {
                    // Factor from picture pixels to device pixels, with 96 dpi as 1; e.g. 192 dpi
                    // gives 2.
                    final float scale = this.getScaler().getDpi() / 96.0f;
                    float scaleValue = 1.0f;
                    Bitmap tiledto;
                    if (bitmapWidth > this.getWidth() || bitmapHeight > this.getHeight()) {
                        // Uniform reduction so the picture fits inside the shape; e.g. 1000x500 in
                        // a 400x400 shape gives min(0.4, 0.8) = 0.4 and is loaded at 400x200. The
                        // crop maths below uses this factor, which stays 1 when nothing is
                        // reduced.
                        scaleValue = Math.min(this.getWidth() / bitmapWidth, this.getHeight() / bitmapHeight);
                        float scaleWidth = bitmapWidth * scaleValue;
                        float scaleHeight = bitmapHeight * scaleValue;
                        int owidth = (int)scaleWidth;
                        int oheight = (int)scaleHeight;
                        // Truncation can give 0 for a very thin picture, so each side keeps at
                        // least 1 pixel.
                        if (owidth <= 0) {
                            owidth = 1;
                        }
                        if (oheight <= 0) {
                            oheight = 1;
                        }
                        tiledto = this.getScaler().getBitmapLoader().loadScaledBitmap(picture, pictureId, owidth, oheight);
                    }
                    else {
                        tiledto = this.getScaler().getBitmapLoader().loadBitmap(picture, pictureId);
                    }
                    if (tiledto != null) {
                        final CropRect cropRect = fillStyle.getCropRect();
                        // The tiling branch breaks out of this block, so the stretch at its end
                        // runs only for a crop without tiling.
                        shaderSetup: {
                            if (cropRect != null) {
                                // Crop edges use 100000 for the whole picture, so 25000 becomes
                                // 0.25.
                                float cropLeft = cropRect.getLeft() / 100000.0f;
                                float cropTop = cropRect.getTop() / 100000.0f;
                                float cropRight = cropRect.getRight() / 100000.0f;
                                float cropBottom = cropRect.getBottom() / 100000.0f;
                                if (cropLeft != 0.0f || cropTop != 0.0f || cropRight != 0.0f || cropBottom != 0.0f) {
                                	// These are measured in the loaded bitmap's pixels; e.g. a
                                	// 400x200 bitmap with left and right crops of 0.25 keeps x
                                	// from 100 to 300, a width of 200.
                                	float croppedLeft = cropLeft * bitmapWidth * scaleValue;
                                	float croppedTop = cropTop * bitmapHeight * scaleValue;
                                	float croppedRight = (1.0f - cropRight) * bitmapWidth * scaleValue;
                                	float croppedBottom = (1.0f - cropBottom) * bitmapHeight * scaleValue;
                                	float croppedWidth = croppedRight - croppedLeft;
                                	float croppedHeight = croppedBottom - croppedTop;
                                    // A region smaller than the shape in both directions is cut as
                                    // it is; otherwise the cut rectangle's coordinates are
                                    // multiplied by the factor that fits the region to the shape.
                                    if (croppedWidth < this.getWidth() && croppedHeight < this.getHeight()) {
                                        tiledto = Bitmap.createBitmap(tiledto, (int)croppedLeft, (int)croppedTop, (int)(croppedRight - croppedLeft), (int)(croppedBottom - croppedTop));
                                    }
                                    else {
                                    	float fitScale = Math.min(this.getWidth() / (croppedRight - croppedLeft), this.getHeight() / (croppedBottom - croppedTop));
                                        tiledto = Bitmap.createBitmap(tiledto, (int)(croppedLeft * fitScale), (int)(croppedTop * fitScale), (int)(croppedWidth * fitScale), (int)(croppedHeight * fitScale));
                                    }
                                }
                            }
                            if (tiledto != null) {
                                final TileSettings tileMatrix = fillStyle.getTile();
                                if (tileMatrix != null) {
                                	// Tile scales use 100000 for 100%, so 50000 draws tiles at
                                	// half size.
                                	float widthScale = tileMatrix.getScaleX().getValue() / 100000.0f;
                                	float heightScale = tileMatrix.getScaleY().getValue() / 100000.0f;
                                    // The flip value yields the x and y tile modes, in that order,
                                    // for the shader.
                                    final Shader.TileMode[] tileModes = GradientPainter.getTileModes(tileMatrix.getFlip().getValue());
                                    final BitmapShader bitmapShader2 = new BitmapShader(tiledto, tileModes[0], tileModes[1]);
                                    final Matrix tileBitmap = new Matrix();
                                    // Maps the loaded bitmap, which may be reduced or cropped,
                                    // back to the picture's own pixel size times dpi/96 times the
                                    // tile scale. E.g. a picture 1000 px wide, loaded at 400, with
                                    // a dpi factor of 2 and a scale of 1 gives 1000*2/400 = 5, a
                                    // 2000 px tile.
                                    tileBitmap.setScale(bitmapWidth * scale / tiledto.getWidth() * widthScale, bitmapHeight * scale / tiledto.getHeight() * heightScale, 0.0f, 0.0f);
                                	// The alignment offset comes from the shape size and that tile
                                	// size. The fill's own offsets are then added, converted like
                                	// the shape size and also multiplied by dpi/96.
                                	float[] tileOffset = GradientPainter.computeTileOffset(tileMatrix.getAlignment().getValue(), (int)this.getWidth(), (int)this.getHeight(), (int)(bitmapWidth * scale * widthScale), (int)(bitmapHeight * scale * heightScale));
                                    tileOffset[0] += (float) (this.getScaler().toPixels(tileMatrix.getOffsetX().getLength()) * this.getScaleX() * scale);
                                    tileOffset[1] += (float) (this.getScaler().toPixels(tileMatrix.getOffsetY().getLength()) * this.getScaleY() * scale);
                                    // Translating after setScale keeps the offset in shape pixels
                                    // rather than tile-scaled ones.
                                    tileBitmap.postTranslate(tileOffset[0], tileOffset[1]);
                                    bitmapShader2.setLocalMatrix(tileBitmap);
                                    paint.setShader(bitmapShader2);
                                    break shaderSetup;
                                }
                                final Matrix scaleBitmap2 = new Matrix();
                                scaleBitmap2.setScale(this.getWidth() / tiledto.getWidth(), this.getHeight() / tiledto.getHeight(), 0.0f, 0.0f);
                                final BitmapShader bitmapShader3 = new BitmapShader(tiledto, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                                bitmapShader3.setLocalMatrix(scaleBitmap2);
                                paint.setShader(bitmapShader3);
                            }
                        }
                    }
                }
            }
        }
        else {
            // Without a picture the fill draws nothing.
            paint.setColor(Color.TRANSPARENT);
        }
    }
    
    @Override
    protected final void updateTransform() {
    	// Rebuilt from the shape's fill data each time this runs, before the base geometry work.
    	this.pictureFill = new InheritableValue(((BitmapFillShape)this.getShape()).getFillData());
        super.updateTransform();
    }
}
