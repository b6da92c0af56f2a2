package com.fenvetro.dxmobile.cosmos.rest.parsers;

import com.fenvetro.dxmobile.cosmos.rest.model.FeedItemDetailsModel;

import json.tree.JsonMapper;

/**
 * Parses one feed item details object, using a new mapper on each call.
 */
public class CommentaryDetailsParser extends CustomJsonParser<FeedItemDetailsModel> {
    @Override
    public FeedItemDetailsModel parse(String responseBody) {
        return new JsonMapper().fromJson(responseBody, FeedItemDetailsModel.class);
    }
}
