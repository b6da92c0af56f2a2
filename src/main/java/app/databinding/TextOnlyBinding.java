/*
 * Concrete binding for the single-text layout that binds no variables. It maps the one TextView,
 * clears its tag and marks itself dirty; executeBindings then only zeroes the flag and writes no
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextOnlyBinding extends SingleTextBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private long dirtyFlags = -1L;

  public TextOnlyBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings returns one view, at index 0, which the base class keeps as textView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private TextOnlyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[0]);
    this.textView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 keeps hasPendingBindings true until the next executeBindings zeroes it.
      dirtyFlags = 0x1L;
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
    return false;
  }

  /**
   * Returns true for any id without storing the value, so every variable looks accepted to
   * callers.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
      // Allow variables here
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Zeroing the flag makes hasPendingBindings false; no view is written.
      this.dirtyFlags = 0;
    }
  }
}
