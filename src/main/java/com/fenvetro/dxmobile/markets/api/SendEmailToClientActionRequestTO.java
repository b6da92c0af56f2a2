/*
 * Carries a single URL string as a change request. The URL defaults to an empty string and its
 * setter is guarded by checkReadOnly. Equality, hashing, cloning and the wire format each cover
 * that one field after the base-class state.
 */
package com.fenvetro.dxmobile.markets.api;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * Asks the server to mail the client a link (e.g. the e-mail confirmation).
 */
public class SendEmailToClientActionRequestTO extends ChangeRequest {
    public static final SendEmailToClientActionRequestTO EMPTY = new SendEmailToClientActionRequestTO();

    static {
        EMPTY.setReadOnly();
    }

    private String url = "";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        checkReadOnly();
        // Null becomes an empty string, so setUrl(null) leaves the request matching EMPTY on this
        // field.
        this.url = url == null ? "" : url;
    }

    @Override
    public boolean isEmpty() {
        // Setting any non-empty URL makes this return false, because equals compares url.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        SendEmailToClientActionRequestTO clone = new SendEmailToClientActionRequestTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(SendEmailToClientActionRequestTO to) {
        super.copySelf(to);
        to.url = url;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        SendEmailToClientActionRequestTO other = (SendEmailToClientActionRequestTO) obj;
        return Objects.equals(url, other.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), url);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Reads url after the base state, in the same order that writeSelf writes it.
        url = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(url);
    }
}
