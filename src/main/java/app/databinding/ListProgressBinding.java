/*
 * Shows a progress bar while the SearchViewModel's searching flag is true, in a layout with a root
 * constraint layout and a recycler view. setItems and setVariable store the model and set bit 0x2,
 * a change of the searching observable sets 0x1, and invalidateAll sets 0x4. executeBindings takes
 * and clears these bits, moves the slot-0 listener to the current searching observable and applies
 * the progress bar visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.resources.BindingVariables;
import app.resources.ViewIds;

public class ListProgressBinding extends RecyclerListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // The map sends the view with the recycler's id to array index 2, the slot the private
    // constructor casts to RecyclerView and hands to the base class.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.recyclerView, 2);
  }
  // views
  private final ProgressBar progressBar;

  private final ConstraintLayout constraintLayout;

  private long dirtyFlags = -1L;

  public ListProgressBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ListProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 provides slot 0, which holds the searching observable.
    super(bindingComponent, root, 1, (androidx.recyclerview.widget.RecyclerView) bindings[2]);
    this.constraintLayout = (ConstraintLayout) bindings[0];
    this.constraintLayout.setTag(null);
    this.progressBar = (ProgressBar) bindings[1];
    this.progressBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 lies inside the 0x7 mask, so the first pass computes and applies the visibility.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the searching observable registered in executeBindings; other slot ids return
        // false.
        return onVisibleChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }

  private boolean onVisibleChanged(ObservableBoolean Visible, int fieldId) {
    // Only the whole-object notification id marks bit 0x1 and triggers a rebind.
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BindingVariables.state == variableId) {
      // Other ids return false; a value of another type makes the cast throw.
      setItems((app.ui.search.SearchViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItems(app.ui.search.SearchViewModel Items) {
    // A null model leaves searching false on the next pass, so the progress bar ends GONE.
    this.items = Items;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.state);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Copying and zeroing under the lock keeps changes that arrive during the pass for the next
      // one.
      this.dirtyFlags = 0;
    }
    boolean itemsViewModelSearching = false;
    int viewModelSearchingViewVISIBLEViewGONE = 0;
    androidx.databinding.ObservableBoolean viewModelSearching = null;
    app.ui.search.SearchViewModel viewModel = this.items;

    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        viewModelSearching = viewModel.getSearching();
      }
      // A null observable unregisters slot 0; otherwise the listener follows the current model's
      // observable.
      updateRegistration(0, viewModelSearching);

      if (viewModelSearching != null) {
        itemsViewModelSearching = viewModelSearching.get();
      }
      if ((dirtyFlags & 0x7L) != 0) {
        if(itemsViewModelSearching) {
                dirtyFlags |= 0x10L;
        }
        else {
                dirtyFlags |= 0x8L;
        }
      }


      // Example: searching true gives VISIBLE; searching false or no observable gives GONE.
      viewModelSearchingViewVISIBLEViewGONE = itemsViewModelSearching ? android.view.View.VISIBLE : android.view.View.GONE;
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // The recycler view is never written by this binding.
      this.progressBar.setVisibility(viewModelSearchingViewVISIBLEViewGONE);
    }
  }
}
