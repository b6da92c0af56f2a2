/*
 * Lists four social-network kinds as fixed instances with ordinals 0 to 3, UNDEFINED at 0.
 * valueOf(int) finds one by ordinal through BaseEnum, so the ordinal, not the declaration order,
 * identifies each kind in a lookup.
 */
package com.fenvetro.dxmobile.markets.api.authentication.social;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Social network a login comes from.
 */
public final class SocialNetworkTypeEnum extends BaseEnum {

    public static final SocialNetworkTypeEnum UNDEFINED = new SocialNetworkTypeEnum(0, "UNDEFINED");
    public static final SocialNetworkTypeEnum GOOGLE = new SocialNetworkTypeEnum(1, "GOOGLE");
    public static final SocialNetworkTypeEnum FACEBOOK = new SocialNetworkTypeEnum(2, "FACEBOOK");
    public static final SocialNetworkTypeEnum APPLE = new SocialNetworkTypeEnum(3, "APPLE");

    private SocialNetworkTypeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static SocialNetworkTypeEnum valueOf(int ordinal) {
        return valueOf(SocialNetworkTypeEnum.class, ordinal);
    }
}
