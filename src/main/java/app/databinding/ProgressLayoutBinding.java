/*
 * Switches between a progress bar and a fragment container from the contentVisible
 * ObservableBoolean of an UnauthorizedUserViewModel. When contentVisible is true the progress bar
 * gets true and the container false, and the reverse when it is false. setState and setVariable
 * set bit 0x2, a change of the observable sets 0x1, and invalidateAll sets 0x4. executeBindings
 * zeroes the bits, moves the slot-0 listener to the current observable, and passes both booleans
 * to ViewBindingAdaptersKt.setVisible.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.binding.adapters.ViewBindingAdaptersKt;
import app.resources.BindingVariables;
import ui.unauthorized.UnauthorizedUserViewModel;

public class ProgressLayoutBinding extends ProgressLayoutBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final ConstraintLayout constraintLayout;

  private final ProgressBar progressBar;

  private long dirtyFlags = -1L;

  public ProgressLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ProgressLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Index 1 is the fragment container, handed to the base class; index 0 is the root and index 2
    // the progress bar; slot count 1 gives slot 0 to contentVisible.
    super(bindingComponent, root, 1, (FragmentContainerView) bindings[1]);
    this.constraintLayout = (ConstraintLayout) bindings[0];
    this.constraintLayout.setTag(null);
    this.progressBar = (ProgressBar) bindings[2];
    this.progressBar.setTag(null);
    this.fragmentContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 falls in the 0x7 mask, so the first pass sets both views.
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
        return onVisibleChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }

  private boolean onVisibleChanged(ObservableBoolean Visible, int fieldId) {
    // Only notifications whose id equals BindingVariables.all mark bit 0x1; any other id is
    // ignored.
    if (fieldId == BindingVariables.all) {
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
      setState((UnauthorizedUserViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setState(UnauthorizedUserViewModel State) {
    // A null state reads contentVisible as false, so the progress bar gets false and the container
    // gets true.
    this.state = State;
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
      // Copying and zeroing under the lock keeps changes made during the pass for the next one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean contentVisibleFragment = false;
    UnauthorizedUserViewModel state = this.state;
    ObservableBoolean contentVisible = null;
    boolean notContentVisibleContentVisible = false;

    if ((dirtyFlags & 0x7L) != 0) {
      if (state != null) {
        contentVisible = state.getContentVisible();
      }
      // A null observable unregisters slot 0; otherwise the listener follows the current state's
      // observable.
      updateRegistration(0, contentVisible);

      if (contentVisible != null) {
        contentVisibleFragment = contentVisible.get();
      }
      // The two views always receive opposite values. For example, contentVisible true gives true
      // to the progress bar and false to the container.
      notContentVisibleContentVisible = !contentVisibleFragment;
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Both calls sit under one mask, so the pair is always updated together and never left
      // inconsistent.
      ViewBindingAdaptersKt.setVisible(this.progressBar, contentVisibleFragment);
      ViewBindingAdaptersKt.setVisible(this.fragmentContainer, notContentVisibleContentVisible);
    }
  }
}
