/*
 * Fragment hosting the drawer. Its inner controller inflates the drawer layout under the vendor's
 * drawer theme and gets its view holders from the vendor factory. The fragment announces itself
 * for back presses through an event in onCreate. It passes each back press to the first view
 * holder that consumes it.
 */
package com.fenvetro.dxmarket.client.ui.dashboard.drawer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenvetro.dxmarket.api.authentication.CredentialsTO;
import com.fenvetro.dxmarket.client.ui.auth.AuthViewController;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.activity.OnBackPressedListener;
import com.fenvetro.dxmarket.client.ui.generic.activity.event.RegisterBackPressListenerEvent;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;

import app.resources.ResourceIds;

public class DrawerFragment extends ViewControllerFragment implements OnBackPressedListener {

    @Override
    public void onAttach(Activity activity) {
        // Adds the activity as an event listener before super.onAttach runs, but only when the
        // activity implements UIEventListener.
        if (activity instanceof UIEventListener) {
            getPerformer().addListener((UIEventListener) activity);
        }

        super.onAttach(activity);
    }

    @Override
    public boolean onBackPressed() {
        // Holders are asked in array order. The first one that returns true ends the loop, and
        // false means no holder took the press.
        for (GenericViewHolder vh : getViewController().getViewHolders()) {
            if (!(vh instanceof OnBackPressedListener))
                continue;

            if (((OnBackPressedListener) vh).onBackPressed()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPerformer().forwardEvent(this, new RegisterBackPressListenerEvent(this));
    }

    @Override
    protected AuthViewControllerImpl getViewController() {
        // The cast holds as long as the controller comes from newViewController, which creates an
        // AuthViewControllerImpl.
        return (AuthViewControllerImpl) super.getViewController();
    }

    @Override
    protected DetailsViewController newViewController() {
        return new AuthViewControllerImpl();
    }

    private class AuthViewControllerImpl extends AuthViewController {

        public AuthViewControllerImpl() {
            // Takes the fragment's current activity, so the controller must be created while the
            // fragment is attached.
            super(DrawerFragment.this.getActivity());
        }

        @Override
        protected View doCreateView(Context context) {
            // Wraps the context so views inflated for the drawer pick up the vendor's drawer
            // theme.
            return super.doCreateView(new ContextThemeWrapper(context, getApp().getVendorFactory().getDrawerThemeId()));
        }

        @Override
        protected int getLayoutId() {
            return ResourceIds.drawer;
        }

        @Override
        protected GenericViewHolder[] newViewHolders(View root) {
            return getApp().getVendorFactory().newDrawerViewHolders(DrawerFragment.this.getActivity(), root, this);
        }

        @Override
        public GenericViewHolder[] getViewHolders() {
            return super.getViewHolders();
        }

        @Override
        public int getHideVisibility() {
            // GONE, so hidden views take no layout space.
            return View.GONE;
        }

        @Override
        public void logout() {
        }

        @Override
        protected void onLoginStart(CredentialsTO credentials) {
        }
    }

    @Override
    protected int getActionBarTitleId() {
        return 0;
    }
}
