/*
 * Abstract data-binding base that keeps the three social sign-in button image views as public
 * final fields; a concrete subclass finds the views and passes them to the constructor, which
 * forwards the component, root and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * The social sign-in buttons, included by the sign-in and sign-up screens.
 */
public abstract class SocialButtonsBinding extends ViewDataBinding {
  public final ImageView appleButton;

  public final ImageView facebookButton;

  public final ImageView googleButton;

  protected SocialButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appleButton, ImageView facebookButton, ImageView googleButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appleButton = appleButton;
    this.facebookButton = facebookButton;
    this.googleButton = googleButton;
  }
}
