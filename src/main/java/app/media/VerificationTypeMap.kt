/*
 * Pairs each document type the verification center lists with a resource-style name key, and gives
 * both by position so a list can walk the map by index. typeAt and nameAt take the same index and
 * so return a matching type and key.
 */
package app.media

import androidx.collection.arrayMapOf
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum

internal class VerificationTypeMap {

    /**
     * ArrayMap keeps entries sorted by key hash code, not in the order written here, and enum hash
     * codes are identity-based, so positions may change between runs; within one instance a given
     * index always names the same pair while the map is unchanged. All 20 types listed get an
     * entry, and valid indexes are 0 until types.size.
     */
    val types = arrayMapOf(
        DocumentTypeEnum.PHONE_VERIFICATION to "verification_center_type_phone_verification",
        DocumentTypeEnum.ENHANCED_VERIFICATION_PROOF to "verification_center_type_enhanced_verification_proof",
        DocumentTypeEnum.BANK_CONFIRMATION_LETTER to "verification_center_type_bank_confirmation_letter",
        DocumentTypeEnum.DECLARATION_OF_ADDRESS to "verification_center_type_declaration_of_address",
        DocumentTypeEnum.DECLARATION_OF_FAMILY_MEMBER to "verification_center_type_declaration_of_family_member",
        DocumentTypeEnum.EMAIL to "verification_center_type_email",
        DocumentTypeEnum.MARRIAGE_CERTIFICATE to "verification_center_type_marriage_certificate",
        DocumentTypeEnum.POWER_OF_ATTORNEY to "verification_center_type_power_of_attorney",
        DocumentTypeEnum.PROOF_OF_ID_FAMILY_MEMBER to "verification_center_type_proof_of_family_member_id",
        DocumentTypeEnum.STATEMENTS_OF_DEPOSITS to "verification_center_type_statements_of_deposits",
        DocumentTypeEnum.SWIFT to "verification_center_type_swift",
        DocumentTypeEnum.THIRD_PARTY_PROOF_OF_ID to "verification_center_type_third_party_proof_of_id",
        DocumentTypeEnum.THIRD_PARTY_PROOF_OF_RESIDENCE to "verification_center_type_third_party_proof_of_residence",
        DocumentTypeEnum.WAIVER_LETTER to "verification_center_type_waiver_letter",
        DocumentTypeEnum.WIRE_TRANSFER_DOCUMENT to "verification_center_type_wire_transfer_document",
        DocumentTypeEnum.WITHDRAWAL_REQUEST to "verification_center_type_withdrawal_request",
        DocumentTypeEnum.PAYMENT_METHOD_OWNERSHIP to "verification_center_type_payment_method_ownership",
        DocumentTypeEnum.PAYMENT_METHOD_CANCELLATION to
                "verification_center_type_payment_method_cancellation",
        DocumentTypeEnum.PROFESSIONAL_CLIENT_APPLICATION to
                "verification_center_type_professional_client_application",
        DocumentTypeEnum.OTHER to "verification_center_type_other"
    )

    fun typeAt(index: Int): DocumentTypeEnum = types.keyAt(index)

    fun nameAt(index: Int): String = types.valueAt(index)
}
