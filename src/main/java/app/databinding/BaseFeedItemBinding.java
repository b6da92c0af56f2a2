/*
 * Declares the feed details binding's six views and its three variables as an abstract base. A
 * concrete binding passes the views to the constructor and implements the setters that store the
 * variables and rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.fenvetro.dxmarket.client.localization.LocalizationService;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;

import ua.gartevan.cosmos.ui.feeds.FeedItemModel;

/**
 * Base for the feed details layout (fragment_feed_details): the item's title, publish date, body,
 * source link and subtitle over a toolbar, bound to the feed item, the localization service and
 * the application.
 */
public abstract class BaseFeedItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView publishDateView;
  @NonNull
  public final TextView bodyView;
  @NonNull
  public final TextView sourceView;
  @NonNull
  public final TextView subtitleView;
  @NonNull
  public final Toolbar toolbar;

  /**
   * The three variables may be null and stay null until their setters run.
   */
  @Nullable
  protected LocalizationService localization;
  @Nullable
  protected FeedItemModel feedItem;
  @Nullable
  protected CosmosApplication application;

  protected BaseFeedItemBinding(Object bindingComponent, View root, int localFieldCount,
      TextView titleView, TextView publishDateView, TextView bodyView, TextView sourceView,
      TextView subtitleView, Toolbar toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.titleView = titleView;
    this.publishDateView = publishDateView;
    this.bodyView = bodyView;
    this.sourceView = sourceView;
    this.subtitleView = subtitleView;
    this.toolbar = toolbar;
  }

  /**
   * Each setter is left to the concrete binding and accepts null.
   */
  public abstract void setLocalization(@Nullable LocalizationService localization);

  public abstract void setFeedItem(@Nullable FeedItemModel feedItem);

  public abstract void setApplication(@Nullable CosmosApplication application);
}
