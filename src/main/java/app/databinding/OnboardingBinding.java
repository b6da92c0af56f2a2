/*
 * Abstract data binding for an onboarding screen. The constructor stores the header binding,
 * content view, pager, indicator, button and two text views as public final fields that callers
 * reach directly. A concrete subclass implements the setters for the title and view model
 * variables.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import ua.gartevan.cosmos.ui.unauthorized.onboarding.OnboardingContentView;
import ua.gartevan.cosmos.ui.unauthorized.onboarding.OnboardingViewPagerIndicator;

import app.onboarding.OnboardingViewModel;

public abstract class OnboardingBinding extends ViewDataBinding {

    public final OnboardingViewPagerIndicator pagerIndicator;
    public final OnboardingContentView contentView;
    public final TextView secondaryText;
    public final Button nextButton;
    public final ViewPager2 pager;
    public final OnboardingHeaderBinding headerBinding;
    public final TextView primaryText;
    /**
     * These hold the current title and view model for the subclass; setTitle and setViewModel are
     * the abstract entry points that set them.
     */
    protected String title;
    protected OnboardingViewModel viewModel;

    public abstract void setViewModel(OnboardingViewModel viewModel);

    public abstract void setTitle(String title);

    /**
     * Parameter names differ from the names of the fields they fill; for example stepText becomes
     * primaryText and actionButton becomes nextButton.
     */
    protected OnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount, OnboardingHeaderBinding onboardingHeaderBinding, OnboardingContentView contentsContainer,
            Button actionButton, OnboardingViewPagerIndicator viewPagerIndicator, TextView stepText, TextView stepTextSubtitle,
            ImageView downArrow, ViewPager2 viewPager2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pagerIndicator = viewPagerIndicator;
        this.contentView = contentsContainer;
        this.secondaryText = stepTextSubtitle;
        this.nextButton = actionButton;
        this.pager = viewPager2;
        this.headerBinding = onboardingHeaderBinding;
        this.primaryText = stepText;
    }

}
