/*
 * Defines the five familiar-service answers as singleton BaseEnum constants, each built with an
 * int ordinal from 0 to 4 and a name equal to its field name. valueOf(int) turns an ordinal back
 * into one of these constants through the inherited lookup, so the numbers given here are the keys
 * that must stay fixed.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Investment services the client is familiar with (sign-up questionnaire); NONE excludes the others.
 */
public final class MarketsFamiliarServiceTypeEnum extends BaseEnum {

    public static final MarketsFamiliarServiceTypeEnum SHARES = new MarketsFamiliarServiceTypeEnum(0, "SHARES");
    public static final MarketsFamiliarServiceTypeEnum BONDS = new MarketsFamiliarServiceTypeEnum(1, "BONDS");
    public static final MarketsFamiliarServiceTypeEnum FUNDS = new MarketsFamiliarServiceTypeEnum(2, "FUNDS");
    public static final MarketsFamiliarServiceTypeEnum DERIVATIVES = new MarketsFamiliarServiceTypeEnum(3, "DERIVATIVES");
    public static final MarketsFamiliarServiceTypeEnum NONE = new MarketsFamiliarServiceTypeEnum(4, "NONE");

    /**
     * Private, and the class is final, so no code outside this class can add a sixth service type.
     */
    private MarketsFamiliarServiceTypeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Passes this class token so the inherited lookup searches only these constants; for example,
     * an ordinal of 3 corresponds to DERIVATIVES.
     */
    public static MarketsFamiliarServiceTypeEnum valueOf(int ordinal) {
        return valueOf(MarketsFamiliarServiceTypeEnum.class, ordinal);
    }
}
