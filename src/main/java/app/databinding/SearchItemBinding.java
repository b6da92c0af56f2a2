package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;
import ui.search.SearchItem;

/**
 * Base of a search result row (search_item): the instrument name, which opens the instrument, and
 * the favourite toggle. The favourite flag is a variable of its own so that it can change without
 * rebinding the row.
 */
public abstract class SearchItemBinding extends ViewDataBinding {
  @NonNull
  public final View favouriteView;

  @NonNull
  public final TextView nameView;

  /**
   * The bound row, which is null until it is set.
   */
  @Nullable
  protected SearchItem mItem;

  protected boolean mFavourite;

  protected SearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View favouriteView, TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.favouriteView = favouriteView;
    this.nameView = nameView;
  }

  public abstract void setItem(@Nullable SearchItem item);

  @Nullable
  public SearchItem getItem() {
    return mItem;
  }

  public abstract void setFavourite(boolean favourite);

  public boolean getFavourite() {
    return mFavourite;
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return (SearchItemBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds.search_item, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
