/*
 * Response transfer object holding two account lists, demo and real trading platform account ids,
 * platform and instrument type enums, and the AccountsRequestTO it answers. Clone, diff, patch,
 * equals, hashCode and toString each delegate to UpdateResponse and then walk the same seven
 * fields. readSelf and writeSelf share one field order and the same protocol-version gates, so a
 * field absent from an older protocol is neither written nor read and keeps its current value.
 * setReadOnly passes the flag on to the nested lists, request and enums so they are frozen
 * together with the response.
 */
package com.fenvetro.dxmarket.api.account;

import com.fenvetro.dxmarket.api.manageaccounts.TradePlatformTypeEnum;
import com.fenvetro.dxmarket.api.manageaccounts.TradingAccountInstrumentTypeEnum;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;

import java.io.IOException;
import java.io.InvalidObjectException;

/**
 * <p>
 *     Container for accounts update.
 * </p>
 */
public class AccountsResponseTO extends UpdateResponse {
	public static final AccountsResponseTO EMPTY = new AccountsResponseTO();

	static {
		EMPTY.setReadOnly();
	}

    /**
     * Every field starts at a non-null default, so fields skipped by readSelf for an older
     * protocol still hold a usable value.
     */
    private ListTO accounts = ListTO.EMPTY;
	private String demoTradingPlatformAccountId = "";
	private String realTradingPlatformAccountId = "";
    private AccountsRequestTO request = AccountsRequestTO.EMPTY;
	private TradePlatformTypeEnum tradePlatformType = TradePlatformTypeEnum.UNDEFINED;
	private TradingAccountInstrumentTypeEnum tradingAccountInstrumentType = TradingAccountInstrumentTypeEnum.UNDEFINED;
	private ListTO tradingAccounts = ListTO.EMPTY;

	/**
	 * This method create change request object for given request and assigned to this object.
	 *
	 * @return change request object
	 */
	public ChangeRequest changeRequest() {
		// Replaces the held request with the result of its change() call and returns that object,
		// so later getChangeRequest and getAccountRequest calls return it as well.
		this.request = (AccountsRequestTO) this.request.change();
		return this.request;
	}

	/**
	 * Trading accounts list.
	 *
	 * @return trading accounts list
	 */
	public ListTO geTradingAccounts() {
		return tradingAccounts;
	}

	/**
	 * Related request object.
	 *
	 * @return related request object
	 */
    public AccountsRequestTO getAccountRequest() {
        return request;
    }

	/**
	 * Related accounts list.
	 *
	 * @return accounts list
	 */
    public ListTO<AccountTO> getAccounts() {
        return accounts;
    }

	/**
	 * Returns the same request object as getAccountRequest, typed as the generic ChangeRequest.
	 */
	public ChangeRequest getChangeRequest() {
		return request;
	}

	/**
	 * Demo trading platform account id.
	 *
	 * @return trading platform account id
	 */
	public String getDemoTradingPlatformAccountId() {
		return demoTradingPlatformAccountId;
	}

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

	/**
	 * Real trading platform account id.
	 *
	 * @return trading platform account id
	 */
	public String getRealTradingPlatformAccountId() {
		return realTradingPlatformAccountId;
	}

	/**
	 * Trade platform type.
	 *
	 * @return trade platform type
	 */
	public TradePlatformTypeEnum getTradePlatformType() {
		return tradePlatformType;
	}

	/**
	 * Trading account instrument type.
	 *
	 * @return trading account instrument type
	 */
	public TradingAccountInstrumentTypeEnum getTradingAccountInstrumentType() {
		return tradingAccountInstrumentType;
	}

	/**
	 * See {@see getAccountRequest()} method description.
	 *
	 * @param request related request
	 */
    public void setAccountRequest(AccountsRequestTO request) {
        // Null goes to checkIfNull here, whereas the id, enum and trading-account setters below
        // replace null with their default.
        checkReadOnly();
        checkIfNull(request);
        this.request = request;
    }

