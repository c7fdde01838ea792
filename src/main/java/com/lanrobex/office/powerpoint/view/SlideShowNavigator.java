/*
 * Builds the view of one slide from three levels: its master, its layout and the slide itself,
 * each turned into a SlideLayer of shape views. Master and layout placeholders are not drawn. They
 * are indexed by placeholder index and by a type key so that a placeholder one level down can copy
 * their settings, trying the index first and then the key. The background comes from the lowest
 * level that defines one.
 */
package com.lanrobex.office.powerpoint.view;

import android.util.Log;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.attributes.DefaultStyles;
import com.lanrobex.office.powerpoint.property.type.PlaceholderType;
import com.lanrobex.office.powerpoint.attributes.values.PlaceholderInfo;
import com.lanrobex.office.powerpoint.attributes.values.PresentationProperties;
import com.lanrobex.office.powerpoint.attributes.values.TextStyle;
import com.lanrobex.office.powerpoint.model.drawing.Background;
import com.lanrobex.office.powerpoint.model.drawing.ShapeCollection;
import com.lanrobex.office.powerpoint.model.shape.ShapeModel;
import com.lanrobex.office.powerpoint.model.slides.Slide;
import com.lanrobex.office.powerpoint.model.slides.SlideLayout;
import com.lanrobex.office.powerpoint.model.slides.SlideMaster;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SlideShowNavigator {

	private PresentationProperties firstSlideSource;
	private PPTContext context;

	public SlideShowNavigator(PPTContext packageReader) {
		this.context = packageReader;
		firstSlideSource = packageReader.getRecordView();
	}

	/**
	 * The key depends only on group, so placeholders of one type share a key and the later one
	 * replaces the earlier in a map. shapeId takes part only in the null check.
	 */
	private static String makeKey(PlaceholderType group, Integer shapeId) {
		if (group == null && shapeId == null) {
			throw new IllegalArgumentException();
		}
		return group + "_0";
	}

	public int getFirstSlideNumber() {
		return firstSlideSource.getFirstSlideNumber();
	}

	public int getSlideCount() {
		return context.getSlideCount();
	}

	public SlideView navigateToSlide(GraphicsContext renderContext, int slideNum) {
		// A null slide gives a null result rather than an exception.
		Slide slide = context.getSlideByIndex(slideNum);
		SlideView slideView;
		if (slide == null) {
			slideView = null;
		} else {
			// checkNotNull throws NullPointerException if the slide has no layout or the layout
			// has no master.
			SlideLayout drawingPage = (SlideLayout) com.google.common.base.Preconditions.checkNotNull(slide
					.getLayout());
			SlideMaster drawingLibrary = (SlideMaster) com.google.common.base.Preconditions.checkNotNull(drawingPage
					.getMaster());
			TextStyle renderContext0 = DefaultStyles.textStyle;
			TextStyle context = new TextStyle(
					this.context.getRecordView().getDefaultTextStyle());
			context.merge(renderContext0);
			Map<String, BaseShapeView> masterIdMap;
			Map<Integer, BaseShapeView> masterShapeIdMap;
			ShapeCollection shapeMap;
			SlideLayer masterLayer;
			{
				masterIdMap = new HashMap<String, BaseShapeView>();
				masterShapeIdMap = new HashMap<Integer, BaseShapeView>();
				shapeMap = drawingLibrary.getShapes();
				
				masterLayer = new SlideLayer(renderContext,
						drawingLibrary, shapeMap);
				Iterator<ShapeModel> shapeIter = shapeMap
						.shapeIterator();
				while (shapeIter.hasNext()) {
					ShapeModel spModel = shapeIter.next();
					BaseShapeView sp = ShapeViewFactory.createView(
							renderContext, drawingLibrary, spModel,
							masterLayer);
					// Master placeholders are only recorded for lookup and never added to the
					// master layer.
					if (spModel.isPlaceholder()) {
						PlaceholderInfo idSource = spModel
								.getPlaceholder();
						masterIdMap.put(
								makeKey(idSource.getType(), idSource.getIndex()), sp);
						// A placeholder without an index can be matched only through its type key.
						if(idSource.getIndex()!=null) {
							masterShapeIdMap.put(idSource.getIndex(),sp);
						}
					} else if (slide.showsMasterShapes()
							&& drawingPage.showsMasterShapes()) {
						masterLayer.addShape(sp);
					}
				}
			}
			Map<String, BaseShapeView> layoutIdMap;
			Map<Integer, BaseShapeView> layoutShapeIdMap;
			ShapeCollection layoutShapeMap;
			SlideLayer layoutLayer;
			{
				layoutIdMap = new HashMap<String, BaseShapeView>();
				layoutShapeIdMap = new HashMap<Integer, BaseShapeView>();
				layoutShapeMap = drawingPage.getShapes();
				layoutLayer = new SlideLayer(renderContext,
						drawingPage, layoutShapeMap);
				Iterator<ShapeModel> shape = layoutShapeMap
						.shapeIterator();
				while (shape.hasNext()) {
					ShapeModel shapeRecord = shape.next();
					BaseShapeView sp = ShapeViewFactory.createView(
							renderContext, drawingPage, shapeRecord,
							layoutLayer);
					if (shapeRecord.isPlaceholder()) {
						PlaceholderInfo LayoutReference = shapeRecord
								.getPlaceholder();
						Integer shapeIdFromLayout = LayoutReference.getIndex();
						String idFromLayout = makeKey(LayoutReference.getType(), shapeIdFromLayout);
						BaseShapeView master = null;
						// For example, a layout placeholder with index 2 first tries
						// masterShapeIdMap at 2, then masterIdMap at its type key.
						if(shapeIdFromLayout!=null)
						{
							master = masterShapeIdMap.get(shapeIdFromLayout);
						}
						if(master==null)
						{
							master = masterIdMap.get(idFromLayout);
						}
						if (master != null) {
							sp.copyFrom(master);
						}
						// The stored view already carries the master's settings, so slide
						// placeholders inherit through the layout.
						layoutIdMap.put(idFromLayout, sp);
						if(shapeIdFromLayout!=null)
						{
							layoutShapeIdMap.put(shapeIdFromLayout, sp);
						}
					} else if (slide.showsMasterShapes()) {
						layoutLayer.addShape(sp);
					}
				}
			}
			ShapeCollection slideShapeMap = slide.getShapes();
			SlideLayer slideLayer = new SlideLayer(renderContext,
					slide, slideShapeMap);
			Iterator<ShapeModel> shape = slideShapeMap.shapeIterator();
			while (shape.hasNext()) {
				ShapeModel shapeRecord = shape.next();
				BaseShapeView sp = ShapeViewFactory.createView(
						renderContext, slide, shapeRecord, slideLayer);
				if (shapeRecord.isPlaceholder()) {
					PlaceholderInfo LayoutReference = shapeRecord
							.getPlaceholder();
					Integer shapeIdFromLayout = LayoutReference.getIndex();
					String idFromLayout = makeKey(LayoutReference.getType(), shapeIdFromLayout);
					BaseShapeView layout = null;
					// The search order is layout by index, master by index, layout by key, then
					// master by key; the first hit wins.
					if(shapeIdFromLayout!=null) {
						layout = layoutShapeIdMap.get(shapeIdFromLayout);
						if(layout==null)
							layout = masterShapeIdMap.get(shapeIdFromLayout);
					}
					if(layout==null) {
						layout = layoutIdMap.get(idFromLayout);
						if (layout == null) {
							layout = masterIdMap.get(idFromLayout);
						}
					}
					if (layout != null) {
						sp.copyFrom(layout);
					} else {
						// With no match, the shape keeps what createView gave it and only the key
						// is logged.
						Log.w("Lanrobex", idFromLayout);
					}
				}
				// Every slide shape, placeholder or not, is added to the layer.
				slideLayer.addShape(sp);
			}

			slideView = new SlideView(this.context,
					masterLayer, layoutLayer, slideLayer);

			// The slide background overrides the layout's, which overrides the master's. The fill
			// is always resolved against the master's theme.
			Background backgroundModel = drawingLibrary.getBackground();
			if (drawingPage.getBackground() != null) {
				backgroundModel = drawingPage.getBackground();
			}
			if(slide.getBackground()!=null)
			{
				backgroundModel = slide.getBackground();
			}
			if (backgroundModel != null) {
				slideView.setFill(
						backgroundModel.resolveFill(drawingLibrary.getTheme()),
						backgroundModel.getRefColor());
			}
		}
		return slideView;
	}
}
