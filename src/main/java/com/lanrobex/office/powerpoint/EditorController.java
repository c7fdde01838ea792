/*
 * Wraps a PPTContext and sends every change to the document through the context's own lock: fonts,
 * slides, shapes, pictures, layouts, masters and the record tree. Each change is therefore
 * serialized with any other code that synchronizes on that lock. Controllers come only from
 * create. Each method is one locked call that passes its argument unchanged to the context.
 */
package com.lanrobex.office.powerpoint;

import com.lanrobex.office.powerpoint.model.slide.FontEntry;
import com.lanrobex.office.powerpoint.model.data.FilePictureData;
import com.lanrobex.office.powerpoint.model.slides.SlideLayout;
import com.lanrobex.office.powerpoint.model.slides.SlideMaster;
import com.lanrobex.office.powerpoint.model.slides.Slide;
import com.lanrobex.office.powerpoint.record.RecordTree;
import com.lanrobex.office.powerpoint.records.Shape;
import com.lanrobex.office.powerpoint.bullet.ResourceId;

/*
 * 在PPTContext的锁内修改文档
 */
public final class EditorController {

	/**
	 * The context owns both the document state and the lock object, and the controller keeps no
	 * state of its own.
	 */
	private PPTContext context;

	private EditorController(PPTContext context) {
		this.context = context;
	}

	/**
	 * The constructor is private, so this factory is the only way to get a controller. Each call
	 * makes a new one, and several controllers can work on one context safely because the locking
	 * happens on the context.
	 */
	public static EditorController create(PPTContext context) {
		return new EditorController(context);
	}

	public final PPTContext getContext() {
		return this.context;
	}

	public final void addFont(FontEntry command) {
		synchronized (context.getLock()) {
			this.context.addFont(command);
		}
	}

	public final void addSlide(Slide format) {
		synchronized (context.getLock()) {
			this.context.addSlide(format);
		}
	}

	public final void setRecordTree(RecordTree recordTree) {
		synchronized (context.getLock()) {
			this.context.setRecordTree(recordTree);
		}
	}

	public final void addShape(Shape text) {
		synchronized (context.getLock()) {
			this.context.addShape(text);
		}
	}

	/**
	 * Pictures, layouts and masters are stored under their resource id. What happens with a
	 * duplicate id is decided by PPTContext.
	 */
	public final void putPicture(ResourceId rId, FilePictureData data) {
		synchronized (context.getLock()) {
			this.context.putPicture(rId, data);
		}
	}

	public final void putLayout(ResourceId rId, SlideLayout data) {
		synchronized (context.getLock()) {
			this.context.putLayout(rId, data);
		}
	}

	public final void putMaster(ResourceId rId, SlideMaster format) {
		synchronized (context.getLock()) {
			this.context.putMaster(rId, format);
		}
	}
}
