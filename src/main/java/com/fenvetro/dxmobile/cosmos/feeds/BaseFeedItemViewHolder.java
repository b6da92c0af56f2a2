/*
 * Binds one feed row. A click forwards the item id to the listener, and the date text comes from
 * the parsed publish date. The source shows as text, or as a logo image for one wire name, and the
 * title shows after forbidden characters are removed. The row's selected state follows the
 * wrapper's flag.
 */
package com.fenvetro.dxmobile.cosmos.feeds;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.util.FormatTextUtils;
import com.fenvetro.dxmobile.cosmos.platform.timezones.TimeZoneHelper;
import com.fenvetro.dxmobile.cosmos.ui.custom.spinner.OnItemSelectListener;

import app.resources.DrawableRes;
import app.resources.ViewIds;
import app.resources.StringIds;

import java.util.Date;

public class BaseFeedItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView publishDateView;
    private final TextView publishTitleView;
    private final TextView feedSourceTextView;
    private final ImageView feedSourceImageView;
    private final OnItemSelectListener<String> listener;
    private final CosmosApplication app;

    public BaseFeedItemViewHolder(View itemView, OnItemSelectListener<String> listener, CosmosApplication app) {
        super(itemView);
        this.app = app;
        this.publishDateView = itemView.findViewById(ViewIds.feedPublishDate);
        this.feedSourceImageView = itemView.findViewById(ViewIds.feedSourceImage);
        this.feedSourceTextView = itemView.findViewById(ViewIds.feedSourceText);
        this.publishTitleView = itemView.findViewById(ViewIds.feedPublishTitle);
        this.listener = listener;
    }

    /**
     * Falls back to a localized default label when the wire is null or empty, so the source text
     * is never blank.
     */
    private String getFeedSource(BaseFeedListItemWrapper wrapper) {
        String feedSource;
        if(TextUtils.isEmpty(wrapper.getFeedListItem().getWire())){
            feedSource = app.getString(StringIds.defaultFeedSource);
        } else {
            feedSource = wrapper.getFeedListItem().getWire();
        }
        return feedSource;
    }

    public void updateContent(final BaseFeedListItemWrapper wrapper) {
        // The click listener is set again on every bind because recycled holders move between
        // items; the lambda captures this wrapper's id.
        itemView.setOnClickListener(v -> listener.onItemSelected(wrapper.getFeedListItem().getId()));
        Date date = FormatTextUtils.parseFeedDate(wrapper.getFeedListItem().getPublishDate(), app);
        String source = getFeedSource(wrapper);
        // A case-insensitive match on one source name switches to the logo. Text and image are set
        // to VISIBLE and GONE in opposite ways, so a recycled row never shows both.
        if ("dow jones".equalsIgnoreCase(source)) {
            publishDateView.setText(TimeZoneHelper.buildCommentaryPublishDate(app, date));
            feedSourceImageView.setImageResource(DrawableRes.dowJonesLogo);
            feedSourceImageView.setVisibility(View.VISIBLE);
            feedSourceTextView.setVisibility(View.GONE);
        } else {
            publishDateView.setText(TimeZoneHelper.buildCommentaryPublishDate(app, date));
            feedSourceTextView.setText(source);
            feedSourceTextView.setVisibility(View.VISIBLE);
            feedSourceImageView.setVisibility(View.GONE);
        }
        publishTitleView.setText(FormatTextUtils.removeForbiddenCharacters(wrapper.getFeedListItem().getTitle()));
        // Set on every bind so a recycled row does not keep the selection of the item it showed
        // before.
        itemView.setSelected(wrapper.isSelected());
    }
}
