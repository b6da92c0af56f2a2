/*
 * Binds a BetListViewModel to a list layout with a root constraint layout, a recycler view, a
 * progress bar, a linear layout and a button. setData and setVariable store the model, and changes
 * to its enabled and hasBets ObservableBooleans arrive through onFieldChange. Each of these OR a
 * bit into dirtyFlags and asks for a rebind. executeBindings later takes and clears those bits
 * under the lock, re-registers listeners on the current observables, and sets view visibilities
 * from the two flags. Bit 0x1 means enabled changed, 0x2 means hasBets changed, 0x4 means a new
 * model and 0x8 means a full invalidation; higher bits are set only on the local copy during a
 * pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.resources.BindingVariables;
import viewmodel3.BetListViewModel;

public class DualProgressBinding extends BetListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final ProgressBar progressBar;

  /**
   * Starting at -1 sets every bit, so hasPendingBindings reports true until the constructor's
   * invalidateAll replaces the value with 0x8.
   */
  private long dirtyFlags = -1L;

  public DualProgressBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings gathers the layout's 5 views into an array whose indices the private constructor
    // casts: 0 root, 1 recycler, 2 progress bar, 3 linear layout, 4 button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DualProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 2 gives the two registration slots used in executeBindings: slot 0 for
    // enabled, slot 1 for hasBets.
    super(bindingComponent, root, 2, (androidx.recyclerview.widget.RecyclerView) bindings[1], (android.widget.Button) bindings[4], (android.widget.LinearLayout) bindings[3], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
    this.recyclerView.setTag(null);
    this.button.setTag(null);
    this.progressBar = (ProgressBar) bindings[2];
    this.progressBar.setTag(null);
    this.linearLayout.setTag(null);
    this.constraintLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 falls under both the 0xf and 0xd masks, so the first pass updates every view.
      dirtyFlags = 0x8L;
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
    // localFieldId is the slot passed to updateRegistration; returning true lets the base class
    // schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onPrimaryChanged((ObservableBoolean) object, fieldId);
      case 1 :
        return onSecondaryChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }

  private boolean onPrimaryChanged(ObservableBoolean Primary, int fieldId) {
    // Only the whole-object notification id marks bit 0x1; any other id is ignored and triggers no
    // rebind.
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onSecondaryChanged(ObservableBoolean Secondary, int fieldId) {
    // Same rule as the enabled handler, but it marks bit 0x2 for the hasBets observable.
    if (fieldId == BindingVariables._all) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Any other id returns false and changes nothing; a value that is not a BetListViewModel makes
    // the cast throw.
    if (BindingVariables.state == variableId) {
      setData((viewmodel3.BetListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(viewmodel3.BetListViewModel Data) {
    // A null model is accepted, and the next pass reads both flags as false. That hides the
    // recycler and progress bar and shows the button and linear layout.
    this.data = Data;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingVariables.state);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and then zeroing the flags under the lock means a change arriving mid-pass sets
      // fresh bits for the next pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean hideEmpty = true;
    boolean dataHasBets = false;
    int progressBarVisibility = 0;
    boolean dataEnabled = false;
    int emptyVisibility = 0;
    int recyclerVisibility = 0;
    BetListViewModel data = this.data;
    ObservableBoolean dataEnabledData = null;
    ObservableBoolean dataHasBetsData = null;
    boolean showRecycler = false;

    if ((dirtyFlags & 0xfL) != 0) {
      // 0xd is 0x1, 0x4 or 0x8, so a change to hasBets alone (0x2) skips this block and leaves the
      // progress bar untouched.
      if ((dirtyFlags & 0xdL) != 0) {
        if (data != null) {
          dataEnabledData = data.getEnabled();
        }
        // Passing null here drops the slot-0 listener; otherwise the listener moves to the current
        // model's observable, so an old model stops triggering rebinds.
        updateRegistration(0, dataEnabledData);

        if (dataEnabledData != null) {
          dataEnabled = dataEnabledData.get();
        }
        if ((dirtyFlags & 0xdL) != 0) {
          if(dataEnabled) {
                  dirtyFlags |= 0x20L;
          }
          else {
                  dirtyFlags |= 0x10L;
          }
        }

        // Example: enabled true gives VISIBLE; enabled false or no model gives GONE.
        progressBarVisibility = dataEnabled ? View.VISIBLE : View.GONE;
      }
      if (data != null) {
        dataHasBetsData = data.getHasBets();
      }
      updateRegistration(1, dataHasBetsData);

      if (dataHasBetsData != null) {
        dataHasBets = dataHasBetsData.get();
      }
      // A true hasBets sets local bits 0x80 and 0x800, a false one sets 0x40 and 0x400. Either way
      // the following 0x480 block runs.
      if ((dirtyFlags & 0xfL) != 0) {
        if(dataHasBets) {
                dirtyFlags |= 0x80L;
                dirtyFlags |= 0x800L;
        }
        else {
                dirtyFlags |= 0x40L;
                dirtyFlags |= 0x400L;
        }
      }

    }
    // the enabled flag is read again here, also when only the bets flag changed
    if ((dirtyFlags & 0x480L) != 0) {
      // This second read gives hideEmpty and showRecycler a current enabled value even when the
      // first block skipped it.
      if (data != null) {
        dataEnabledData = data.getEnabled();
      }
      updateRegistration(0, dataEnabledData);

      if (dataEnabledData != null) {
        dataEnabled = dataEnabledData.get();
      }
      if ((dirtyFlags & 0xdL) != 0) {
        dirtyFlags |= !dataEnabled ? 0x10L : 0x20L;
      }
      if ((dirtyFlags & 0x80L) != 0) {
        // The recycler is a candidate only when hasBets is true and enabled is false. Example:
        // hasBets true and enabled true gives no recycler, and the progress bar shows instead.
        showRecycler = !dataEnabled;
      }
    }
    if ((dirtyFlags & 0xfL) != 0) {
      if (!dataHasBets) {
        showRecycler = false;
      }
      // Example: hasBets false and enabled false gives hideEmpty false, so the empty views appear.
      // hasBets false and enabled true hides them while the progress bar shows.
      hideEmpty = dataHasBets ? true : dataEnabled;
      dirtyFlags |= showRecycler ? 0x2000L : 0x1000L;
      dirtyFlags |= hideEmpty ? 0x200L : 0x100L;
      recyclerVisibility = showRecycler ? View.VISIBLE : View.GONE;
      emptyVisibility = hideEmpty ? View.GONE : View.VISIBLE;
    }
    if ((dirtyFlags & 0xfL) != 0) {
      this.recyclerView.setVisibility(recyclerVisibility);
      // The button and linear layout share one visibility, so they always appear or disappear
      // together.
      this.button.setVisibility(emptyVisibility);
      this.linearLayout.setVisibility(emptyVisibility);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      // This uses the same 0xd mask as the computation at the top, so only a value computed in
      // this pass is applied.
      this.progressBar.setVisibility(progressBarVisibility);
    }
  }
}
