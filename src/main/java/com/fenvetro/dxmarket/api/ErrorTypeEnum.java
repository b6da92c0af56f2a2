/*
 * Defines four fixed error severities as BaseEnum constants, each with an ordinal and a name; the
 * private constructor stops other code from making new ones.
 */
package com.fenvetro.dxmarket.api;

import com.fenvetro.mobtr.api.BaseEnum;

public final class ErrorTypeEnum extends BaseEnum {
    public static final ErrorTypeEnum UNDEFINED = new ErrorTypeEnum(0, "UNDEFINED");
    public static final ErrorTypeEnum INFO = new ErrorTypeEnum(1, "INFO");
    public static final ErrorTypeEnum WARNING = new ErrorTypeEnum(2, "WARNING");
    public static final ErrorTypeEnum ERROR = new ErrorTypeEnum(3, "ERROR");

    private ErrorTypeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Resolves an ordinal through BaseEnum's lookup for this class; for example, 2 maps to
     * WARNING.
     */
    public static ErrorTypeEnum valueOf(int ordinal) {
        return valueOf(ErrorTypeEnum.class, ordinal);
    }
}
