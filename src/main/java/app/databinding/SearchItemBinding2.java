/*
 * Binds a search result row by recording which inputs changed in a bit mask and applying only
 * those on the next binding pass. setItem and setFavourite store their value, set their bit under
 * the object's lock and request a rebind; executeBindings takes and clears the mask under the same
 * lock, then writes the name text and the icon's alpha. The constructor calls invalidateAll, so
 * the first pass writes both views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.resources.BindingVariables;
import ui.search.SearchItem;

/**
 * Binds a search result row (search_item): the item's name, and the favourite icon, shown at full
 * opacity for a favourite and dimmed (0.4) otherwise. Dirty bits: 0x1 item, 0x2 favourite, 0x4 a
 * full rebind.
 */
public class SearchItemBinding2 extends SearchItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * All bits are set until the constructor's invalidateAll replaces them with the full-rebind bit.
   */
  private long mDirtyFlags = -1;

  public SearchItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private SearchItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[1]);
    this.favouriteView.setTag(null);
    this.nameView.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the item variable is accepted here; any other ID, favourite included, returns false, so
    // the favourite flag can be set only through setFavourite.
    if (BindingVariables.item != variableId) {
      return false;
    }
    setItem((SearchItem) variable);
    return true;
  }

  @Override
  public void setItem(@Nullable SearchItem item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Only the item change notifies property observers; setFavourite marks its bit and rebinds
    // without notifying.
    notifyPropertyChanged(BindingVariables.item);
    super.requestRebind();
  }

  @Override
  public void setFavourite(boolean favourite) {
    this.mFavourite = favourite;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Copying and clearing the mask in one locked step means a setter that runs during the pass
    // sets a fresh bit for the next pass instead of being wiped.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SearchItem item = mItem;
    // 0x5 matches the item bit or the full rebind. After setFavourite alone the mask is 0x2, so
    // only the alpha line runs. A null item sets the text to null.
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(nameView, item != null ? item.getName() : null);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      favouriteView.setAlpha(mFavourite ? 1.0F : 0.4F);
    }
  }
}
