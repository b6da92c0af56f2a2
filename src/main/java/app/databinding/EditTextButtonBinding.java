/*
 * Declares typed handles for a form row with a divider, a text input, an action button inside its
 * own container, and title and subtitle texts. It also declares two bindable variables, a
 * ListItem.ContentItem and an OtherDocumentViewModel, which subclasses receive through the
 * abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.upload.ListItem;
import app.upload.OtherDocumentViewModel;

public abstract class EditTextButtonBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final EditText inputField;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final FrameLayout actionContainer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
  protected OtherDocumentViewModel mErrorModel;
  protected ListItem.ContentItem mItemModel;

    /**
     * Each view argument becomes a public final field, so callers reach the widgets directly
     * instead of looking them up by id; the order of arguments must match the order subclasses
     * pass them.
     */
    protected EditTextButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View divider, EditText inputField, Button actionButton, FrameLayout actionContainer,
        TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.inputField = inputField;
        this.actionButton = actionButton;
        this.actionContainer = actionContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    public abstract void setItemModel(@Nullable ListItem.ContentItem itemModel);

    public abstract void setErrorModel(@Nullable OtherDocumentViewModel model);
}
