/*
 * Enum of system color ids; Stub is its only constant.
 */
package com.lanrobex.office.powerpoint;

public enum SystemColorId {
    Stub
}
