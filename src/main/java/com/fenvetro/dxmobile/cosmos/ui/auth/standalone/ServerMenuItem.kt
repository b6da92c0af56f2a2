/*
 * Broker entry: the selector shows its name, and choosing one stores its logo, name and palette.
 */
package com.fenvetro.dxmobile.cosmos.ui.auth.standalone

data class ServerMenuItem(
    val icon: String,
    val name: String,
    val host: String,
    val platform: String,
    val logo: String,
    val palette: String
)
