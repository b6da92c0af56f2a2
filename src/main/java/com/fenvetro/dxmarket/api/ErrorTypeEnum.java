package com.fenvetro.dxmarket.api;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** The severity of a server error: an ERROR stops the session, the others are shown to the user. */
public class ErrorTypeEnum extends BaseEnum {

    public static final ErrorTypeEnum UNDEFINED = new ErrorTypeEnum(0, "UNDEFINED");
    public static final ErrorTypeEnum ERROR = new ErrorTypeEnum(1, "ERROR");
    public static final ErrorTypeEnum WARNING = new ErrorTypeEnum(2, "WARNING");
    public static final ErrorTypeEnum INFO = new ErrorTypeEnum(3, "INFO");

    private ErrorTypeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<ErrorTypeEnum> values() {
        return values(ErrorTypeEnum.class);
    }

    public static ErrorTypeEnum valueOf(int ordinal) {
        return valueOf(ErrorTypeEnum.class, ordinal);
    }
}
