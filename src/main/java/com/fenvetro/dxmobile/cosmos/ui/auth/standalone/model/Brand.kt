/*
 * Gson model for one brand entry. It holds the allowed flag, host, icon, name and platform
 * strings, and a nested StandaloneAndroidData object read from the "android" JSON key.
 */
package com.fenvetro.dxmobile.cosmos.ui.auth.standalone.model

import com.google.gson.annotations.SerializedName

data class Brand(
    @SerializedName("allowed")
    val allowed: Boolean,
    @SerializedName("host")
    val host: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("platform")
    val platform: String,
    @SerializedName("android")
    val standaloneAndroidData: StandaloneAndroidData
)
