/*
 * Lists the eight ways a question can be displayed and answered, as BaseEnum constants numbered 0
 * to 7. values() and valueOf(int) both delegate to BaseEnum helpers keyed by this class, so
 * callers can enumerate the styles or turn a received ordinal back into one.
 */
package com.fenvetro.dxmobile.markets.api.questionnaire;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** How a question is shown and answered. */
public class RenderStyleEnum extends BaseEnum {

    public static final RenderStyleEnum LABEL = new RenderStyleEnum(0, "LABEL");
    public static final RenderStyleEnum EDIT_TEXT = new RenderStyleEnum(1, "EDIT_TEXT");
    public static final RenderStyleEnum EDIT_TEXT_AREA = new RenderStyleEnum(2, "EDIT_TEXT_AREA");
    public static final RenderStyleEnum LIST = new RenderStyleEnum(3, "LIST");
    public static final RenderStyleEnum CHECKBOX = new RenderStyleEnum(4, "CHECKBOX");
    public static final RenderStyleEnum MULTI_CHECKBOX = new RenderStyleEnum(5, "MULTI_CHECKBOX");
    public static final RenderStyleEnum RADIO = new RenderStyleEnum(6, "RADIO");
    public static final RenderStyleEnum HORIZONTAL_RADIO = new RenderStyleEnum(7, "HORIZONTAL_RADIO");

    /**
     * Private, so the eight constants declared above are the only instances this class creates.
     */
    private RenderStyleEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<RenderStyleEnum> values() {
        return values(RenderStyleEnum.class);
    }

    public static RenderStyleEnum valueOf(int ordinal) {
        return valueOf(RenderStyleEnum.class, ordinal);
    }
}
