/*
 * Runs the session's extractor over its context into the RecordStore on a pool thread. The outcome
 * reaches the session through the extractor's callbacks, and anything thrown here is only logged.
 */
package com.lanrobex.office.powerpoint;

import android.util.Log;

final class ExtractTask implements Runnable {

    final DocumentSession session;

    ExtractTask(DocumentSession session) {
        this.session = session;

    }

    @Override
    public final void run() {
        try {
            this.session.extractor.extract(this.session.context, this.session.output);
        }catch(Throwable ex) {
            Log.e("Lanrobex", "Ooo Extract", ex);
        }
    }
}
