/*
 * Hides or shows a constraint Group, alongside a toolbar, tab layout and view pager, according to
 * an InstrumentDetailsViewModel's full-screen flag. The flag is observed as local field 0, and its
 * changes are recorded in mDirtyFlags under the binding's lock. executeBindings maps the flag to
 * the group's visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.resources.BindingVariables;
import app.resources.ViewIds;
import instrument.details.InstrumentDetailsViewModel;

public class TabPagerBinding2 extends TabPagerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The toolbar, tab layout and view pager carry IDs but no expressions and take slots 2 to 4. The
   * root is slot 0 and the group slot 1 of the five-slot array.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.toolbar, 2);
    sViewsWithIds.put(ViewIds.tabLayout, 3);
    sViewsWithIds.put(ViewIds.viewPager, 4);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Bits: 0x1 full-screen flag changed, 0x2 view model set, 0x4 full rebind. All bits start set
   * until invalidateAll narrows the mask to 0x4.
   */
  private long mDirtyFlags = -1L;

  public TabPagerBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private TabPagerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes one local field, the observed full-screen flag, and hands the group, pager, tabs and
    // toolbar to the superclass in its parameter order.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.Group) bindings[1]
        , (androidx.viewpager2.widget.ViewPager2) bindings[4]
        , (com.google.android.material.tabs.TabLayout) bindings[3]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
    this.group.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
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
    // Only the viewModel id is accepted and is stored through setPresenter; other ids return
    // false.
    if (BindingVariables.viewModel == variableId) {
      setPresenter((InstrumentDetailsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPresenter(@Nullable InstrumentDetailsViewModel viewModel) {
    // Flags 0x2 so the next pass re-reads the full-screen flag from the new model and moves the
    // observer to it.
    this.presenter = viewModel;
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
        return onVisibilityChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }

  private boolean onVisibilityChanged(ObservableBoolean InstrumentDetailsViewModel1,
      int fieldId) {
    // Only a whole-object change sets 0x1; other field ids return false.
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
    int viewModelIsGroupHiddenViewGONEViewVISIBLE = 0;
    boolean viewModelIsGroupHidden = false;
    androidx.databinding.ObservableBoolean viewModelIsGroupHidden1 = null;
    instrument.details.InstrumentDetailsViewModel viewModel = this.presenter;

    // Any of the three bits re-reads getFullScreen and registers it as local field 0. A null model
    // or a null flag counts as false.
    if ((dirtyFlags & 0x7L) != 0) {
                    if (viewModel != null) {
                      // read viewModel.isGroupHidden()
                      viewModelIsGroupHidden1 = viewModel.getFullScreen();
                    }
                    updateRegistration(0, viewModelIsGroupHidden1);


                    if (viewModelIsGroupHidden1 != null) {
                      // read viewModel.isGroupHidden().get()
                      viewModelIsGroupHidden = viewModelIsGroupHidden1.get();
                    }
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelIsGroupHidden) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                    // read viewModel.isGroupHidden() ? View.GONE : View.VISIBLE
                    viewModelIsGroupHiddenViewGONEViewVISIBLE = ((viewModelIsGroupHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    if ((dirtyFlags & 0x7L) != 0) {
        this.group.setVisibility(viewModelIsGroupHiddenViewGONEViewVISIBLE);
    }
  }
}
