/*
 * Supplies CustomJsonParser's parse step, reading a JSON array body into FeedListItemModel entries
 * through Gson.
 */
package com.fenvetro.dxmobile.cosmos.rest.parsers;

import com.fenvetro.dxmobile.cosmos.rest.model.FeedListItemModel;

import com.google.gson.Gson;

public class FeedListParser extends CustomJsonParser<FeedListItemModel[]> {
    @Override
    public FeedListItemModel[] parse(String responseBody) {
        return new Gson().fromJson(responseBody, FeedListItemModel[].class);
    }
}
