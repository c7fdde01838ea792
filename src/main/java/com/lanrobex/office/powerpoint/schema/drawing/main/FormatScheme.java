/*
 * Groups four style lists. Each is created empty and is final, so callers add items to it rather
 * than replace it.
 */
package com.lanrobex.office.powerpoint.schema.drawing.main;

import java.util.ArrayList;
import java.util.List;

/**
 * a:fmtScheme: fillStyleLst (FillProperties), lnStyleLst (LineProperties), effectStyleLst (one
 * item per effectStyle) and bgFillStyleLst (FillProperties).
 */
public final class FormatScheme {
    public final StyleList fillStyles = new StyleList();
    public final StyleList lineStyles = new StyleList();
    public final StyleList effectStyles = new StyleList();
    public final StyleList backgroundFillStyles = new StyleList();

    public static final class StyleList {
        /**
         * The list is raw, so it accepts fill, line or effect items alike, and readers must cast
         * what they take out.
         */
        public final List items = new ArrayList();
    }
}
