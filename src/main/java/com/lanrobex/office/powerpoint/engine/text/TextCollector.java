/*
 * Single-method callback through which shape text reaches its consumer, one string per call.
 */
package com.lanrobex.office.powerpoint.engine.text;

/**
 * Receives the text of a shape as it is read.
 */
public interface TextCollector {
	void add(String text);
}
