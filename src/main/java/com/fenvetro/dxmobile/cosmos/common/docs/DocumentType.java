/*
 * Maps each document type to the string resource of its display name, and wraps one type so that
 * its string form is the localized name plus a marker once the type is uploaded.
 */
package com.fenvetro.dxmobile.cosmos.common.docs;

import android.content.Context;

import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum;

import app.resources.StringIds;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentType {

    /**
     * Insertion-ordered and unmodifiable once the static block finishes; get returns null for a
     * type that isn't listed here.
     */
    public static final Map<DocumentTypeEnum, Integer> DOC_TYPE_RESOURCES;

    static {
        Map<DocumentTypeEnum, Integer> types = new LinkedHashMap<>();
        types.put(DocumentTypeEnum.PHONE_VERIFICATION, StringIds.phoneVerification);
        types.put(DocumentTypeEnum.ENHANCED_VERIFICATION_PROOF, StringIds.enhancedVerificationProof);
        types.put(DocumentTypeEnum.BANK_CONFIRMATION_LETTER, StringIds.bankConfirmationLetter);
        types.put(DocumentTypeEnum.CREDIT_CARD_BACK, StringIds.creditCardBack);
        types.put(DocumentTypeEnum.CREDIT_CARD_FRONT, StringIds.creditCardFront);
        types.put(DocumentTypeEnum.DECLARATION_OF_ADDRESS, StringIds.declarationOfAddress);
        types.put(DocumentTypeEnum.DECLARATION_OF_FAMILY_MEMBER, StringIds.declarationOfFamilyMember);
        types.put(DocumentTypeEnum.EMAIL, StringIds.email);
        types.put(DocumentTypeEnum.MARRIAGE_CERTIFICATE, StringIds.marriageCertificate);
        types.put(DocumentTypeEnum.POWER_OF_ATTORNEY, StringIds.powerOfAttorney);

        // The three proof-of-ID variants share one label, so they read the same on screen.
        int proofOfIdNameId = StringIds.proofOfIdName;
        types.put(DocumentTypeEnum.PROOF_OF_ID, proofOfIdNameId);
        types.put(DocumentTypeEnum.PROOF_OF_ID_FRONT, proofOfIdNameId);
        types.put(DocumentTypeEnum.PROOF_OF_ID_BACK, proofOfIdNameId);

        types.put(DocumentTypeEnum.PROOF_OF_ID_FAMILY_MEMBER, StringIds.proofOfIdFamilyMember);
        types.put(DocumentTypeEnum.PROOF_OF_RESIDENCE, StringIds.proofOfResidence);
        types.put(DocumentTypeEnum.STATEMENTS_OF_DEPOSITS, StringIds.statementsOfDeposits);
        types.put(DocumentTypeEnum.SWIFT, StringIds.swift);
        types.put(DocumentTypeEnum.THIRD_PARTY_PROOF_OF_ID, StringIds.thirdPartyProofOfId);
        types.put(DocumentTypeEnum.THIRD_PARTY_PROOF_OF_RESIDENCE, StringIds.thirdPartyProofOfResidence);
        types.put(DocumentTypeEnum.WAIVER_LETTER, StringIds.waiverLetter);
        types.put(DocumentTypeEnum.WIRE_TRANSFER_DOCUMENT, StringIds.wireTransferDocument);
        types.put(DocumentTypeEnum.WITHDRAWAL_REQUEST, StringIds.withdrawalRequest);
        types.put(DocumentTypeEnum.PAYMENT_METHOD_OWNERSHIP, StringIds.paymentMethodOwnership);
        types.put(DocumentTypeEnum.PAYMENT_METHOD_CANCELLATION, StringIds.paymentMethodCancellation);
        types.put(DocumentTypeEnum.PROFESSIONAL_CLIENT_APPLICATION, StringIds.professionalClientApplication);

        types.put(DocumentTypeEnum.OTHER, StringIds.other);
        types.put(DocumentTypeEnum.UNKNOWN, StringIds.unknownDocumentType);

        DOC_TYPE_RESOURCES = Collections.unmodifiableMap(types);
    }

    private final Context context;
    private final DocumentsDataHolder holder;
    private final DocumentTypeEnum docType;

    /**
     * Keeps the context and holder for toString; nothing is looked up at construction.
     */
    public DocumentType(Context context, DocumentsDataHolder holder, DocumentTypeEnum docType) {
        this.context = context;
        this.holder = holder;
        this.docType = docType;
    }

    public DocumentTypeEnum getDocType() {
        return docType;
    }

    @Override
    public String toString() {
        // Asks the holder on each call, so the text follows the current upload state: the
        // localized name, plus " (uploaded)" once that type has been uploaded.
        boolean alreadyUploaded = holder.isAlreadyUploaded(docType);
        return context.getString(DOC_TYPE_RESOURCES.get(docType)) + (alreadyUploaded ? " (uploaded)" : "");
    }
}
