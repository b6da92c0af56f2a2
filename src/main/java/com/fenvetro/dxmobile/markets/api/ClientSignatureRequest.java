/*
 * Change request carrying one signature string. It is copied, compared, hashed and streamed after
 * the fields of ChangeRequest.
 */
package com.fenvetro.dxmobile.markets.api;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * Records the statement the client signed (e.g. the risk warning text).
 */
public class ClientSignatureRequest extends ChangeRequest {
    /**
     * Shared empty instance. Being read-only, it cannot be altered through setSignature.
     */
    public static final ClientSignatureRequest EMPTY = new ClientSignatureRequest();

    static {
        EMPTY.setReadOnly();
    }

    private String signature = "";

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        checkReadOnly();
        // Null is stored as "", so equals, hashCode and writeString never see a null signature.
        this.signature = signature == null ? "" : signature;
    }

    @Override
    public boolean isEmpty() {
        // Empty means equal to EMPTY, that is an unset base state and a "" signature.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        ClientSignatureRequest clone = new ClientSignatureRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(ClientSignatureRequest to) {
        super.copySelf(to);
        to.signature = signature;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // The cast relies on super.equals having already returned true for this object.
        ClientSignatureRequest other = (ClientSignatureRequest) obj;
        return Objects.equals(signature, other.signature);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), signature);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The string is read after the base fields, in the same order writeSelf writes them.
        signature = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(signature);
    }
}
