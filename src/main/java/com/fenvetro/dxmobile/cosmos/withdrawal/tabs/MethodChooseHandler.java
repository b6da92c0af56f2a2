package com.fenvetro.dxmobile.cosmos.withdrawal.tabs;

import android.text.TextUtils;
import android.view.View;
import android.widget.Spinner;

import com.fenvetro.dxmarket.api.withdrawal.WithdrawalMethodTO;
import com.fenvetro.dxmobile.cosmos.ui.custom.spinner.SpinnerController;
import com.fenvetro.dxmobile.cosmos.withdrawal.callbacks.MethodChooserCallbacks;
import com.fenvetro.dxmobile.cosmos.withdrawal.viewholders.SpinnerSelectCallBack;

import app.resources.ViewIds;

import java.util.List;

/**
 * The withdrawal-method spinner of a withdrawal form, with its label in one layout that can be
 * hidden. Every selection, null for the hint entry, goes to the callbacks.
 */
public class MethodChooseHandler {

    private final MethodChooserCallbacks callbacks;
    private final View layout;
    private final SpinnerController<WithdrawalMethodTO> spinnerController;

    public MethodChooseHandler(MethodChooserCallbacks callbacks, View container) {
        this.callbacks = callbacks;
        layout = container.findViewById(ViewIds.methodLayoutId);
        spinnerController = new SpinnerController<>(container.getContext());
        spinnerController.setSpinner((Spinner) container.findViewById(ViewIds.methodSpinnerId));
    }

    /**
     * Takes effect at the next applyData.
     */
    public void setHaveDefaultSelection(boolean haveDefaultSelection) {
        spinnerController.setDefaultSelection(haveDefaultSelection);
    }

    /**
     * Takes effect at the next applyData.
     */
    public void setDisabledIfEmpty() {
        spinnerController.setDisableIfEmpty(true);
    }

    public void applyData(List<WithdrawalMethodTO> methods) {
        applyData(methods, null);
    }

    /**
     * With a default selection, the given method is selected when listed, else the first.
     */
    public void applyData(List<WithdrawalMethodTO> methods, WithdrawalMethodTO selected) {
        spinnerController.applyData(methods, new SpinnerSelectCallBack<WithdrawalMethodTO>() {
            @Override
            public String getTitle(WithdrawalMethodTO method) {
                return TextUtils.isEmpty(method.getDisplayName()) ? method.getType().name() : method.getDisplayName();
            }

            @Override
            public void onItemSelected(WithdrawalMethodTO method) {
                callbacks.onMethodChanged(method);
            }
        }, selected);
    }

    public void changeVisibility(boolean visible) {
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
