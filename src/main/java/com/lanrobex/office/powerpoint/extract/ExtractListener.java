/*
 * Both extractors call onExtractStart, then at most one of exception or cancel, and then finish.
 */
package com.lanrobex.office.powerpoint.extract;

/**
 * Told of an extraction's progress; onExtractFinish always comes last.
 */
public interface ExtractListener {
    void onExtractStart();

    void onExtractException(Exception exception);

    void onExtractCancel();

    void onExtractFinish();
}
