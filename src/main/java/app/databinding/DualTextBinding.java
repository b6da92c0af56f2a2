/*
 * Abstract data binding base that exposes a primary and a secondary text view, which a concrete
 * binding passes in after mapping its layout.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DualTextBinding extends ViewDataBinding {

  public final TextView primaryText;
  public final TextView secondaryText;

  protected DualTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView primaryText,
      TextView secondaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }
}
