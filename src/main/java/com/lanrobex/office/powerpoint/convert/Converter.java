/*
 * Base class for model builders: it holds the listener that subclasses report to and a cancel flag
 * that subclasses check between steps.
 */
package com.lanrobex.office.powerpoint.convert;

import com.lanrobex.office.powerpoint.EditorController;
import com.lanrobex.office.powerpoint.extract.ConvertListener;
import com.lanrobex.office.powerpoint.storage.RecordStore;

/**
 * Builds the document model from the record store. convert is called even after cancel; it never
 * throws and always ends with onConvertFinish.
 */
public abstract class Converter {
    protected ConvertListener listener;
    /**
     * volatile, so a cancel from another thread is seen by the thread running convert.
     */
    protected volatile boolean cancelled;

    public void setListener(ConvertListener listener) {
        this.listener = listener;
    }

    public void cancel() {
        this.cancelled = true;
    }

    public abstract void convert(EditorController controller, RecordStore input);
}
