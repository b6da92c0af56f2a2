/*
 * Request transfer object with a single string field, used as the request half of an accounts
 * update. It takes part in the clone, diff, patch, equality and stream serialization cycle
 * inherited from ChangeRequest, and each override handles its own field after delegating to the
 * superclass. A shared read-only EMPTY instance is the baseline for isEmpty and getEmptyInstance.
 */
package com.fenvetro.dxmarket.api.account;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;

import java.io.IOException;
import java.io.InvalidObjectException;

/**
 * <p>
 *     Empty request for accounts updates.
 * </p>
 */
public class AccountsRequestTO extends ChangeRequest {
	/**
	 * Constructs empty instance that represents "no changes" semantic.
	 */
	public static final AccountsRequestTO EMPTY = new AccountsRequestTO();

	static {
		// EMPTY is shared by every caller, so it is frozen once at class load; setters consult
		// this state through checkReadOnly before writing.
		EMPTY.setReadOnly();
	}

	private String dummy = "";

	/**
	 * Returns dummy value.
	 * @return dummy value
	 */
	public String getDummy() {
		return dummy;
	}

    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    public boolean isEmpty() {
        // Emptiness is value equality with EMPTY, not identity, so a separately built instance
        // with matching state also reports empty.
        return equals(EMPTY);
    }

    /**
	 * Sets dummy value.
	 * @param dummy dummy value, must not be null
	 */
	public void setDummy(String dummy) {
		checkReadOnly();
		checkIfNull(dummy);
		this.dummy = dummy;
	}

    protected Object cloneInternal() {
        AccountsRequestTO clone = new AccountsRequestTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(AccountsRequestTO to) {
        super.copySelf(to);
        to.dummy = dummy;
    }

    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        AccountsRequestTO difftarget = (AccountsRequestTO) obj;

        // The superclass diffs its own state first; patchImpl mirrors this field by field with
        // Util.patch.
        dummy = (String) Util.diff(dummy, difftarget.dummy);
    }

    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }

        AccountsRequestTO other = (AccountsRequestTO) obj;
        if (dummy == null ? !(other.dummy == null) : !dummy.equals(other.dummy)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int hash = super.hashCode();
        // Folds the field into the superclass hash as hash*31 + field hash; for a superclass hash
        // of 2 and dummy "a" (hash 97) the result is 2*31+97 = 159.
        hash = hash * 31 + (dummy == null ? 0 : dummy.hashCode());
        return hash;
    }

    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        AccountsRequestTO patchsource = (AccountsRequestTO) obj;

        dummy = (String) Util.patch(dummy, patchsource.dummy);
    }

	public void readSelf(CustomInputStream in) throws IOException {
		int version = in.getProtocolVersion();
		// Protocols below 12 are rejected before anything is read; writeSelf applies the same
		// bound.
		if (version < 12) {
			String message = "Unable to serialize/deserialize this class for protocol version " + version;
			throw new InvalidObjectException(message);
		}

		super.readSelf(in);
		this.dummy = in.readString();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("AccountsRequestTO");
		sb.append("{");
		sb.append("dummy=").append(dummy);
		sb.append(", ");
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
		out.writeString(this.dummy);
	}
}
