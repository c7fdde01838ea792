/*
 * Mutable records for parsed text: a TextBody holds body properties, a list style and paragraphs,
 * and each paragraph holds runs. ParagraphProperties and RunProperties use boxed or reference
 * fields, so an attribute that was not given stays null and can be told from one given as 0 or
 * false. The three final fields of TextBody are created with it and are never null.
 */
package com.lanrobex.office.powerpoint.xml.model;

import com.lanrobex.office.powerpoint.source.model.drawing.TextFillInfo;
import com.lanrobex.office.powerpoint.xml.model.drawing.SolidColorElement;

import java.util.ArrayList;
import java.util.List;

/**
 * p:txBody or a:txBody: a:bodyPr, a:lstStyle and the paragraphs. Attributes not given stay null.
 */
public final class TextBody {
    public final BodyProperties bodyProperties = new BodyProperties();
    public final ListStyle listStyle = new ListStyle();
    public final List<Paragraph> paragraphs = new ArrayList<Paragraph>();

    /** a:bodyPr: insets in EMU, wrap (square, none), anchor (t, ctr, b). */
    public static final class BodyProperties {
        public Integer leftInset;
        public Integer topInset;
        public Integer rightInset;
        public Integer bottomInset;
        public String wrap;
        public String anchor;
    }

    /** a:lstStyle, p:titleStyle, p:bodyStyle, p:otherStyle or p:defaultTextStyle: levels 1 to 9. */
    public static final class ListStyle {
        public ParagraphProperties defaultProperties;
        /**
         * Nine slots for lvl1pPr to lvl9pPr, so levels[0] is level 1 and a paragraph's level 0-8
         * indexes the array directly; slots not given stay null.
         */
        public final ParagraphProperties[] levels = new ParagraphProperties[9];
    }

    /** a:p: its properties, its runs (a:r, a:br, a:fld) and the properties of its end mark. */
    public static final class Paragraph {
        public ParagraphProperties properties;
        public final List<Run> runs = new ArrayList<Run>();
        public RunProperties endProperties;
    }

    /** a:r, a:br or a:fld (kind is the element name) with its text and properties. */
    public static final class Run {
        public String kind;
        /**
         * Starts non-null, so a run given no text, such as an a:br, can be read without a null
         * check.
         */
        public String text = "";
        public RunProperties properties;
    }

    /**
     * a:pPr or a:lvlNpPr: level 0-8, alignment token, margins and indent in EMU, default tab size,
     * spacing, bullet (bullet is buNone, buChar or buAutoNum, with its character or scheme and
     * start), bullet font, size, colour, tab stops and the runs' default properties.
     */
    public static final class ParagraphProperties {
        /**
         * Integer so a paragraph with no lvl (null) can be told from level 0, the first level.
         */
        public Integer level;
        public String alignment;
        public Integer leftMargin;
        public Integer rightMargin;
        public Integer indent;
        public Integer defaultTabSize;
        public Spacing lineSpacing;
        public Spacing spaceBefore;
        public Spacing spaceAfter;
        public String bullet;
        public String bulletCharacter;
        public String bulletScheme;
        public Integer bulletStart;
        public String bulletFont;
        public Integer bulletSizePercent;
        public SolidColorElement bulletColor;
        public List<TabStop> tabStops;
        public RunProperties defaultRunProperties;
    }

    /** a:spcPct (percent in thousandths) or a:spcPts (hundredths of a point). */
    public static final class Spacing {
        /**
         * points selects the unit of value: false means thousandths of a percent, so 100000 is 100
         * %; true means hundredths of a point, so 1200 is 12 pt.
         */
        public boolean points;
        public int value;
    }

    /** a:tab: position in EMU and alignment token. */
    public static final class TabStop {
        public int position;
        public String alignment;
    }

    /**
     * a:rPr, a:defRPr or a:endParaRPr: size in hundredths of a point, bold, italic, underline and
     * strike tokens, baseline in thousandths of a percent, fonts and fill.
     */
    public static final class RunProperties {
        /**
         * In hundredths of a point, so 1800 is 18 pt; baseline 30000 is 30 %, a raised
         * superscript.
         */
        public Integer size;
        /**
         * Boolean rather than boolean, so null means b or i was not given, which differs from an
         * explicit false.
         */
        public Boolean bold;
        public Boolean italic;
        public String underline;
        public String strike;
        public Integer baseline;
        public String latinFont;
        public String eastAsianFont;
        public TextFillInfo fill;
    }
}
