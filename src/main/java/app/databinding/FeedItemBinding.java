/*
 * Binds a feed item, a localization service and the application object to five text views under a
 * coordinator root, plus a toolbar that has no bindings. Each setter stores its variable, sets one
 * bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under
 * the object lock and refreshes only the views whose mask overlaps them. Bit 0x1 stands for
 * localization, 0x2 for the feed item, 0x4 for the application and 0x8 for a full refresh, which
 * every view mask includes.
 */
package app.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.ViewBindingAdaptersKt;
import app.resources.BindingVariables;
import app.resources.ViewIds;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvetro.dxmarket.client.localization.LocalizationService;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;

import ua.gartevan.cosmos.ui.feeds.FeedItemModel;

public class FeedItemBinding extends BaseFeedItemBinding {
  /**
   * There are no included layouts, so mapping gets null for the include table.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views that have ids but no binding expressions; the toolbar is mapped into binding slot 6.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ViewIds.toolbar, 6);
  }

  /**
   * Starts with every bit set, and the constructor's invalidateAll then replaces it with just the
   * full-refresh bit 0x8. It is read and written only while holding this object's lock.
   */
  private long mDirtyFlags = -1L;

  // views
  @NonNull
  private final CoordinatorLayout rootLayout;

  public FeedItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: 0 is the root, 1 to 5 are the text views and 6 is the toolbar.
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FeedItemBinding(DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // Passes zero local fields because no observable object is tracked, which matches
    // onFieldChange ignoring every change.
    super(bindingComponent, root, 0, (TextView) bindings[4], (TextView) bindings[1],
        (TextView) bindings[2], (TextView) bindings[5],
        (TextView) bindings[3], (Toolbar) bindings[6]);
    this.titleView.setTag(null);
    this.publishDateView.setTag(null);
    this.bodyView.setTag(null);
    this.sourceView.setTag(null);
    this.subtitleView.setTag(null);
    this.rootLayout = (CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Forces the first bind to refresh every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns instead of ORing, because 0x8 alone already falls inside every view's mask.
      mDirtyFlags = 8;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Unknown variable ids return false and change nothing; a known id given an object of the
    // wrong type fails at the cast.
    boolean variableSet = true;
    if (BindingVariables.localization == variableId) {
      setLocalization((LocalizationService) variable);
    } else if (BindingVariables.feedItem == variableId) {
      setFeedItem((FeedItemModel) variable);
    } else if (BindingVariables.application == variableId) {
      setApplication((CosmosApplication) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setApplication(@Nullable CosmosApplication Application) {
    this.application = Application;
    synchronized (this) {
      // Only the publish date (mask 0xe) depends on the application bit.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingVariables.application);
    super.requestRebind();
  }

  @Override
  public void setFeedItem(@Nullable FeedItemModel FeedItem) {
    this.feedItem = FeedItem;
    synchronized (this) {
      // The feed item bit lies inside every view mask, so a new item refreshes all five views.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.feedItem);
    super.requestRebind();
  }

  @Override
  public void setLocalization(@Nullable LocalizationService Localization) {
    this.localization = Localization;
    synchronized (this) {
      // Only the source link (mask 0xb) depends on the localization bit.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.localization);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so every field change is ignored and none triggers a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear happen under the lock, so a setter that runs during binding sets a fresh
    // bit for the next pass and the change is not lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LocalizationService localization = this.localization;
    FeedItemModel feedItem = this.feedItem;
    CosmosApplication application = this.application;

    String feedItemPlainContent = null;
    String feedItemCleanTitle = null;
    String feedItemPublishDateText = null;
    Spanned feedItemSourceLink = null;

    // Example: after only setLocalization the flags are 0x1. 0x1 & 0xa is zero, so title, body and
    // subtitle are left alone, while 0x1 & 0xb is nonzero, so only the source link is recomputed
    // and set.
    if ((dirtyFlags & 0xf) != 0) {
      if ((dirtyFlags & 0xa) != 0) {
        // With a null feed item every derived string stays null, and the views are given null
        // text.
        if (feedItem != null) {
          // read feedItem.plainContent
          feedItemPlainContent = feedItem.getPlainContent();
          // read feedItem.cleanTitle
          feedItemCleanTitle = feedItem.getCleanTitle();
        }
      }
      if ((dirtyFlags & 0xb) != 0) {
        if (feedItem != null) {
          // read feedItem.getSourceLink(localization)
          feedItemSourceLink = feedItem.getSourceLink(localization);
        }
      }
    }
    // The publish date depends on both the feed item and the application, so a change to either
    // one, or a full refresh, recomputes it.
    if ((dirtyFlags & 0xe) != 0) {
      if (feedItem != null) {
        // read feedItem.getPublishDateText(application)
        feedItemPublishDateText = feedItem.getPublishDateText(application);
      }
    }
    if ((dirtyFlags & 0xa) != 0) {
      TextViewBindingAdapter.setText(this.titleView, feedItemCleanTitle);
      // The body view receives the whole item instead of a derived string, so it is passed even
      // when it is null.
      ViewBindingAdaptersKt.bindFeedItemText(this.bodyView, feedItem);
      TextViewBindingAdapter.setText(this.subtitleView, feedItemPlainContent);
    }
    if ((dirtyFlags & 0xe) != 0) {
      TextViewBindingAdapter.setText(this.publishDateView, feedItemPublishDateText);
    }
    if ((dirtyFlags & 0xb) != 0) {
      TextViewBindingAdapter.setText(this.sourceView, feedItemSourceLink);
    }
  }
}
