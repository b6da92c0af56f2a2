/*
 * Abstract binding holding a linear progress indicator and its label, plus a protected Integer
 * progress. Concrete subclasses store that value in setProgress and render it in executeBindings.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class ProgressIndicatorBinding extends ViewDataBinding {
  public final LinearProgressIndicator progressIndicator;

  public final TextView label;

  /**
   * This stays null until setProgress runs.
   */
  protected Integer progress;

  protected ProgressIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearProgressIndicator progressIndicator, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressIndicator = progressIndicator;
    this.label = label;
  }

  public abstract void setProgress(Integer progress);
}
