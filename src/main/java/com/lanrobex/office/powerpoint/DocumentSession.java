/*
 * Coordinates loading one presentation file. The constructor picks an Extractor for the context's
 * file and a RecordStore as output, and startSession hands an ExtractTask and a ConvertTask to a
 * two-thread pool. Both tasks report back through the callbacks here, each of which ORs a bit into
 * state under lock, and ConvertTask waits on the context lock until onExtractFinish sets
 * EXTRACT_FINISH and notifies. onConvertFinish turns the collected bits into one call to the
 * status listener. endSession cancels unfinished work, waits for the pool, clears temp files and
 * drops the context.
 */
package com.lanrobex.office.powerpoint;

import android.util.Log;

import com.lanrobex.office.powerpoint.convert.Converter;
import com.lanrobex.office.powerpoint.convert.SessionCallbacks;
import com.lanrobex.office.powerpoint.storage.RecordStore;
import com.lanrobex.office.powerpoint.extract.ConvertListener;
import com.lanrobex.office.powerpoint.storage.DocumentChunk;
import com.lanrobex.office.powerpoint.extract.ExtractListener;
import com.lanrobex.office.powerpoint.extract.Extractor;
import com.lanrobex.office.powerpoint.extract.ExtractorFactory;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DocumentSession implements SessionCallbacks, ExtractListener, ConvertListener {
    DocumentSessionStatusListener listener;

    /**
     * Bit set of the constants below, read and written only under lock. The constructor starts it
     * at 1 and ConvertTask adds 0x0020, and neither value has a named constant. For example, with
     * extraction finished and conversion started it reads 1 | 0x02 | 0x10 | 0x20 | 0x40 = 0x73.
     */
    int state;
    static final int EXTRACT_START = 0x0002;
    static final int EXTRACT_EXCEPTION = 0x0004;
    static final int EXTRACT_CANCEL = 0x0008;
    static final int EXTRACT_FINISH = 0x0010;
    static final int CONVERT_START = 0x0040;
    static final int CONVERT_EXCEPTION = 0x0080;
    static final int CONVERT_CANCEL = 0x0100;
    static final int CONVERT_FINISH = 0x0200;
    static final int END_SESSION = 0x0400;
    /**
     * Guards state; it is a different object from context.getLock(), which ConvertTask waits on.
     */
    Object lock;
    PPTContext context;
    Extractor extractor;
    RecordStore output;
    Converter converter;
    /**
     * Set by both onExtractStart and onConvertStart, so each finish log reports the time since
     * whichever of the two ran last.
     */
    private long startTime;

    DocumentSession(PPTContext context) throws IOException {
        this.context = context;
        ExtractorFactory.init();
        this.extractor = ExtractorFactory.create(context.getFile());
        // A file with no matching extractor ends construction with an IOException carrying message
        // 103, before the thread pool is created.
        if(this.extractor == null) {
            throw new IOException(context.getMessageProvider().getMessage(103));
        } else {
            this.extractor.setListener(this);
            this.output = new RecordStore(this.context);
            this.output.setListener(this);
            // Two threads are needed because ConvertTask blocks until extraction finishes, so
            // ExtractTask must run on its own thread at the same time.
            this.executor = Executors.newFixedThreadPool(2);
            this.lock = new Object();
            this.state = 1;
        }
    }

    @Override
    public final void onExtractStart() {
        synchronized (lock) {
            state |= EXTRACT_START;
        }

        startTime = System.currentTimeMillis();
        Log.i("Lanrobex", "ExtractStart");
    }

    @Override
    public final synchronized void onAppend(DocumentChunk chunk) {
        Log.i("Lanrobex", "Append : " + chunk);
    }

    @Override
    public final void onExtractException(Exception exception) {
        synchronized (lock) {
            state |= EXTRACT_EXCEPTION;
        }

        // Kept for onConvertFinish, which passes it to the status listener ahead of any convert
        // exception.
        extractException = exception;
        Log.i("Lanrobex", "ExtractException");
        Log.e("Lanrobex", null, exception);
    }

    @Override
    public final void onExtractCancel() {
        synchronized (lock) {
            state |= EXTRACT_CANCEL;
        }
        Log.i("Lanrobex", "ExtractCancel");
    }

    @Override
    public final void onConvertException(Exception exception) {
        synchronized (lock) {
            state |= CONVERT_EXCEPTION;
        }

        convertException = exception;
        Log.i("Lanrobex", "ConvertException");
        Log.e("Lanrobex", null, exception);
    }

    @Override
    public final void onExtractFinish() {
        synchronized (lock) {
            state |= EXTRACT_FINISH;
        }


        Log.i("Lanrobex", "ExtractFinish");
        // Wake up the convert task waiting for extraction to finish
        synchronized (context.getLock()) {
            context.getLock().notifyAll();
        }

        Log.i("Lanrobex", "时间 : " + (System.currentTimeMillis() - startTime));

    }

    @Override
    public final void onConvertStart() {
        synchronized (lock) {
            state |= CONVERT_START;
        }

        startTime = System.currentTimeMillis();
        Log.i("Lanrobex", "ConvertStart");
    }

    @Override
    public final void onConvertCancel() {
        synchronized (lock) {
            state |= CONVERT_CANCEL;
        }

        Log.i("Lanrobex", "ConvertCancel");
    }

    /**
     * The END_SESSION bit makes a second call, for example from finalize, return at once, so the
     * shutdown work runs once.
     */
    public void endSession() {
        synchronized (lock) {
            if ((state & END_SESSION) == END_SESSION) {
                return;
            }
            state |= END_SESSION;
        }
        // shutdown stops further submissions but lets running tasks continue; the cancels below
        // are what make them end early.
        executor.shutdown();
        synchronized (lock) {
            if ((state & EXTRACT_FINISH) != EXTRACT_FINISH) {
                extractor.cancel();
            }

            // null until the convert task has started; it then sees the cancelled extraction
            if ((state & CONVERT_FINISH) != CONVERT_FINISH && converter != null) {
                converter.cancel();
            }
        }
        // Polls every 100 ms until both tasks have ended. An interrupt is swallowed and polling
        // continues, so this call blocks its thread for as long as the tasks run.
        while (!executor.isTerminated())
        {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
        }
        // Temp files are cleared only after both tasks have stopped, and the context is dropped
        // afterwards.
        this.context.getTempFileManager().clearTempFiles();
        this.context = null;
        if (listener != null) {
            listener.onSessionEnded();
        }
    }

    @Override
    public final void onConvertFinish() {
        synchronized (lock) {
            state |= CONVERT_FINISH;
        }

        Log.i("Lanrobex", "ConvertFinish");
        Log.i("Lanrobex", "时间 : " + (System.currentTimeMillis() - startTime));
        // At most one outcome is reported, and only when the session was not ended and extraction
        // was not cancelled. An extraction exception wins over a conversion exception, and success
        // is reported only when conversion was not cancelled. The listener runs while lock is
        // held.
        if(listener != null) {
            synchronized (lock) {
                state |= CONVERT_FINISH;
                if((state & END_SESSION) != END_SESSION && (state & EXTRACT_CANCEL) != EXTRACT_CANCEL) {
                    if((state & EXTRACT_EXCEPTION) == EXTRACT_EXCEPTION) {
                        listener.onDocumentException(extractException);
                    } else if ((state & CONVERT_EXCEPTION) == CONVERT_EXCEPTION) {
                        listener.onDocumentException(convertException);
                    } else if ((this.state & CONVERT_CANCEL) != CONVERT_CANCEL) {
                        listener.onDocumentReady();
                    }
                }
            }
        }
    }

    @Override
    protected void finalize() {
        endSession();
    }

    private Exception extractException;
    private Exception convertException;
    private ExecutorService executor;

    public PPTContext getPPTContext() {
        return context;
    }

    /**
     * Tasks are submitted only while state is still exactly 1, the constructor's value. Once a
     * callback or ConvertTask has set a bit, another call submits nothing but still notifies the
     * listener.
     */
    public void startSession() {
        synchronized (lock) {
            if (state == 1) {
                executor.submit(new ExtractTask(this));
                executor.submit(new ConvertTask(this));
            }
        }
        if (listener != null) {
            listener.onSessionStarted();
        }
    }
}
