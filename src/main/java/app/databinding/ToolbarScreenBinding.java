/*
 * Abstract binding for a toolbar screen whose back, close and right icons, title and content frame
 * are exposed as public final fields. A subclass implements setViewModel for the document help
 * view model.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.ui.documents2.DocumentHelpViewModel;

public abstract class ToolbarScreenBinding extends ViewDataBinding {

    public final ImageView backIcon;
    public final ImageView closeIcon;
    public final FrameLayout contentFrame;
    public final ImageView rightIcon;
    public final Toolbar toolbar;
    public final TextView titleView;
    protected DocumentHelpViewModel viewModel;

    public abstract void setViewModel(DocumentHelpViewModel viewModel);

    /**
     * Parameter order differs from field order, so a subclass must pass views in the constructor's
     * order: content frame, title, back icon, right icon, close icon, toolbar.
     */
    protected ToolbarScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout contentFrame, TextView titleView, ImageView backIcon, ImageView rightIcon,
        ImageView closeIcon, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.closeIcon = closeIcon;
        this.contentFrame = contentFrame;
        this.rightIcon = rightIcon;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

}
