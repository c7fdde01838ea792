package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.util.Log;

import com.lanrobex.office.powerpoint.linebreak.TextLayouter;
import com.lanrobex.office.powerpoint.model.shape.TextShapeModel;
import com.lanrobex.office.powerpoint.model.shape.TextSource;
import com.lanrobex.office.powerpoint.model.slide.SlideSource;
import com.lanrobex.office.powerpoint.property.group.ParagraphProperties;
import com.lanrobex.office.powerpoint.property.group.ParagraphSource;
import com.lanrobex.office.powerpoint.property.group.TextBodyProperties;
import com.lanrobex.office.powerpoint.property.type.PlaceholderType;
import com.lanrobex.office.powerpoint.view.context.RenderContext;
import com.lanrobex.office.powerpoint.view.layout.TextLayout;
import com.lanrobex.office.powerpoint.view.render.ContentRenderer;

/**
 * Representation for a shape containing text.
 *
 */
public class TextShapeView extends BaseShapeView2 {

    private TextBodyProperties textProperties;
    private ParagraphSource textStyle;

    /**
     * Set by the constructor, refresh and copyFrom. Layout is then recomputed on the next draw.
     */
    private boolean needsLayout;
    TextLayout textLayout = null;

    public TextShapeView(RenderContext scaler, SlideSource style, TextShapeModel shape, ViewScale scale) {
        super(scaler, style, shape, scale);

        textProperties = new TextBodyProperties(shape.getBodyData());
        // The shape's own list style is created first. For a placeholder, the master style for its
        // type is merged in, and types other than title and body use the other style.
        textStyle = new ParagraphSource(shape.getListStyle());
        if (shape.isPlaceholder()) {
            if (shape.getPlaceholder().getType() == PlaceholderType.Title) {
                textStyle.mergeFrom(new ParagraphSource(style.getTitleStyle()));
            } else if (shape.getPlaceholder().getType() == PlaceholderType.Body) {
                textStyle.mergeFrom(new ParagraphSource(style.getBodyStyle()));
            } else {
                textStyle.mergeFrom(new ParagraphSource(style.getOtherStyle()));
            }
        }
        this.needsLayout = true;
    }

    @Override
    public final void refresh() {
        super.refresh();
        this.needsLayout = true;
    }

    @Override
    public final void drawWithTransform(Canvas canvas) {

        super.drawWithTransform(canvas);
        if (needsLayout) {
            // The flag is cleared first, and textLayout is reused on later draws until the flag is
            // set again.
            needsLayout = false;
            textLayout = new TextLayout();
            RenderContext scaler = this.getScaler();
            TextLayouter layouter = new TextLayouter(this.getScaler(), (TextSource) this.getShape());
            if (this.textProperties.isWrap()) {
                // Wrap width is the text box width minus both insets. For example, 300 minus 10
                // and 10 gives 280.
                layouter.setWidth((int) (getTextBox().getWidth() - scaler.toPixels(this.textProperties.getLeftInset()) - scaler.toPixels(this.textProperties.getRightInset())));
                layouter.layout(textLayout, this.getStyle().getColorMap(), this.textStyle);
            } else {
                // Without wrapping, the width is effectively unbounded, so lines are not broken
                // for width.
                layouter.setWidth(Integer.MAX_VALUE);
                layouter.layout(textLayout, this.getStyle().getColorMap(), this.textStyle);
            }
        }
        Log.e("textbox is null:", "" + (getTextBox() == null));
        Log.e("textshape id:", ((TextShapeModel)getShape()).getId() + " : " + ((TextShapeModel)getShape()).getName());
        // getTextBox() must not be null here. x0 is the box's left edge plus the left inset.
        int x0 = getTextBox().getLeft() + (int) getScaler().toPixels(this.textProperties.getLeftInset());
        int y0 = getTextBox().getTop();
        int y = y0 + (int) getScaler().toPixels(this.textProperties.getTopInset());
        
        // For top-anchored text, the first paragraph's space-before is taken back out when its
        // line spacing is not 1.
        if(this.textProperties.isTopAnchored()){
        	ParagraphProperties paragraphProps = new ParagraphProperties(this.textStyle);
        	paragraphProps.load((TextSource) getShape(), 0);
        	int firstParaLine = paragraphProps.getLineSpacing();
        	int before = paragraphProps.getSpaceBefore();
        	if(firstParaLine != 1){
                y -= getScaler().spacingToPixels(before);
        	}

        	paragraphProps.load((TextSource) getShape(), ((TextShapeModel)getShape()).getParagraphCount() - 1);
        	paragraphProps.getTabStops();
        	paragraphProps.getSpaceAfter();
        }
        
        ContentRenderer renderer = new ContentRenderer(this.getTextBox(), this.getScaler(), this.textLayout,
                (TextSource) this.getShape(), this.getStyle().getColorMap(), this.textStyle);
        
        renderer.draw(x0, y, 0, canvas);
    }

    @Override
    public final void copyFrom(BaseShapeView that) {
        // The superclass copies the geometry and redraws first.
        super.copyFrom(that);
        com.google.a.a.b.a(TextShapeView.class.isInstance(that));
        // Throws ClassCastException if that is not a TextShapeView.
        TextShapeView other = (TextShapeView) that;
        this.textProperties.clear();
        this.textProperties.copyFrom(other.textProperties);
        // textProperties is cleared before the copy, while textStyle is merged into without
        // clearing.
        this.textStyle.mergeFrom(other.textStyle);
        // The layout is rebuilt on the next draw.
        this.needsLayout = true;
        this.invalidate();
    }
}
