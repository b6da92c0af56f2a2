/*
 * Shows one commentary item in the feed details layout. Updates arrive as FreeFormResponse objects
 * and go to a CommentaryDetailsParser whose listener is this holder. When parsing finishes, the
 * resulting FeedItemDetailsModel is written into the title, content, link source and publish-date
 * views. Each of those views is hidden when its field is empty and shown again when a later item
 * fills it.
 */
package com.fenvetro.dxmobile.cosmos.feeds.commentary;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.util.FormatTextUtils;
import com.fenvetro.dxmobile.cosmos.platform.timezones.TimeZoneHelper;
import com.fenvetro.dxmobile.cosmos.rest.model.FeedItemDetailsModel;
import com.fenvetro.dxmobile.cosmos.rest.parsers.CommentaryDetailsParser;
import com.fenvetro.dxmobile.cosmos.rest.parsers.JsonParseListener;
import com.fenvetro.dxmobile.markets.api.rest.FreeFormResponse;

import app.resources.ViewIds;
import app.resources.StringIds;

import java.util.Date;

public class CommentaryDetailsViewHolder extends GenericViewHolder<FreeFormResponse> implements JsonParseListener<FeedItemDetailsModel> {

    private final TextView title;
    private final TextView content;
    private final TextView linkSource;
    private final TextView publishDate;
    /**
     * Left as the layout set it unless the item has a publish date. In that case it gets the fixed
     * commentary feed source string.
     */
    private final TextView feedSourceTextView;

    public CommentaryDetailsViewHolder(final Context mContext, View viewHolder, UIEventListener listener) {
        super(mContext, viewHolder, listener);
        // The parser field is declared further down, but its initializer runs right after super()
        // returns and before this line, so it is already non-null here.
        this.parser.setParseListener(this);
        title = (TextView) viewHolder.findViewById(ViewIds.feedDetailsTitle);
        content = (TextView) viewHolder.findViewById(ViewIds.feedDetailsContent);
        linkSource = (TextView) viewHolder.findViewById(ViewIds.feedDetailsLinkSource);
        publishDate = (TextView) viewHolder.findViewById(ViewIds.feedDetailsPublishDate);
        feedSourceTextView = (TextView) viewHolder.findViewById(ViewIds.feedDetailsSourceText);
    }

    /**
     * Each holder owns its own parser. Registering this holder as the listener in the constructor
     * routes every parsed item to onParseFinish.
     */
    private final CommentaryDetailsParser parser = new CommentaryDetailsParser();

    @Override
    protected FreeFormResponse getObjectFromUpdate(Object update) {
        // Any update that is not a FreeFormResponse is narrowed to null.
        return update instanceof FreeFormResponse ? (FreeFormResponse) update : null;
    }

    /**
     * Every field switches its view between GONE and VISIBLE. If an earlier item filled a view and
     * the next item's field is empty, that view is hidden again.
     */
    private void updateContent(FeedItemDetailsModel source) {
        String linkS = source.getSource();
        if (TextUtils.isEmpty(linkS)) {
            linkSource.setVisibility(View.GONE);
        } else {
            linkSource.setVisibility(View.VISIBLE);
            // The source string fills both placeholders of the format string. The result is
            // rendered as HTML, and LinkMovementMethod lets links in it respond to taps.
            linkSource.setText(Utils.fromHtml(getContext().getString(StringIds.feedLinkSourceFormat, linkS, linkS)));
            linkSource.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (TextUtils.isEmpty(source.getPublishDate())) {
            publishDate.setVisibility(View.GONE);
        } else {
            publishDate.setVisibility(View.VISIBLE);
            // The raw date string is first parsed into a Date using the context. TimeZoneHelper
            // then turns it into display text using the application.
            Date date = FormatTextUtils.parseFeedDate(source.getPublishDate(), getContext());
            String timeZoneString = TimeZoneHelper.buildCommentaryPublishDate(getApp(), date);
            publishDate.setText(timeZoneString);
            feedSourceTextView.setText(StringIds.commentaryFeedSource);
        }
        if (TextUtils.isEmpty(source.getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(source.getTitle());
        }
        if (TextUtils.isEmpty(source.getContent())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(source.getContent());
        }
    }

    @Override
    public void setDataFromObject(FreeFormResponse response) {
        // This only hands the response to the parser. The views change only when the parser calls
        // onParseFinish.
        parser.handleResponse(response);
    }

    @Override
    public void onParseException() {

    }

    @Override
    public void onNoContent() {

    }

    @Override
    public void onActionError() {

    }

    @Override
    public void onParseFinish(FeedItemDetailsModel item) {
        updateContent(item);
    }

    @Override
    protected CosmosApplication getApp() {
        // Narrows the base application to CosmosApplication, which
        // TimeZoneHelper.buildCommentaryPublishDate is given. Any other application class would
        // throw ClassCastException here.
        return (CosmosApplication) super.getApp();
    }
}
