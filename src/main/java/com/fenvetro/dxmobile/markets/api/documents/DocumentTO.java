/*
 * Holds one document's type, status and expiration date, with defaults DocumentTypeEnum.UNKNOWN,
 * DocumentStatusEnum.UNDEFINED and 0. Setters call checkReadOnly before storing and accept null
 * enums, and setReadOnly freezes the two enum values together with this object. equals and
 * hashCode cover all three fields. readSelf and writeSelf pass the two enums as custom
 * serializables and then the date as a long.
 */
package com.fenvetro.dxmobile.markets.api.documents;

import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * A document of the client: its kind, review status and expiry (ms since the epoch, 0 when none).
 */
public class DocumentTO extends DiffableObject {
    public static final DocumentTO EMPTY = new DocumentTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * These defaults make a fresh instance equal to EMPTY. setType and setStatus store null as
     * given, and equals, hashCode and setReadOnly accept it.
     */
    private DocumentTypeEnum type = DocumentTypeEnum.UNKNOWN;
    private DocumentStatusEnum status = DocumentStatusEnum.UNDEFINED;
    private long expirationDate = 0;

    public DocumentTypeEnum getType() {
        return type;
    }

    public void setType(DocumentTypeEnum type) {
        checkReadOnly();
        this.type = type;
    }

    public DocumentStatusEnum getStatus() {
        return status;
    }

    public void setStatus(DocumentStatusEnum status) {
        checkReadOnly();
        this.status = status;
    }

    public long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(long expirationDate) {
        checkReadOnly();
        this.expirationDate = expirationDate;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        DocumentTO clone = new DocumentTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(DocumentTO to) {
        super.copySelf(to);
        to.type = type;
        to.status = status;
        to.expirationDate = expirationDate;
    }

    /**
     * Also freezes the type and status objects, skipping either one if it is null; nothing beyond
     * the base state is touched when super.setReadOnly() returns false.
     */
    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (type != null) {
            type.setReadOnly();
        }
        if (status != null) {
            status.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        DocumentTO other = (DocumentTO) obj;
        return Objects.equals(type, other.type)
                && Objects.equals(status, other.status)
                && expirationDate == other.expirationDate;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), type, status, expirationDate);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        // The order type, status, expirationDate must match writeSelf; the date goes through
        // readLong, not the compact int used for the deposit amounts.
        super.readSelf(in);
        type = (DocumentTypeEnum) in.readCustomSerializable();
        status = (DocumentStatusEnum) in.readCustomSerializable();
        expirationDate = in.readLong();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(type);
        out.writeCustomSerializable(status);
        out.writeLong(expirationDate);
    }
}
