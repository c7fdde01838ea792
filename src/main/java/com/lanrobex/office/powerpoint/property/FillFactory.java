/*
 * Immutable holder of one enum constant, used wherever a property value is an enum, such as a wrap
 * mode, shade type or text anchor. of infers the enum type from its argument.
 */
package com.lanrobex.office.powerpoint.property;

import com.lanrobex.office.powerpoint.property.types.LineType;
import com.lanrobex.office.powerpoint.property.types.StrikeType;

/**
 * A property whose value is an enum constant.
 */
public final class FillFactory<T extends Enum<T>> {
    private final T value;

    private FillFactory(T value) {
        this.value = value;
    }

    public static <T extends Enum<T>> FillFactory<T> of(T value) {
        return new FillFactory<T>(value);
    }

    /**
     * Typed shortcuts for of that fix T, so the result needs no explicit type argument.
     */
    public static FillFactory<LineType> fromLineType(LineType value) {
        return of(value);
    }

    public static FillFactory<StrikeType> fromStrikeType(StrikeType value) {
        return of(value);
    }

    public T getValue() {
        return value;
    }
}
