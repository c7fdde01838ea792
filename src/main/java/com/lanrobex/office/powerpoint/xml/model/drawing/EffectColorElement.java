package com.lanrobex.office.powerpoint.xml.model.drawing;

/**
 * The colour of an effect.
 */
public class EffectColorElement extends ColorChoice {
}
