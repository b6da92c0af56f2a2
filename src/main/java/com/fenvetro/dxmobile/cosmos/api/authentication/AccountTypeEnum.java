/*
 * Provides two BaseEnum constants with ordinals 0 and 1. valueOf maps an ordinal read from the
 * wire back to its constant through the class-based lookup in BaseEnum.
 */
package com.fenvetro.dxmobile.cosmos.api.authentication;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Kind of trading account a login opens: demo or real money.
 */
public final class AccountTypeEnum extends BaseEnum {

    public static final AccountTypeEnum DEMO_ACCOUNT = new AccountTypeEnum(0, "DEMO_ACCOUNT");
    public static final AccountTypeEnum REAL_ACCOUNT = new AccountTypeEnum(1, "REAL_ACCOUNT");

    private AccountTypeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static AccountTypeEnum valueOf(int ordinal) {
        return valueOf(AccountTypeEnum.class, ordinal);
    }
}
