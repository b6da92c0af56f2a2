/*
 * Sets up a REST action for the commentary list in the constructor alone: it installs a
 * FeedListParser, then names the commentary service and the /commentaries path, so callers need no
 * further setup.
 */
package com.fenvetro.dxmobile.cosmos.rest.commentary.actions;

import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmobile.cosmos.rest.BaseRestAction;
import com.fenvetro.dxmobile.cosmos.rest.model.FeedListItemModel;
import com.fenvetro.dxmobile.cosmos.rest.parsers.CustomJsonParser;
import com.fenvetro.dxmobile.cosmos.rest.parsers.FeedListParser;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Fetches the market commentary feed (a JSON array of feed items) from the commentary service.
 */
public class GetCommentaryListAction extends BaseRestAction<FeedListItemModel[]> {

    public GetCommentaryListAction(AtomicRequestContext context, LiveObjectListener liveObjectListener) {
        super(context, liveObjectListener);
        setParser(prepareDefaultParser());
        addServiceName("commentary").addPath("/commentaries");
    }

    @Override
    protected CustomJsonParser<FeedListItemModel[]> prepareDefaultParser() {
        // Each call builds a new parser, which reads the body as an array of FeedListItemModel.
        return new FeedListParser();
    }
}
