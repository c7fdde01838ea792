/*
 * Sixteen placeholder kinds, ranging from title and body text to media, table and picture slots.
 */
package com.lanrobex.office.powerpoint.property.type;

/**
 * The kind of a placeholder shape (p:ph type).
 */
public enum PlaceholderType {
    Title, Body, CenterTitle, SubTitle, DateTime, SlideNumber, Footer, Header, Object, Chart, Table,
    ClipArt, Diagram, Media, SlideImage, Picture
}
