/*
 * Shows a progress bar over a recycler view while a CategoriesViewModel reports loading. The
 * binding observes the model's loading flag as local field 0 and records changes in mDirtyFlags
 * under the binding's lock. executeBindings then turns the flag into the progress bar's
 * visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.categories2.CategoriesViewModel;
import app.resources.BindingVariables;
import app.resources.ViewIds;

public class ProgressListBinding extends RecyclerBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The recycler view has an ID but no expression and is mapped to slot 2. The root is slot 0 and
   * the progress bar slot 1 of the three-slot array.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.recyclerView, 2);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final ProgressBar progressBar;

  /**
   * Bits: 0x1 loading flag changed, 0x2 view model set, 0x4 full rebind. All bits start set until
   * the constructor's invalidateAll narrows the mask to 0x4.
   */
  private long mDirtyFlags = -1L;

  public ProgressListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ProgressListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.progressBar = (android.widget.ProgressBar) bindings[1];
    this.progressBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Accepts only the viewModel id; other ids return false, and a non-null value of another type
    // fails the cast.
    if (BindingVariables.viewModel == variableId) {
      setItems((CategoriesViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItems(@Nullable CategoriesViewModel viewModel) {
    // Stores the model in items, then flags 0x2 so the next pass re-reads the loading flag from it
    // and re-registers the observer.
    this.items = viewModel;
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
        return onLoadingChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }

  private boolean onLoadingChanged(ObservableBoolean CategoriesViewModel1, int fieldId) {
    // Only whole-object changes mark the flag dirty; other field ids are ignored and return false.
    if (fieldId == BindingVariables.all) {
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
    int viewModelIsLoadingViewVISIBLEViewGONE = 0;
    boolean viewModelIsLoading = false;
    androidx.databinding.ObservableBoolean viewModelIsLoading1 = null;
    app.categories2.CategoriesViewModel viewModel = this.items;

    // 0x7 covers all three meaningful bits, so any change re-reads the loading flag and registers
    // it as local field 0. A null model or a null flag counts as not loading.
    if ((dirtyFlags & 0x7L) != 0) {
                    if (viewModel != null) {
                      // read viewModel.isLoading()
                      viewModelIsLoading1 = viewModel.getLoading();
                    }
                    updateRegistration(0, viewModelIsLoading1);


                    if (viewModelIsLoading1 != null) {
                      // read viewModel.isLoading().get()
                      viewModelIsLoading = viewModelIsLoading1.get();
                    }
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelIsLoading) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                    // read viewModel.isLoading() ? View.VISIBLE : View.GONE
                    viewModelIsLoadingViewVISIBLEViewGONE = ((viewModelIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x7L) != 0) {
        this.progressBar.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
    }
  }
}
