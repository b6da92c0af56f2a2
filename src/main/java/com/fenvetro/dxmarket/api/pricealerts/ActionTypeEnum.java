/*
 * Fixed set of alert actions built on BaseEnum: UNDEFINED at ordinal 0, then CREATE, UPDATE and
 * DELETE at 1 to 3.
 */
package com.fenvetro.dxmarket.api.pricealerts;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** What an alert request does to the alert. */
public class ActionTypeEnum extends BaseEnum {

    public static final ActionTypeEnum UNDEFINED = new ActionTypeEnum(0, "UNDEFINED");
    public static final ActionTypeEnum CREATE = new ActionTypeEnum(1, "CREATE");
    public static final ActionTypeEnum UPDATE = new ActionTypeEnum(2, "UPDATE");
    public static final ActionTypeEnum DELETE = new ActionTypeEnum(3, "DELETE");

    private ActionTypeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<ActionTypeEnum> values() {
        return values(ActionTypeEnum.class);
    }

    /**
     * Looks a constant up by its ordinal through BaseEnum; the numbers passed to the constructors
     * above are the keys.
     */
    public static ActionTypeEnum valueOf(int ordinal) {
        return valueOf(ActionTypeEnum.class, ordinal);
    }
}
