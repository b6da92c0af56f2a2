/*
 * Gives CustomJsonParser its parse step for a single FeedItemDetailsModel.
 */
package com.fenvetro.dxmobile.cosmos.rest.parsers;

import com.fenvetro.dxmobile.cosmos.rest.model.FeedItemDetailsModel;

import com.google.gson.Gson;

public class CommentaryDetailsParser extends CustomJsonParser<FeedItemDetailsModel> {
    @Override
    public FeedItemDetailsModel parse(String responseBody) {
        // Malformed JSON throws JsonSyntaxException, which the base class reports through
        // onParseException.
        return new Gson().fromJson(responseBody, FeedItemDetailsModel.class);
    }
}
