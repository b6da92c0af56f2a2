/*
 * Chooses the view holder for each sign-up page from the title id of the screen item at that
 * position, so the full sign-up data holder decides the page order and the brand's provider
 * decides each page's holder. Every page receives the same next-button object. A title that
 * matches none of the branches gets the final risk-warning confirmation page.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.full;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.helpers.BrandSignUpDataProvider;
import com.fenvetro.dxmobile.cosmos.ui.risk.warning.LoginFinalConfirmationViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.risk.warning.LoginRiskWarningResources;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpViewPagerHolder;

import java.util.List;

import app.binding.adapters.DataHolders;

/**
 * The pages of the full sign-up: each screen item gets the brand's view holder for its title.
 */
public class FullSignUpViewPagerHolder extends SignUpViewPagerHolder {

    /**
     * The one next-button instance passed to every page holder this pager creates.
     */
    private final FullSignUpNextBtn nextBtn;

    public FullSignUpViewPagerHolder(Context context, View parent, UIEventListener listener, FullSignUpNextBtn nextBtn) {
        super(context, parent, listener);
        // Assigned before initPages runs, since the page holders receive it as an argument.
        this.nextBtn = nextBtn;
        initPages();
    }

    @Override
    protected SignUpDataHolder getDataHolder() {
        // Fetched from the application each time rather than held in a field.
        return DataHolders.Companion.getFullSignUpDataHolder(getApp());
    }

    @Override
    public GenericViewHolder getCurrentHolder(List<View> views, int newPosition) {
        View page = views.get(newPosition);
        BrandSignUpDataProvider provider = getApp().getBrandSignUpDataProvider();
        // The title of the item at this position picks the branch; for example, a position whose
        // item has SIGN_UP_QUIZ_TITLE gets the quiz holder.
        int title = getDataHolder().getScreenItem(newPosition).getScreenTitleId();
        if (title == SignUpDataHolder.SIGN_UP_PERSONAL_INFO_TITLE) {
            return provider.getFullSignUpPersonalInfoViewHolder(getContext(), page, listener, nextBtn);
        } else if (title == SignUpDataHolder.SIGN_UP_TAX_INFORMATION_TITLE) {
            return provider.getFullSignUpTaxInfoViewHolder(getContext(), page, listener, nextBtn);
        } else if (title == SignUpDataHolder.SIGN_UP_PROFESSIONAL_INFORMATION_TITLE
                || title == SignUpDataHolder.SIGN_UP_INVESTOR_INFO_TITLE) {
            return provider.getFullSignUpProfessionalInfoViewHolder(getContext(), page, listener, nextBtn);
        } else if (title == SignUpDataHolder.SIGN_UP_FINANCIAL_INFO_TITLE) {
            return provider.getFullSignUpFinancialInfoViewHolder(getContext(), page, listener, nextBtn);
        } else if (title == SignUpDataHolder.SIGN_UP_TRADING_EXPERIENCE_TITLE) {
            // This is the only page that also receives the registration model.
            return provider.getFullSignUpTradingExperienceViewHolder(getContext(), page, listener, nextBtn,
                    getDataHolder().getRegistrationModel());
        } else if (title == SignUpDataHolder.SIGN_UP_QUIZ_TITLE) {
            return provider.getFullSignUpQuizViewHolder(getContext(), page, listener, nextBtn);
        }
        // Every title not matched above, including any new one, falls through to the final
        // confirmation page.
        return new LoginFinalConfirmationViewHolder(getContext(), page, listener, nextBtn, new LoginRiskWarningResources(getApp()));
    }
}
