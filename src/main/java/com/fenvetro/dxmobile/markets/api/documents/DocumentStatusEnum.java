/*
 * Enumerates seven document statuses with ordinals 0 to 6, and UNDEFINED at 0 is the default in
 * DocumentTO. The constructor is private, so no other values exist. valueOf(int) hands the ordinal
 * and this class to BaseEnum's lookup, so renumbering a constant changes which status an ordinal
 * maps to.
 */
package com.fenvetro.dxmobile.markets.api.documents;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Where an uploaded document stands in its review.
 */
public final class DocumentStatusEnum extends BaseEnum {

    public static final DocumentStatusEnum UNDEFINED = new DocumentStatusEnum(0, "UNDEFINED");
    public static final DocumentStatusEnum PENDING = new DocumentStatusEnum(1, "PENDING");
    public static final DocumentStatusEnum IN_REVIEW = new DocumentStatusEnum(2, "IN_REVIEW");
    public static final DocumentStatusEnum APPROVED = new DocumentStatusEnum(3, "APPROVED");
    public static final DocumentStatusEnum REJECTED = new DocumentStatusEnum(4, "REJECTED");
    public static final DocumentStatusEnum EXPIRED = new DocumentStatusEnum(5, "EXPIRED");
    public static final DocumentStatusEnum PENDING_EXPIRATION = new DocumentStatusEnum(6, "PENDING_EXPIRATION");

    private DocumentStatusEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static DocumentStatusEnum valueOf(int ordinal) {
        return valueOf(DocumentStatusEnum.class, ordinal);
    }
}
