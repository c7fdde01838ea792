/*
 * Dash patterns as shared constants: each Preset holds its lengths and hands out a copy, so
 * callers cannot alter a shared constant. CONTINUOUS and SOLID both return a fresh empty array, so
 * only identity tells them apart.
 */
package com.lanrobex.office.powerpoint.model;

/**
 * The dashes of a line: dash and gap lengths in multiples of the line width. CONTINUOUS and SOLID
 * are each of a class of their own and have no dashes.
 */
public abstract class DashStyle {
    public static final DashStyle CONTINUOUS = new DashStyle() {
        @Override
        public int[] getPattern() {
            return new int[0];
        }
    };
    public static final DashStyle SOLID = new DashStyle() {
        @Override
        public int[] getPattern() {
            return new int[0];
        }
    };
    /**
     * Dash one line width long, gap three; on a 9525 EMU line that is 9525 EMU on, 28575 EMU off.
     */
    public static final DashStyle DOT = new Preset(1, 3);
    public static final DashStyle DASH = new Preset(4, 3);
    public static final DashStyle LARGE_DASH = new Preset(8, 3);
    public static final DashStyle DASH_DOT = new Preset(4, 3, 1, 3);
    public static final DashStyle LARGE_DASH_DOT = new Preset(8, 3, 1, 3);
    /**
     * Dash 8, gap 3, dot 1, gap 3, dot 1, gap 3: six entries, still an even count.
     */
    public static final DashStyle LARGE_DASH_DOT_DOT = new Preset(8, 3, 1, 3, 1, 3);
    public static final DashStyle SYSTEM_DASH = new Preset(3, 1);
    public static final DashStyle SYSTEM_DOT = new Preset(1, 1);
    public static final DashStyle SYSTEM_DASH_DOT = new Preset(3, 1, 1, 1);
    public static final DashStyle SYSTEM_DASH_DOT_DOT = new Preset(3, 1, 1, 1, 1, 1);

    /**
     * Dash, gap, dash, gap ...: always an even count.
     */
    public abstract int[] getPattern();

    private static final class Preset extends DashStyle {
        private final int[] pattern;

        /**
         * The varargs array is kept as is; only the literal lists above reach it.
         */
        Preset(int... pattern) {
            this.pattern = pattern;
        }

        @Override
        public int[] getPattern() {
            return pattern.clone();
        }
    }
}
