/*
 * Four callbacks through which a conversion reports its start, a failure, a cancel and its end.
 */
package com.lanrobex.office.powerpoint.extract;

/**
 * Told of a conversion's progress; onConvertFinish always comes last.
 */
public interface ConvertListener {
    void onConvertStart();

    void onConvertException(Exception exception);

    void onConvertCancel();

    void onConvertFinish();
}
