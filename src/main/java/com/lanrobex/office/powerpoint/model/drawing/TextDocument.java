/*
 * A shape's text as one character sequence.
 */
package com.lanrobex.office.powerpoint.model.drawing;

/**
 * The whole text of a shape; each paragraph ends with '\r'.
 */
public interface TextDocument {
	CharSequence getTextBuffer();
}
