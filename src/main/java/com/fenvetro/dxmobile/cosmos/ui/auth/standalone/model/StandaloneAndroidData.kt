/*
 * Gson model that reads the JSON "logo_svg" into android_svg and "palette" into palette, both as
 * strings.
 */
package com.fenvetro.dxmobile.cosmos.ui.auth.standalone.model

import com.google.gson.annotations.SerializedName

data class StandaloneAndroidData(
    @SerializedName("logo_svg")
    val android_svg: String,
    @SerializedName("palette")
    val palette: String
)
