/*
 * Adds a social network type and its access token on top of CosmosCredentialsTO. The defaults are
 * UNDEFINED and "". Each override calls super first, so cloning, freezing, equality, hashing and
 * serialization run through CredentialsTO, then CosmosCredentialsTO, then this class. In the
 * stream the two social fields come after all the inherited ones.
 */
package com.fenvetro.dxmobile.cosmos.api.authentication.social;

import com.fenvetro.dxmobile.cosmos.api.authentication.CosmosCredentialsTO;
import com.fenvetro.dxmobile.markets.api.authentication.social.SocialNetworkTypeEnum;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * Credentials of a login through a social network: the network and its access token; the login is
 * the e-mail the network gave.
 */
public class SocialCredentialsTO extends CosmosCredentialsTO {
    public static final SocialCredentialsTO EMPTY = new SocialCredentialsTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Defaults to UNDEFINED, which is also EMPTY's value, until a network is set.
     */
    private SocialNetworkTypeEnum socialNetworkType = SocialNetworkTypeEnum.UNDEFINED;
    private String socialAccessToken = "";

    public SocialNetworkTypeEnum getSocialNetworkType() {
        return socialNetworkType;
    }

    public void setSocialNetworkType(SocialNetworkTypeEnum socialNetworkType) {
        checkReadOnly();
        // Null is stored as given; the null checks in setReadOnly, equals and hashCode cover it.
        this.socialNetworkType = socialNetworkType;
    }

    public String getSocialAccessToken() {
        return socialAccessToken;
    }

    public void setSocialAccessToken(String socialAccessToken) {
        checkReadOnly();
        // Null becomes "", so a missing access token compares equal to an empty one.
        this.socialAccessToken = socialAccessToken == null ? "" : socialAccessToken;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        SocialCredentialsTO clone = new SocialCredentialsTO();
        // Because clone's static type is SocialCredentialsTO, this call binds to the overload
        // below, which chains to the parent's copySelf for the inherited fields.
        copySelf(clone);
        return clone;
    }

    protected void copySelf(SocialCredentialsTO to) {
        super.copySelf(to);
        to.socialNetworkType = socialNetworkType;
        to.socialAccessToken = socialAccessToken;
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (socialNetworkType != null) {
            // Only the network type needs freezing; the token is an immutable String.
            socialNetworkType.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        SocialCredentialsTO other = (SocialCredentialsTO) obj;
        return Objects.equals(socialNetworkType, other.socialNetworkType)
                && Objects.equals(socialAccessToken, other.socialAccessToken);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), socialNetworkType, socialAccessToken);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        // Stream order is the inherited credential fields, then the network type, then the access
        // token, matching writeSelf.
        super.readSelf(in);
        socialNetworkType = (SocialNetworkTypeEnum) in.readCustomSerializable();
        socialAccessToken = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(socialNetworkType);
        out.writeString(socialAccessToken);
    }
}
