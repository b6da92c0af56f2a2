/*
 * Extends the base credentials with an account type, a token and a trading account id. Every
 * override runs the base class first and then handles these three fields. The defaults are
 * REAL_ACCOUNT and two empty strings, and the string setters turn null into "". The stream layout
 * is the base fields followed by accountType, token and tradingAccountId, and SocialCredentialsTO
 * appends its own fields after these.
 */
package com.fenvetro.dxmobile.cosmos.api.authentication;

import com.fenvetro.dxmarket.api.authentication.CredentialsTO;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * Login credentials of the Cosmos brands: besides login and password, the kind of account to open,
 * the permission token that replaces the password when the user is not kept logged in, and the
 * trading account to select.
 */
public class CosmosCredentialsTO extends CredentialsTO {
    public static final CosmosCredentialsTO EMPTY = new CosmosCredentialsTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Defaults to a real-money account, so choosing DEMO_ACCOUNT makes the credentials differ from
     * EMPTY.
     */
    private AccountTypeEnum accountType = AccountTypeEnum.REAL_ACCOUNT;
    private String token = "";
    private String tradingAccountId = "";

    public AccountTypeEnum getAccountType() {
        return accountType;
    }

    public void setAccountType(AccountTypeEnum accountType) {
        checkReadOnly();
        // Null is stored as given; setReadOnly skips a null value and Objects.equals and
        // Objects.hash accept it.
        this.accountType = accountType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        checkReadOnly();
        // Null becomes "", so an absent token and an empty one compare equal.
        this.token = token == null ? "" : token;
    }

    public String getTradingAccountId() {
        return tradingAccountId;
    }

    public void setTradingAccountId(String tradingAccountId) {
        checkReadOnly();
        this.tradingAccountId = tradingAccountId == null ? "" : tradingAccountId;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        CosmosCredentialsTO clone = new CosmosCredentialsTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(CosmosCredentialsTO to) {
        super.copySelf(to);
        to.accountType = accountType;
        to.token = token;
        // Copies references, which shares the enum constant and the immutable strings with the
        // clone.
        to.tradingAccountId = tradingAccountId;
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // Only the account type is frozen here because the two fields of type String cannot
        // change.
        if (accountType != null) {
            accountType.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        CosmosCredentialsTO other = (CosmosCredentialsTO) obj;
        return Objects.equals(accountType, other.accountType)
                && Objects.equals(token, other.token)
                && Objects.equals(tradingAccountId, other.tradingAccountId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), accountType, token, tradingAccountId);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        // Reads the base fields first, then these three in writeSelf's order.
        super.readSelf(in);
        accountType = (AccountTypeEnum) in.readCustomSerializable();
        token = in.readString();
        tradingAccountId = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(accountType);
        out.writeString(token);
        out.writeString(tradingAccountId);
    }
}
