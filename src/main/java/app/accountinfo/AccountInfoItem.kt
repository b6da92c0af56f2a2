/*
 * Immutable row model for the account info list; id identifies a row across list updates.
 */
package app.accountinfo

data class AccountInfoItem(
    val id: String,
    val label: String,
    val value: String,
    val hintText: String,
    val analyticsLabelId: Int
)
