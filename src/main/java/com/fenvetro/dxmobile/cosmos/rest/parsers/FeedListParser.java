package com.fenvetro.dxmobile.cosmos.rest.parsers;

import com.fenvetro.dxmobile.cosmos.rest.model.FeedListItemModel;

import json.tree.JsonMapper;

/**
 * Expects a top-level JSON array and returns one model per element.
 */
public class FeedListParser extends CustomJsonParser<FeedListItemModel[]> {
    @Override
    public FeedListItemModel[] parse(String responseBody) {
        return new JsonMapper().fromJson(responseBody, FeedListItemModel[].class);
    }
}