	/**
	 * See {@see getAccounts()} method description.
	 *
	 * @param accounts accounts list
	 */
    public void setAccounts(ListTO accounts) {
        checkReadOnly();
        checkIfNull(accounts);
        this.accounts = accounts;
    }

	/**
	 * See {@see getDemoTradingPlatformAccountId()} method description.
	 *
	 * @param tradingPlatformAccountId trading platform account id
	 */
	public void setDemoTradingPlatformAccountId(String tradingPlatformAccountId) {
		checkReadOnly();
		// A null id is stored as an empty string, keeping the non-null default the field starts
		// with.
		this.demoTradingPlatformAccountId = (tradingPlatformAccountId == null ? "" : tradingPlatformAccountId);
	}

	/**
	 * See {@see getRealTradingPlatformAccountId()} method description.
	 *
	 * @param tradingPlatformAccountId trading platform account id
	 */
	public void setRealTradingPlatformAccountId(String tradingPlatformAccountId) {
		checkReadOnly();
		this.realTradingPlatformAccountId = (tradingPlatformAccountId == null ? "" : tradingPlatformAccountId);
	}

	/**
	 * See {@see getTradePlatformType()} method description.
	 *
	 * @param tradePlatformType trade platform type
	 */
	public void setTradePlatformType(TradePlatformTypeEnum tradePlatformType) {
		checkReadOnly();
		// Null maps to UNDEFINED, matching the initial value, so setReadOnly can call setReadOnly
		// on this enum without a null check.
		this.tradePlatformType = (tradePlatformType == null ? TradePlatformTypeEnum.UNDEFINED : tradePlatformType);
	}

	/**
	 * See {@see getTradingAccountInstrumentType()} method description.
	 *
	 * @param tradingAccountInstrumentType trading account instrument type
	 */
	public void setTradingAccountInstrumentType(TradingAccountInstrumentTypeEnum tradingAccountInstrumentType) {
		checkReadOnly();
		this.tradingAccountInstrumentType = (tradingAccountInstrumentType == null ? TradingAccountInstrumentTypeEnum.UNDEFINED : tradingAccountInstrumentType);
	}

	/**
	 * See {@see geTradingAccounts()} method description.
	 *
	 * @param tradingAccounts trading accounts list
	 */
	public void setTradingAccounts(ListTO tradingAccounts) {
		checkReadOnly();
		// Null falls back to the shared ListTO.EMPTY, which setReadOnly later dereferences.
		this.tradingAccounts = tradingAccounts == null ? ListTO.EMPTY : tradingAccounts;
	}

