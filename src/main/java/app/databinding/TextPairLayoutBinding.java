/*
 * Concrete binding for a layout with a root constraint layout and two TextViews, binding no
 * variables. mapBindings finds the text views by id, and the private constructor hands them to
 * TwoTextBinding. executeBindings only zeroes the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

public class TextPairLayoutBinding extends TwoTextBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Ids map to array slots: secondText to 1 and firstText to 2, leaving 0 for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.secondText, 1);
    sViewsWithIds.put(ViewIds.firstText, 2);
  }

  private final ConstraintLayout constraintLayout;

  private long dirtyFlags = -1L;

  public TextPairLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private TextPairLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base takes firstText first, so index 2 is passed before index 1 to match the id map.
    super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
    this.constraintLayout = (ConstraintLayout) bindings[0];
    this.constraintLayout.setTag(null);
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
   * Returns true for any id without storing the value.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
      // Allow variables here
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Zeroing the flag ends the pending state; neither text view is written here.
      this.dirtyFlags = 0;
    }
  }
}
