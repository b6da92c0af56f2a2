package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import ui.unauthorized.UnauthorizedUserViewModel;

/**
 * Binding of activity_unauthorized_user as its subclass and callers see it: the fragment container
 * and the state variable (the signed-out screen's view model).
 */
public abstract class ProgressLayoutBindingBase extends ViewDataBinding {

    public final FragmentContainerView fragmentContainer;

    protected UnauthorizedUserViewModel state;

    protected ProgressLayoutBindingBase(Object bindingComponent, View root, int localFieldCount,
                                        FragmentContainerView fragmentContainer) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

    public UnauthorizedUserViewModel getState() {
        return state;
    }

    public abstract void setState(UnauthorizedUserViewModel state);
}
