package com.fenvetro.dxmobile.cosmos.ui.risk.warning;

import com.clicktrades.android.R;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;

/**
 * The texts of the risk-warning confirmation: the warning and the statement the client must type,
 * from the company's localized texts with the bundled ones as fallback.
 */
public class LoginRiskWarningResources {

    private final CosmosApplication app;

    public LoginRiskWarningResources(CosmosApplication app) {
        this.app = app;
    }

    public CharSequence getWarningText() {
        return app.getLocalizationService().getTextWithDefault("risk_warning_final_confirmation_text",
                app.getString(R.string.risk_warning_final_confirmation_text));
    }

    public String getStatement() {
        return app.getLocalizationService().getTextWithDefault("risk_warning_final_confirmation_statement",
                app.getString(R.string.risk_warning_final_confirmation_statement));
    }
}
