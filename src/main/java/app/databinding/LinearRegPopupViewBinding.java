/*
 * Hands the registration popup's five views to its base by id, with no variables or observed
 * fields, so a binding pass only clears a pending flag. The constructor maps the views, tags the
 * root and asks for one pass; executeBindings sets nothing on the views, so text and clicks are
 * left to callers through the base's fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.clicktrades.android.R;

/**
 * linear_reg_popup_view has no variables; its five views are found by id.
 */
public class LinearRegPopupViewBinding extends PopupLinearRegBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, so the
   * five views take slots 1 to 5.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.linearRegPopupTitle, 1);
    sViewsWithIds.put(R.id.linearRegPopupTitleDivider, 2);
    sViewsWithIds.put(R.id.linearRegPopupMessage, 3);
    sViewsWithIds.put(R.id.linearRegPopupPositiveButton, 4);
    sViewsWithIds.put(R.id.linearRegPopupNegativeButton, 5);
  }

  private long dirtyFlags = -1L;

  public LinearRegPopupViewBinding(DataBindingComponent bindingComponent, View root) {
    // Six slots: the root plus the five views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private LinearRegPopupViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (View) bindings[2], (TextView) bindings[3],
        (Button) bindings[4], (Button) bindings[5]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // One bit is enough because nothing in the layout is bound; it only marks that a pass is
      // pending until executeBindings clears it.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
}
