/*
 * Draws a shape's text body inside its box. The constructor builds the text style by merging, in
 * priority order, the shape's own list style, the style for its placeholder kind and the
 * presentation default. Drawing lays the paragraphs out only when flagged, picks a starting point
 * from the insets and the vertical anchor, and hands the lines to a renderer. refresh and copyFrom
 * raise the flag so the next draw reflows the text.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;

import com.google.common.base.Preconditions;
import com.lanrobex.office.powerpoint.attributes.values.TextStyle;
import com.lanrobex.office.powerpoint.linebreak.TableLayout;
import com.lanrobex.office.powerpoint.model.shape.TextShapeModel;
import com.lanrobex.office.powerpoint.model.drawing.TextSource;
import com.lanrobex.office.powerpoint.model.slide.SlideSource;
import com.lanrobex.office.powerpoint.model.paragraph.ParagraphProperties;
import com.lanrobex.office.powerpoint.property.group.TextBodyProperties;
import com.lanrobex.office.powerpoint.property.type.PlaceholderType;
import com.lanrobex.office.powerpoint.property.type.TextAnchor;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;
import com.lanrobex.office.powerpoint.view.layout.LineSequence;
import com.lanrobex.office.powerpoint.view.render.ContentRenderer;

/**
 * Representation for a shape containing text.
 *
 */
public class TextShapeView extends GeometryShapeView {

    private TextBodyProperties textProperties;
    private TextStyle textStyle;

    /**
     * Set by the constructor, refresh and copyFrom, and cleared by the draw that rebuilds
     * textLayout, so layout runs once per change rather than on every draw.
     */
    private boolean needsLayout;
    /**
     * Null until the first draw.
     */
    LineSequence textLayout = null;

    public TextShapeView(GraphicsContext scaler, SlideSource style, TextShapeModel shape, SlideLayer scale) {
        super(scaler, style, shape, scale);

        textProperties = new TextBodyProperties(shape.getBodyData());
        textStyle = new TextStyle(shape.getListStyle());
        // Only placeholders pick up a slide-level style: Title and Body each have their own, and
        // every other placeholder type gets the other style.
        if (shape.isPlaceholder()) {
            if (shape.getPlaceholder().getType() == PlaceholderType.Title) {
                textStyle.merge(style.getTitleStyle());
            } else if (shape.getPlaceholder().getType() == PlaceholderType.Body) {
                textStyle.merge(style.getBodyStyle());
            } else {
                textStyle.merge(style.getOtherStyle());
            }
        }
        // Levels none of them gives come from the presentation's default text style.
        textStyle.merge(style.getPresentation().getRecordView().getDefaultTextStyle());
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
            needsLayout = false;
            textLayout = new LineSequence();
            GraphicsContext scaler = this.getScaler();
            TableLayout layouter = new TableLayout(this.getScaler(), (TextSource) this.getShape());
            if (this.textProperties.isWrap()) {
                // The wrapping width is the box width less both insets, truncated; e.g. a 500 px
                // box with 10 px insets gives 480.
                layouter.setLineLimit((int) (getBounds().getWidth() - scaler.toScaledPixels(this.textProperties.getLeftInset()) - scaler.toScaledPixels(this.textProperties.getRightInset())));
                layouter.layoutParagraphs(textLayout, this.getStyle().getColorScheme(), this.textStyle);
            } else {
                // Without wrap the limit is effectively unbounded, so no width limit applies.
                layouter.setLineLimit(Integer.MAX_VALUE);
                layouter.layoutParagraphs(textLayout, this.getStyle().getColorScheme(), this.textStyle);
            }
        }
        // getBounds() must not be null here. x0 is the box's left edge plus the left inset.
        int x0 = getBounds().getLeft() + (int) getScaler().toScaledPixels(this.textProperties.getLeftInset());
        int y0 = getBounds().getTop();
        // y starts at the box top plus the top inset and is then shifted by the anchor rules
        // below.
        int y = y0 + (int) getScaler().toScaledPixels(this.textProperties.getTopInset());
        
        // For top-anchored text, the first paragraph's space-before is taken back out when it is
        // an absolute length.
        if(this.textProperties.isTopAnchored()){
        	ParagraphProperties paragraphProps = new ParagraphProperties(this.textStyle);
        	paragraphProps.load((TextSource) getShape(), 0);
        	int beforeType = paragraphProps.getSpaceBeforeType();
        	int before = paragraphProps.getSpaceBeforeValue();
        	if(beforeType == 3){
                y -= getScaler().spacingToPixels(before);
        	}

        	paragraphProps.load((TextSource) getShape(), ((TextShapeModel)getShape()).getParagraphCount() - 1);
        	paragraphProps.getTabStops();
        	paragraphProps.getIndent();
        } else {
            // Text anchored at the middle or the bottom moves down by the room its lines leave.
            int room = getBounds().getHeight() - (int) getScaler().toScaledPixels(this.textProperties.getTopInset())
                    - (int) getScaler().toScaledPixels(this.textProperties.getBottomInset()) - textLayout.getHeight();
            // E.g. a 300 px box with 10 px insets and 180 px of lines leaves 100, so Bottom moves
            // the text down 100 and other anchors move it down 50. Text taller than the box gives
            // a negative room and moves up.
            y += this.textProperties.getAnchor() == TextAnchor.Bottom ? room : room / 2;
        }
        
        // The renderer gets the box bounds, the laid-out lines and the merged style, then draws
        // from the computed start point.
        ContentRenderer renderer = new ContentRenderer(this.getBounds(), this.getScaler(), this.textLayout,
                (TextSource) this.getShape(), this.getStyle().getColorScheme(), this.textStyle);
        
        renderer.draw(x0, y, 0, canvas);
    }

    @Override
    public final void copyFrom(BaseShapeView that) {
        super.copyFrom(that);
        // Only another text view can supply text properties; for anything else Guava throws
        // IllegalArgumentException.
        Preconditions.checkArgument(TextShapeView.class.isInstance(that));
        TextShapeView other = (TextShapeView) that;
        this.textProperties.copyFrom(other.textProperties);
        // textProperties and textStyle keep their own values and take the other's where they have
        // none.
        this.textStyle.merge(other.textStyle);
        // The merged style and copied properties only take effect when the next draw reflows the
        // text.
        this.needsLayout = true;
        this.invalidate();
    }
}
