package com.fenvetro.dxmobile.cosmos.ui.auth.standalone.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The android key fills standaloneAndroidData; other keys match their property names.
 */
data class Brand(
    @c_2("allowed")
    val allowed: Boolean,
    @c_2("host")
    val host: String,
    @c_2("icon")
    val icon: String,
    @c_2("name")
    val name: String,
    @c_2("platform")
    val platform: String,
    @c_2("android")
    val standaloneAndroidData: StandaloneAndroidData
)
