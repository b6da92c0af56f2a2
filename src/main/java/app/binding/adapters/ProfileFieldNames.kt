/*
 * Holds one shared, fixed-order array of seventeen profile field key strings; nothing in this
 * object reads or checks them.
 */
package app.binding.adapters

object ProfileFieldNames {
    val fieldNames = arrayOf("citizenship", "country", "date_of_birth",

    "employment_status", "profession", "annual_income", "savings_investments", "intend_invest", "trading_purpose",

    "funds_source", "education_level", "study_field",

    "fx_experience", "fx_volume_experience", "csb_experience", "csb_volume_experience", "trade_leverage")
}
