/*
 * Runs the conversion half of a DocumentSession. It gets a converter from the session's extractor,
 * registers the session for converter callbacks, then blocks until the extractor reports
 * EXTRACT_FINISH. It then reads the session state under the session lock and cancels the converter
 * when extraction was cancelled or threw. Finally it calls convert with an EditorController on the
 * context and the session's RecordStore.
 */
package com.lanrobex.office.powerpoint;

import android.util.Log;

final class ConvertTask implements Runnable {

    final DocumentSession session;

    ConvertTask(DocumentSession session) {
        this.session = session;
    }

    public final void run() {
        try {
            // The converter is stored on the session before bit 0x20 is set, and endSession
            // cancels it only once this field is non-null.
            this.session.converter = this.session.extractor.createConverter();
            this.session.converter.setListener(this.session);
            synchronized (this.session.lock) {
                this.session.state |= 32;
            }

            // Wait until extraction has finished
            while (true) {
                // The flag is checked under the lock the finish notifies on, so a finish between
                // the check and the wait is not missed.
                synchronized (this.session.context.getLock()){
                    synchronized (this.session.lock) {
                        if ((this.session.state & DocumentSession.EXTRACT_FINISH) == DocumentSession.EXTRACT_FINISH) {
                            break;
                        }
                    }
                    // An interrupt only prints its trace and the loop goes round again, so the
                    // wait ends only when EXTRACT_FINISH is set.
                    try {
                        this.session.context.getLock().wait();
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }

            boolean extractSucceeded;
            synchronized (this.session.lock) {
                if((this.session.state & DocumentSession.EXTRACT_CANCEL) != DocumentSession.EXTRACT_CANCEL
                        && (this.session.state & DocumentSession.EXTRACT_EXCEPTION) != DocumentSession.EXTRACT_EXCEPTION) {
                    extractSucceeded = true;
                } else {
                    extractSucceeded = false;
                }
            }
            if(!extractSucceeded) {
                this.session.converter.cancel();
            }

            // convert is called whether or not cancel() ran just above.
            this.session.converter.convert(
                    EditorController.create(this.session.context),
                    this.session.output);
        } catch (Throwable ex) {
            Log.e("Lanrobex", "Ooo Convert", ex);
        }
    }
}
