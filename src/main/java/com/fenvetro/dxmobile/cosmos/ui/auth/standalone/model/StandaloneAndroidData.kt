package com.fenvetro.dxmobile.cosmos.ui.auth.standalone.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The logo_svg key fills android_svg; palette keeps its own name.
 */
data class StandaloneAndroidData(
    @c_2("logo_svg")
    val android_svg: String,
    @c_2("palette")
    val palette: String
)