    protected Object cloneInternal() {
        AccountsResponseTO clone = new AccountsResponseTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(AccountsResponseTO to) {
        super.copySelf(to);
        // References are copied, not the objects, so the clone shares its lists and request with
        // this instance and changes made inside them show through both.
        to.request = this.request;
        to.accounts = this.accounts;
        to.tradingAccounts = this.tradingAccounts;
        to.realTradingPlatformAccountId = this.realTradingPlatformAccountId;
        to.demoTradingPlatformAccountId = this.demoTradingPlatformAccountId;
		to.tradePlatformType = this.tradePlatformType;
		to.tradingAccountInstrumentType = this.tradingAccountInstrumentType;
    }

    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        AccountsResponseTO difftarget = (AccountsResponseTO) obj;

        // Each field is diffed through Util.diff after the superclass; patchImpl handles the same
        // fields with Util.patch, so a new field has to be added to both.
        accounts = (ListTO) Util.diff(accounts, difftarget.accounts);
        demoTradingPlatformAccountId = (String) Util.diff(demoTradingPlatformAccountId, difftarget.demoTradingPlatformAccountId);
        realTradingPlatformAccountId = (String) Util.diff(realTradingPlatformAccountId, difftarget.realTradingPlatformAccountId);
        request = (AccountsRequestTO) Util.diff(request, difftarget.request);
        tradePlatformType = (TradePlatformTypeEnum) Util.diff(tradePlatformType, difftarget.tradePlatformType);
        tradingAccountInstrumentType = (TradingAccountInstrumentTypeEnum) Util.diff(tradingAccountInstrumentType, difftarget.tradingAccountInstrumentType);
		tradingAccounts = (ListTO) Util.diff(tradingAccounts, difftarget.tradingAccounts);
	}

    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }

        // The cast is reached only after super.equals returned true; each comparison below treats
        // two nulls as equal.
        AccountsResponseTO other = (AccountsResponseTO) obj;
        if (accounts == null ? !(other.accounts == null) : !accounts.equals(other.accounts)) {
            return false;
        }
        if (demoTradingPlatformAccountId == null ? !(other.demoTradingPlatformAccountId == null) : !demoTradingPlatformAccountId.equals(other.demoTradingPlatformAccountId)) {
            return false;
        }
        if (realTradingPlatformAccountId == null ? !(other.realTradingPlatformAccountId == null) : !realTradingPlatformAccountId.equals(other.realTradingPlatformAccountId)) {
            return false;
        }
        if (request == null ? !(other.request == null) : !request.equals(other.request)) {
            return false;
        }
        if (tradePlatformType == null ? !(other.tradePlatformType == null) : !tradePlatformType.equals(other.tradePlatformType)) {
			return false;
        }
        if (tradingAccountInstrumentType == null ? !(other.tradingAccountInstrumentType == null) : !tradingAccountInstrumentType.equals(other.tradingAccountInstrumentType)) {
			return false;
        }
        if (tradingAccounts == null ? other.tradingAccounts != null : !tradingAccounts.equals(other.tradingAccounts)) {
			return false;
        }
        return true;
    }

    public int hashCode() {
        int hash = super.hashCode();
        // Fields are folded as hash*31 + field hash over the same set equals compares, with null
        // counted as 0; with a superclass hash of 1 and an accounts hash of 5 the first step gives
        // 1*31+5 = 36, and each later field multiplies by 31 again before adding its own.
        hash = hash * 31 + (accounts == null ? 0 : accounts.hashCode());
        hash = hash * 31 + (demoTradingPlatformAccountId == null ? 0 : demoTradingPlatformAccountId.hashCode());
        hash = hash * 31 + (realTradingPlatformAccountId == null ? 0 : realTradingPlatformAccountId.hashCode());
        hash = hash * 31 + (request == null ? 0 : request.hashCode());
        hash = hash * 31 + (tradePlatformType == null ? 0 : tradePlatformType.hashCode());
        hash = hash * 31 + (tradingAccountInstrumentType == null ? 0 : tradingAccountInstrumentType.hashCode());
		hash = hash * 31 + (tradingAccounts == null ? 0 : tradingAccounts.hashCode());
        return hash;
    }

    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        AccountsResponseTO patchsource = (AccountsResponseTO) obj;

        accounts = (ListTO) Util.patch(accounts, patchsource.accounts);
        demoTradingPlatformAccountId = (String) Util.patch(demoTradingPlatformAccountId, patchsource.demoTradingPlatformAccountId);
        realTradingPlatformAccountId = (String) Util.patch(realTradingPlatformAccountId, patchsource.realTradingPlatformAccountId);
        request = (AccountsRequestTO) Util.patch(request, patchsource.request);
        tradePlatformType = (TradePlatformTypeEnum) Util.patch(tradePlatformType, patchsource.tradePlatformType);
        tradingAccountInstrumentType = (TradingAccountInstrumentTypeEnum) Util.patch(tradingAccountInstrumentType, patchsource.tradingAccountInstrumentType);
		tradingAccounts = (ListTO) Util.patch(tradingAccounts, patchsource.tradingAccounts);
    }

    public void readSelf(CustomInputStream in) throws IOException {
        int version = in.getProtocolVersion();
        // Protocols below 12 are rejected before reading; writeSelf uses the same bound.
        if (version < 12) {
            String message = "Unable to serialize/deserialize this class for protocol version " + version;
            throw new InvalidObjectException(message);
        }

        super.readSelf(in);
        this.accounts = (ListTO) in.readCustomSerializable();
        // Fields are read in exactly the order writeSelf writes them, under the same gates; at
        // protocol 160 the stream holds accounts, both ids, request and tradingAccounts, while the
        // two enums (gated at 173) are skipped and keep their current values.
        if (version >= 154) {
            this.demoTradingPlatformAccountId = in.readString();
        }
        if (version >= 154) {
            this.realTradingPlatformAccountId = in.readString();
        }
        this.request = (AccountsRequestTO) in.readCustomSerializable();

		if (version >= 173) {
			this.tradePlatformType = (TradePlatformTypeEnum) in.readCustomSerializable();
		}

		if (version >= 173) {
			this.tradingAccountInstrumentType = (TradingAccountInstrumentTypeEnum) in.readCustomSerializable();
		}

		// tradingAccounts comes last in the stream even though its gate, 152, is lower than the
		// ids' 154; reordering it here without doing the same in writeSelf would misread every
		// field after the change.
		if (version >= 152) {
			this.tradingAccounts = (ListTO) in.readCustomSerializable();
		}
    }

    public boolean setReadOnly() {
        // Nested objects are frozen only when super.setReadOnly returns true, and that result is
        // handed back to the caller.
        if (super.setReadOnly()) {
            // These five fields are dereferenced directly, so they must be non-null here; the
            // field defaults and the null-replacing setters are what keep them so.
            this.accounts.setReadOnly();
            this.request.setReadOnly();
			this.tradePlatformType.setReadOnly();
			this.tradingAccountInstrumentType.setReadOnly();
			this.tradingAccounts.setReadOnly();
            return true;
        } else {
            return false;
        }
    }

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("AccountsResponseTO");
		sb.append("{");
		sb.append("accounts=").append(accounts);
		sb.append(", ");
		sb.append("demoTradingPlatformAccountId=").append(demoTradingPlatformAccountId);
		sb.append(", ");
		sb.append("realTradingPlatformAccountId=").append(realTradingPlatformAccountId);
		sb.append(", ");
		sb.append("request=").append(request);
		sb.append(", ");
		sb.append("tradePlatformType=").append(tradePlatformType);
		sb.append(", ");
		sb.append("tradingAccountInstrumentType=").append(tradingAccountInstrumentType);
		sb.append(", ");
		sb.append("tradingAccounts=").append(tradingAccounts);
		sb.append(", ");
		// Superclass state is appended last, inside the braces.
		sb.append(super.toString());
		sb.append("}");
		return sb.toString();
	}

    public void writeSelf(CustomOutputStream out) throws IOException {
        int version = out.getProtocolVersion();
        if (version < 12) {
            String message = "Unable to serialize/deserialize this class for protocol version " + version;
            throw new InvalidObjectException(message);
        }

        super.writeSelf(out);
        // Writes in the same order and under the same version gates as readSelf; a gated field is
        // simply omitted with no marker, so writer and reader must use the same protocol version.
        out.writeCustomSerializable(this.accounts);
        if (version >= 154) {
            out.writeString(this.demoTradingPlatformAccountId);
        }
        if (version >= 154) {
            out.writeString(this.realTradingPlatformAccountId);
        }
        out.writeCustomSerializable(this.request);

		if (version >= 173) {
			out.writeCustomSerializable(this.tradePlatformType);
		}

		if (version >= 173) {
			out.writeCustomSerializable(this.tradingAccountInstrumentType);
		}

		// At protocol 153, tradingAccounts is the only gated field written, after accounts and
		// request.
		if (version >= 152) {
			out.writeCustomSerializable(this.tradingAccounts);
		}
    }

}
