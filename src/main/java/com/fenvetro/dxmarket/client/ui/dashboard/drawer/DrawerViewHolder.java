package com.fenvetro.dxmarket.client.ui.dashboard.drawer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.authentication.AuthActionVisitorAdapter;
import com.fenvetro.dxmarket.api.authentication.AuthResultTO;
import com.fenvetro.dxmarket.api.authentication.CredentialsTO;
import com.fenvetro.dxmarket.client.application.auth.AuthActionWithResult;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;

/**
 * The drawer's navigation header: it names the signed-in user, and is empty while nobody is
 * signed in. The header view is the vendor's (VendorFactory.getNavigationHeaderViewId); a drawer
 * without one, or whose header is no TextView, shows nothing.
 */
public class DrawerViewHolder extends GenericViewHolder<AuthActionWithResult> {

    private final TextView headerView;

    public DrawerViewHolder(Context context, View root, UIEventListener listener) {
        super(context, root, listener);
        View header = root.findViewById(getApp().getVendorFactory().getNavigationHeaderViewId());
        headerView = header instanceof TextView ? (TextView) header : null;
    }

    @Override
    public void setDataFromObject(AuthActionWithResult action) {
        if (headerView == null) {
            return;
        }
        action.visit(new AuthActionVisitorAdapter() {
            @Override
            public void processLoginWithResult(CredentialsTO credentials, AuthResultTO result) {
                headerView.setText(result.isSuccessful() ? credentials.getLogin() : "");
            }

            @Override
            public void processLogoutWithResult(AuthResultTO result) {
                headerView.setText("");
            }
        });
    }
}
