/*
 * Gson model whose "brands" JSON array becomes a list of Brand.
 */
package com.fenvetro.dxmobile.cosmos.ui.auth.standalone.model

import com.google.gson.annotations.SerializedName

data class ServersListDataModel(
    @SerializedName("brands")
    val brands: List<Brand>
)
