/*
 * One-method lookup from a numeric error code to display text.
 */
package com.lanrobex.office.powerpoint;

/**
 * Gives the user's text for an error code: 101 file not found, 102 cannot read or write, 103 file
 * type not supported.
 */
public interface IMessageProvider {
    String getMessage(int errorCode);
}
