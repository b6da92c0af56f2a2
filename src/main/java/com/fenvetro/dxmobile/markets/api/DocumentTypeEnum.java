/*
 * Defines a closed set of document kinds, each a DocumentTypeEnum built once with a number and a
 * name string. The class is final and its constructor private, so the constants below are the only
 * instances this code creates. valueOf(int) finds one by number through the inherited
 * BaseEnum.valueOf, and getName exposes the stored name.
 */
package com.fenvetro.dxmobile.markets.api;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Kind of document a client uploads for verification.
 */
public final class DocumentTypeEnum extends BaseEnum {

    /**
     * Numbers run from 0 to 26 without gaps, one per constant, and each name string matches its
     * field name; UNKNOWN takes 0. Adding a new kind as 27 leaves every existing number as it is.
     * Renumbering an existing constant would change which constant a given number maps to in
     * valueOf(int).
     */
    public static final DocumentTypeEnum UNKNOWN = new DocumentTypeEnum(0, "UNKNOWN");
    public static final DocumentTypeEnum PROOF_OF_ID = new DocumentTypeEnum(1, "PROOF_OF_ID");
    public static final DocumentTypeEnum PROOF_OF_ID_FRONT = new DocumentTypeEnum(2, "PROOF_OF_ID_FRONT");
    public static final DocumentTypeEnum PROOF_OF_ID_BACK = new DocumentTypeEnum(3, "PROOF_OF_ID_BACK");
    public static final DocumentTypeEnum PROOF_OF_RESIDENCE = new DocumentTypeEnum(4, "PROOF_OF_RESIDENCE");
    public static final DocumentTypeEnum CREDIT_CARD_FRONT = new DocumentTypeEnum(5, "CREDIT_CARD_FRONT");
    public static final DocumentTypeEnum CREDIT_CARD_BACK = new DocumentTypeEnum(6, "CREDIT_CARD_BACK");
    /**
     * From BANK_CONFIRMATION_LETTER at 7 onward, names go in alphabetical order with rising
     * numbers; the entries from 0 to 6 instead keep the identity, residence and card kinds
     * together.
     */
    public static final DocumentTypeEnum BANK_CONFIRMATION_LETTER = new DocumentTypeEnum(7, "BANK_CONFIRMATION_LETTER");
    public static final DocumentTypeEnum DECLARATION_OF_ADDRESS = new DocumentTypeEnum(8, "DECLARATION_OF_ADDRESS");
    public static final DocumentTypeEnum DECLARATION_OF_FAMILY_MEMBER = new DocumentTypeEnum(9, "DECLARATION_OF_FAMILY_MEMBER");
    public static final DocumentTypeEnum EMAIL = new DocumentTypeEnum(10, "EMAIL");
    public static final DocumentTypeEnum ENHANCED_VERIFICATION_PROOF = new DocumentTypeEnum(11, "ENHANCED_VERIFICATION_PROOF");
    public static final DocumentTypeEnum MARRIAGE_CERTIFICATE = new DocumentTypeEnum(12, "MARRIAGE_CERTIFICATE");
    public static final DocumentTypeEnum OTHER = new DocumentTypeEnum(13, "OTHER");
    public static final DocumentTypeEnum PAYMENT_METHOD_CANCELLATION = new DocumentTypeEnum(14, "PAYMENT_METHOD_CANCELLATION");
    public static final DocumentTypeEnum PAYMENT_METHOD_OWNERSHIP = new DocumentTypeEnum(15, "PAYMENT_METHOD_OWNERSHIP");
    public static final DocumentTypeEnum PHONE_VERIFICATION = new DocumentTypeEnum(16, "PHONE_VERIFICATION");
    public static final DocumentTypeEnum POWER_OF_ATTORNEY = new DocumentTypeEnum(17, "POWER_OF_ATTORNEY");
    public static final DocumentTypeEnum PROFESSIONAL_CLIENT_APPLICATION = new DocumentTypeEnum(18, "PROFESSIONAL_CLIENT_APPLICATION");
    public static final DocumentTypeEnum PROOF_OF_ID_FAMILY_MEMBER = new DocumentTypeEnum(19, "PROOF_OF_ID_FAMILY_MEMBER");
    public static final DocumentTypeEnum STATEMENTS_OF_DEPOSITS = new DocumentTypeEnum(20, "STATEMENTS_OF_DEPOSITS");
    public static final DocumentTypeEnum SWIFT = new DocumentTypeEnum(21, "SWIFT");
    public static final DocumentTypeEnum THIRD_PARTY_PROOF_OF_ID = new DocumentTypeEnum(22, "THIRD_PARTY_PROOF_OF_ID");
    public static final DocumentTypeEnum THIRD_PARTY_PROOF_OF_RESIDENCE = new DocumentTypeEnum(23, "THIRD_PARTY_PROOF_OF_RESIDENCE");
    public static final DocumentTypeEnum WAIVER_LETTER = new DocumentTypeEnum(24, "WAIVER_LETTER");
    public static final DocumentTypeEnum WIRE_TRANSFER_DOCUMENT = new DocumentTypeEnum(25, "WIRE_TRANSFER_DOCUMENT");
    public static final DocumentTypeEnum WITHDRAWAL_REQUEST = new DocumentTypeEnum(26, "WITHDRAWAL_REQUEST");

    private DocumentTypeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static DocumentTypeEnum valueOf(int ordinal) {
        // Passes this class along with the number so that the lookup is confined to
        // DocumentTypeEnum's constants. No range check happens here, so what an unused number such
        // as 27 yields is left to BaseEnum.valueOf.
        return valueOf(DocumentTypeEnum.class, ordinal);
    }

    public String getName() {
        return name();
    }
}
