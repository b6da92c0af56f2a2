/*
 * Defines two account levels as fixed instances with ordinals 0 and 1. valueOf(int) looks one up
 * by its ordinal through BaseEnum's class-based valueOf.
 */
package com.fenvetro.dxmobile.markets.api.accountlevel;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Account level of a client.
 */
public final class AccountLevelEnum extends BaseEnum {

    public static final AccountLevelEnum UNDEFINED = new AccountLevelEnum(0, "UNDEFINED");
    public static final AccountLevelEnum MARKETSX = new AccountLevelEnum(1, "MARKETSX");

    private AccountLevelEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static AccountLevelEnum valueOf(int ordinal) {
        return valueOf(AccountLevelEnum.class, ordinal);
    }
}
