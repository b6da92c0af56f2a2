/*
 * Abstract binding that holds final references to a fragment container, a content layout, an
 * expandable toolbar and a progress bar. It declares no bindable variables, so subclasses only
 * supply the views and the field count.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MainContainerBinding extends ViewDataBinding {
    @NonNull
    
    public final androidx.fragment.app.FragmentContainerView fragmentContainer;
    @NonNull
    
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    
    public final ua.gartevan.cosmos.ui.custom.expandabletoolbar.ExpandableToolbar toolbar;
    @NonNull
    
    public final android.widget.ProgressBar progressBar;


    /**
     * The view arguments are stored right after super, so the fields are set before any subclass
     * constructor code runs.
     */
    protected MainContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.fragment.app.FragmentContainerView fragmentContainer
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , ua.gartevan.cosmos.ui.custom.expandabletoolbar.ExpandableToolbar toolbar
        , android.widget.ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
    }

}
