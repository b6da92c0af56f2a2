/*
 * Binds a list screen that swaps a RecyclerView for a progress bar while a news view model reports
 * loading. setItemState and the loading callback only set dirty bits and request a rebind.
 * executeBindings takes a snapshot of the bits, re-registers on the loading observable and toggles
 * the two views. The RecyclerView comes from the base class through binding slot 1; there are no
 * included layouts or id-only views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.ViewBindingAdaptersKt;
import app.resources.BindingVariables;
import feeds.news.NewsViewModel;

public class RecyclerProgressBinding2 extends RecyclerBindingBase {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final android.util.SparseIntArray VIEW_IDS = null;
  /**
   * Bits: 0x1 loading changed, 0x2 view model replaced, 0x4 full invalidation. The -1 start value
   * is overwritten by invalidateAll in the constructor.
   */
  private long mDirtyFlags = -1L;
  // views
  private final android.widget.FrameLayout container;
  private final android.widget.ProgressBar progressBar;

  public RecyclerProgressBinding2(DataBindingComponent bindingComponent, View root) {
    // Three slots: 0 is the container, 1 the RecyclerView, 2 the progress bar.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
  }
  private RecyclerProgressBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.container = (android.widget.FrameLayout) bindings[0];
    this.container.setTag(null);
    this.progressBar = (android.widget.ProgressBar) bindings[2];
    this.progressBar.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // There are no included bindings, so invalidateAll and hasPendingBindings deal only with
      // these flags.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BindingVariables.viewModel == variableId) {
      setItemState((NewsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItemState(NewsViewModel itemState) {
    this.viewModel = itemState;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onLoadingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onLoadingChanged(androidx.databinding.ObservableBoolean Loading, int fieldId) {
    // Only a whole-object change of the loading observable marks bit 0x1.
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableBoolean loading = null;
    NewsViewModel itemState = this.viewModel;
    boolean loadingValue = false;
    boolean loadingValueNot;

    // Any of the three bits triggers a refresh. A null view model or observable reads as not
    // loading, so the list is shown and the progress bar hidden.
    if ((dirtyFlags & 0x7L) != 0) {
      if (itemState != null) {
        loading = itemState.getLoading();
      }
      updateRegistration(0, loading);
      if (loading != null) {
        loadingValue = loading.get();
      }
      loadingValueNot = !loadingValue;
    } else {
      loadingValueNot = false;
    }
    if ((dirtyFlags & 0x7L) != 0) {
      ViewBindingAdaptersKt.setVisible(this.progressBar, loadingValue);
      ViewBindingAdaptersKt.setVisible(this.recyclerView, loadingValueNot);
    }
  }
}
