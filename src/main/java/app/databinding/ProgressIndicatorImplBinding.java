/*
 * Writes an Integer progress to a LinearProgressIndicator and a percent label. setProgress and
 * setVariable store the value, set bit 0x1 and request a rebind, and invalidateAll sets 0x2.
 * executeBindings zeroes the bits and writes both views. No observables are registered, so nothing
 * outside these setters triggers a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.resources.BindingVariables;

public class ProgressIndicatorImplBinding extends ProgressIndicatorBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final ConstraintLayout constraintLayout;

  private long dirtyFlags = -1L;

  public ProgressIndicatorImplBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ProgressIndicatorImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Array index 0 is the root, 1 the indicator and 2 the label; local field count 0 means no
    // observable slots.
    super(bindingComponent, root, 0, (LinearProgressIndicator) bindings[1], (TextView) bindings[2]);
    this.constraintLayout = (ConstraintLayout) bindings[0];
    this.constraintLayout.setTag(null);
    this.progressIndicator.setTag(null);
    this.label.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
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
    // With no slots registered, no field change is ever handled.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only the progress id is accepted; a non-Integer value makes the cast throw.
    if (BindingVariables.progress == variableId) {
      setProgress((java.lang.Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setProgress(java.lang.Integer Progress) {
    this.progress = Progress;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.progress);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.Integer progress = this.progress;
    int progressIndicatorProgressProgress = 0;
    java.lang.String progressText = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // Example: progress 42 gives the label "42%". A null progress formats as "null%", because
      // Formatter prints null for a %d argument.
      progressText = java.lang.String.format("%d%s", progress, "%");
      // safeUnbox turns a null progress into 0, so the indicator shows 0 while the label reads
      // "null%".
      progressIndicatorProgressProgress = safeUnbox(progress);
    }
    // 0x3 covers both the setter bit and the invalidate bit, so either one rewrites both views
    // together.
    if ((dirtyFlags & 0x3L) != 0) {
      this.progressIndicator.setProgress(progressIndicatorProgressProgress);
      TextViewBindingAdapter.setText(this.label, progressText);
    }
  }
}
