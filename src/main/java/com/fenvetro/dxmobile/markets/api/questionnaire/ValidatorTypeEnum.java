/*
 * Answer rules as BaseEnum constants, with UNDEFINED at 0 serving as the default a ValidatorTO
 * starts with. values() lists them and valueOf(int) maps an ordinal back to one, both through
 * BaseEnum helpers keyed by this class.
 */
package com.fenvetro.dxmobile.markets.api.questionnaire;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** A rule an answer must meet. */
public class ValidatorTypeEnum extends BaseEnum {

    public static final ValidatorTypeEnum UNDEFINED = new ValidatorTypeEnum(0, "UNDEFINED");
    public static final ValidatorTypeEnum NOT_EMPTY_FIELD = new ValidatorTypeEnum(1, "NOT_EMPTY_FIELD");

    private ValidatorTypeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<ValidatorTypeEnum> values() {
        return values(ValidatorTypeEnum.class);
    }

    public static ValidatorTypeEnum valueOf(int ordinal) {
        return valueOf(ValidatorTypeEnum.class, ordinal);
    }
}
