/*
 * Builds a REST action for one feed item: the constructor installs the details parser and names
 * the commentary service, and addCommentaryId then adds the item's path, since the constructor
 * adds no path of its own.
 */
package com.fenvetro.dxmobile.cosmos.rest.commentary.actions;

import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmobile.cosmos.rest.BaseRestAction;
import com.fenvetro.dxmobile.cosmos.rest.model.FeedItemDetailsModel;
import com.fenvetro.dxmobile.cosmos.rest.parsers.CommentaryDetailsParser;
import com.fenvetro.dxmobile.cosmos.rest.parsers.CustomJsonParser;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Fetches one feed item (news or commentary) with its full text, by id.
 */
public class GetCommentaryDetailsAction extends BaseRestAction<FeedItemDetailsModel> {

    public GetCommentaryDetailsAction(AtomicRequestContext context, LiveObjectListener liveObjectListener) {
        super(context, liveObjectListener);
        setParser(prepareDefaultParser());
        addServiceName("commentary");
    }

    /**
     * The id goes into the path as given, with no escaping: id "42" gives "/commentaries/42".
     * Returns this, so it chains straight after the constructor.
     */
    public GetCommentaryDetailsAction addCommentaryId(String id) {
        addPath("/commentaries/" + id);
        return this;
    }

    @Override
    protected CustomJsonParser<FeedItemDetailsModel> prepareDefaultParser() {
        return new CommentaryDetailsParser();
    }
}
