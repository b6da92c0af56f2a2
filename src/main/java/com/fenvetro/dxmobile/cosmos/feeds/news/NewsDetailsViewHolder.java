/*
 * Shows one news item in the feed details layout. It fills its views once, in the constructor,
 * from the news data holder's current item, found by looking up the current item id. Title,
 * content, link source, publish date and wire source are written to their views, and each view is
 * hidden when its field is empty. A Dow Jones wire is shown as a logo image, while any other
 * non-empty wire is shown as text.
 */
package com.fenvetro.dxmobile.cosmos.feeds.news;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.util.FormatTextUtils;
import com.fenvetro.dxmobile.cosmos.platform.timezones.TimeZoneHelper;
import com.fenvetro.dxmobile.cosmos.rest.model.FeedListItemModel;
import com.fenvetro.dxmobile.markets.api.rest.FreeFormResponse;

import app.resources.DrawableRes;
import app.resources.ViewIds;
import app.resources.StringIds;

import java.util.Date;

import app.binding.adapters.DataHolders;

public class NewsDetailsViewHolder extends GenericViewHolder<FreeFormResponse> {

    private final TextView title;
    private final TextView content;
    private final TextView linkSource;
    private final TextView publishDate;
    private final TextView feedSourceTextView;
    /**
     * Set only for the Dow Jones wire. Otherwise it keeps whatever the layout gives it.
     */
    private final ImageView feedSourceImageView;

    public NewsDetailsViewHolder(Context mContext, View viewHolder, UIEventListener listener) {
        super(mContext, viewHolder, listener);
        title = (TextView) viewHolder.findViewById(ViewIds.feedDetailsTitle);
        content = (TextView) viewHolder.findViewById(ViewIds.feedDetailsContent);
        linkSource = (TextView) viewHolder.findViewById(ViewIds.feedDetailsLinkSource);
        publishDate = (TextView) viewHolder.findViewById(ViewIds.feedDetailsPublishDate);
        feedSourceImageView = (ImageView) viewHolder.findViewById(ViewIds.feedDetailsSourceImage);
        feedSourceTextView = (TextView) viewHolder.findViewById(ViewIds.feedDetailsSourceText);
        // Both calls go through the same news data holder, so the item shown is the one selected
        // when this holder is built.
        DataHolders.Companion holders = DataHolders.Companion;
        String selectedId = holders.getNewsFeedDataHolder(getApp()).getCurrentItemId();
        updateContent(holders.getNewsFeedDataHolder(getApp()).getCurrentItemById(selectedId));
    }

    @Override
    protected FreeFormResponse getObjectFromUpdate(Object update) {
        // Any update that is not a FreeFormResponse is narrowed to null.
        return update instanceof FreeFormResponse ? (FreeFormResponse) update : null;
    }

    /**
     * Every field switches its view between GONE and VISIBLE, so an empty field hides a view even
     * if the layout showed it.
     */
    private void updateContent(FeedListItemModel source) {
        String link = source.getSource();
        if (TextUtils.isEmpty(link)) {
            linkSource.setVisibility(View.GONE);
        } else {
            linkSource.setVisibility(View.VISIBLE);
            linkSource.setText(Utils.fromHtml(getContext().getString(StringIds.feedLinkSourceFormat, link, link)));
            linkSource.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (TextUtils.isEmpty(source.getPublishDate())) {
            publishDate.setVisibility(View.GONE);
        } else {
            publishDate.setVisibility(View.VISIBLE);
            Date date = FormatTextUtils.parseFeedDate(source.getPublishDate(), getContext());
            // The comparison ignores case, so "Dow Jones" and "DOW JONES" both pick the logo and
            // leave the source text view untouched. A null wire compares false and falls to the
            // else branch, where the empty check also leaves the text view unchanged.
            if ("dow jones".equalsIgnoreCase(source.getWire())) {
                publishDate.setText(TimeZoneHelper.buildCommentaryPublishDate(getApp(), date));
                feedSourceImageView.setImageResource(DrawableRes.dowJonesLogo);
            } else {
                // The date text is built the same way in both branches. They differ only in how
                // the source is shown.
                publishDate.setText(TimeZoneHelper.buildCommentaryPublishDate(getApp(), date));
                if (!TextUtils.isEmpty(source.getWire())) {
                    feedSourceTextView.setText(source.getWire());
                }
            }
        }
        if (TextUtils.isEmpty(source.getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            // The title is passed through FormatTextUtils.removeForbiddenCharacters and shown as
            // plain text, while the content is rendered as HTML.
            title.setText(FormatTextUtils.removeForbiddenCharacters(source.getTitle()));
        }
        if (TextUtils.isEmpty(source.getContent())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            // Content is rendered from HTML and given LinkMovementMethod so links in it respond to
            // taps. The commentary holder sets its content as plain text.
            content.setText(Utils.fromHtml(source.getContent()));
            content.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void setDataFromObject(FreeFormResponse response) {

    }

    @Override
    protected CosmosApplication getApp() {
        // Narrows the base application to CosmosApplication for TimeZoneHelper. Any other
        // application class would throw ClassCastException.
        return (CosmosApplication) super.getApp();
    }
}
