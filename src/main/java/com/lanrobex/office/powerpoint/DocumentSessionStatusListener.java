/*
 * Callback contract with one method per session event; the exception outcome carries the Exception
 * raised.
 */
package com.lanrobex.office.powerpoint;

/**
 * Told of a document session's outcome; the calls come on worker threads.
 */
public interface DocumentSessionStatusListener {
    void onSessionStarted();

    void onSessionEnded();

    void onDocumentReady();

    void onDocumentException(Exception exception);
}
