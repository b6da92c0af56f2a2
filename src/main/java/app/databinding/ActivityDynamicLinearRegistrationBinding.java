/*
 * Maps the registration layout's nine views into fields and keeps the continue button's enabled
 * state in step with one Boolean variable. The constructor collects the views through mapBindings,
 * clears the root's binding tag and schedules a first bind. setEnabled, or setVariable with the
 * enabledState id, sets bit 0x1 and asks for a rebind. executeBindings later takes and clears the
 * flags under the lock and applies the button state. Only that one bit exists, so a full
 * invalidate and a variable change do the same work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.clicktrades.android.R;

import app.resources.BindingVariables;

/**
 * Binding of the linear registration screen (activity_dynamic_linear_registration): the step
 * pager with its progress, title and company description, back, close, secondary and continue
 * buttons, found by id. Its one variable, enabled, is the loading state: while it is on, the
 * continue button waits.
 */
public class ActivityDynamicLinearRegistrationBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each of the eight views after the root is looked up by its id and stored in the slot given
    // here; slot 0, the root, is found by its binding tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.linearRegBack, 1);
    sViewsWithIds.put(R.id.linearRegTitle, 2);
    sViewsWithIds.put(R.id.linearRegClose, 3);
    sViewsWithIds.put(R.id.linearRegProgress, 4);
    sViewsWithIds.put(R.id.linearRegCompanyDescription, 5);
    sViewsWithIds.put(R.id.linearRegPager, 6);
    sViewsWithIds.put(R.id.linearRegSecondary, 7);
    sViewsWithIds.put(R.id.linearRegContinue, 8);
  }

  public final LinearLayout rootLayout;
  public final ImageButton backButton;
  public final TextView titleText;
  public final ImageButton closeButton;
  public final ProgressBar progressBar;
  public final TextView companyDescription;
  public final ViewPager2 pager;
  public final Button secondaryButton;
  public final Button continueButton;

  /**
   * Null until it is set; executeBindings treats null like false, so the continue button starts
   * enabled.
   */
  private Boolean enabled;

  /**
   * Starts with every bit set, so the binding reports pending work until its first bind runs.
   */
  private long dirtyFlags = -1L;

  public ActivityDynamicLinearRegistrationBinding(DataBindingComponent bindingComponent, View root) {
    // Nine slots: the tagged root and the eight views mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityDynamicLinearRegistrationBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    rootLayout = (LinearLayout) bindings[0];
    backButton = (ImageButton) bindings[1];
    titleText = (TextView) bindings[2];
    closeButton = (ImageButton) bindings[3];
    progressBar = (ProgressBar) bindings[4];
    companyDescription = (TextView) bindings[5];
    pager = (ViewPager2) bindings[6];
    secondaryButton = (Button) bindings[7];
    continueButton = (Button) bindings[8];
    // The root's binding tag is cleared once mapBindings has read it, and setRootTag then ties the
    // root to this binding.
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public Boolean getEnabled() {
    return enabled;
  }

  public void setEnabled(Boolean enabled) {
    this.enabled = enabled;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public static ActivityDynamicLinearRegistrationBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places the root view itself.
    return DataBindingUtil.inflate(inflater, R.layout.activity_dynamic_linear_registration, null, false);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Any other variable id returns false, so the caller knows this binding did not take it.
    if (variableId == BindingVariables.enabledState) {
      setEnabled((Boolean) variable);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long flags;
    synchronized(this) {
      flags = dirtyFlags;
      dirtyFlags = 0;
    }
    if ((flags & 0x1L) != 0) {
      // Example: enabled TRUE calls setEnabled(false) and the button is disabled; FALSE or null
      // call setEnabled(true).
      continueButton.setEnabled(!Boolean.TRUE.equals(enabled));
    }
  }
}
