package com.fenvetro.dxmobile.cosmos.ui.auth.standalone.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Wraps the list read from the brands key.
 */
data class ServersListDataModel(
    @c_2("brands")
    val brands: List<Brand>
)
