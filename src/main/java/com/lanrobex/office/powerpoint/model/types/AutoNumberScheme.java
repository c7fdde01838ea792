/*
 * Lists the number styles a numbered paragraph can use, from plain Arabic numbers to lower- and
 * upper-case letters and Roman numerals.
 */
package com.lanrobex.office.powerpoint.model.types;

/**
 * Number styles of numbered paragraphs (a:buAutoNum type).
 */
public enum AutoNumberScheme {
    ArabicPeriod, ArabicParenRight, ArabicParenBoth, ArabicPlain, AlphaLowerCasePeriod, AlphaUpperCasePeriod,
    AlphaLowerCaseParenR, AlphaUpperCaseParenR, RomanLowerCasePeriod, RomanUpperCasePeriod, RomanLowerCaseParenR,
    RomanUpperCaseParenR
}
