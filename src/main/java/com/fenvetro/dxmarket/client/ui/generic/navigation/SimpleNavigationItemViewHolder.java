/*
 * Binds a navigation item to a row of icon, title, description, badge and action button.
 * setDataFromObject first sets the icon and the title's leading margin, then calls
 * updateItemStyle, then fills title, description, badge and button in that order. Subclasses can
 * replace updateItemStyle, updateBadge and updateButton. Colors come from the item when it gives a
 * positive resource id, and otherwise from the theme, a fixed color or the layout's original
 * colors.
 */
package com.fenvetro.dxmarket.client.ui.generic.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.navigation.visitor.NavigationItemVisitor;
import com.fenvetro.dxmarket.client.util.TextUtils;
import com.fenvetro.dxmarket.client.util.UIUtils;

import app.resources.BindingColors;
import app.resources.ColorIds;
import resources.DimenRes;
import app.resources.ViewIds;

public class SimpleNavigationItemViewHolder extends GenericViewHolder<NavigationItem<? super NavigationItemVisitor>> {
    private final ImageView navigationIcon;
    private final ImageView navigationBadge;
    private final TextView navigationTitleView;
    private final TextView navigationDescriptionView;
    private final View navigationAction;
    /**
     * Captured once from the layout so a later item without its own description color can reset
     * what an earlier item set.
     */
    private final ColorStateList defaultDescriptionColors;

    public SimpleNavigationItemViewHolder(Context context, View rootView, UIEventListener uiEventListener) {
        super(context, rootView, uiEventListener);
        navigationIcon = (ImageView) rootView.findViewById(ViewIds.navigationIcon);
        navigationBadge = (ImageView) rootView.findViewById(ViewIds.navigationBadge);
        navigationTitleView = (TextView) rootView.findViewById(ViewIds.navigationTitle);
        navigationDescriptionView = (TextView) rootView.findViewById(ViewIds.navigationDescription);
        defaultDescriptionColors = navigationDescriptionView.getTextColors();
        navigationAction = rootView.findViewById(ViewIds.navigationAction);
    }

    private void updateDescription(NavigationItem<? super NavigationItemVisitor> item) {
        // An empty description clears the text but leaves the current color as it is.
        if (TextUtils.isEmpty(item.getDescription())) {
            navigationDescriptionView.setText("");
        } else {
            navigationDescriptionView.setText(item.getDescription());
            if (item.getDescriptionColor() > 0) {
                navigationDescriptionView.setTextColor(ContextCompat.getColor(getContext(), item.getDescriptionColor()));
            } else {
                navigationDescriptionView.setTextColor(defaultDescriptionColors);
            }
        }
    }

    private void updateTitle(NavigationItem<? super NavigationItemVisitor> item) {
        // A positive string resource id takes precedence over textStr.
        if (item.getTextId() > 0) {
            navigationTitleView.setText(item.getTextId());
        } else {
            navigationTitleView.setText(item.getTextStr());
        }

        if (item.getTitleColor() > 0) {
            navigationTitleView.setTextColor(ContextCompat.getColor(getContext(), item.getTitleColor()));
        } else {
            // With no item color, the theme attribute is resolved first, following references; if
            // the theme lacks it, a fixed binding color is used.
            TypedValue textColor = new TypedValue();
            if (getContext().getTheme().resolveAttribute(ColorIds.navigationTitleTextColor, textColor,
                    true)) {
                navigationTitleView.setTextColor(textColor.data);
            } else {
                navigationTitleView.setTextColor(ContextCompat.getColor(
                        getContext(), BindingColors.defaultNavigationTitle));
            }
        }
    }

    /**
     * The badge image is set only when visible; a hidden badge keeps its previous image.
     */
    protected void updateBadge(NavigationItem<? super NavigationItemVisitor> item, ImageView view) {
        boolean isBadgeVisible = item.isShowBadge();
        UIUtils.setVisible(view, isBadgeVisible);
        if (isBadgeVisible) {
            view.setImageResource(item.getBadgeIconId());
        }
    }

    /**
     * The action view must be a Button here; the button text comes from the item's resource id,
     * and a click runs the item's callback.
     */
    protected void updateButton(final NavigationItem<? super NavigationItemVisitor> item, View rawView) {
        Button view = (Button) rawView;
        if (item.getButtonResourceId() > 0) {
            view.setText(item.getButtonResourceId());
            view.setOnClickListener(v -> item.getButtonCallback().run());
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDataFromObject(NavigationItem<? super NavigationItemVisitor> item) {
        // The title's layout params are changed in place rather than replaced.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) navigationTitleView.getLayoutParams();

        if (item.getIconId() > 0) {
            navigationIcon.setImageResource(item.getIconId());
            navigationIcon.setVisibility(View.VISIBLE);
            // Both the left and the start margin are set because on API 17 and above a set start
            // margin takes precedence over the left one.
            layoutParams.leftMargin = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.setMarginStart(0);
            }
        } else {
            // Example: with no icon id, the title moves in by the iconless margin and the icon
            // view is removed from layout.
            int iconlessMargin = getContext().getResources().getDimensionPixelSize(DimenRes.iconlessMargin);
            layoutParams.leftMargin = iconlessMargin;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.setMarginStart(getContext().getResources().getDimensionPixelSize(DimenRes.iconlessMargin));
            }
            navigationIcon.setVisibility(View.GONE);
        }

        // Runs before title and description are filled, so the colors set by those later steps win
        // over any style change to the same views.
        updateItemStyle(item);

        updateTitle(item);
        updateDescription(item);
        updateBadge(item, navigationBadge);
        updateButton(item, navigationAction);
    }

    /**
     * Empty by default; subclasses may style the row per item.
     */
    protected void updateItemStyle(NavigationItem<? super NavigationItemVisitor> descriptor) {
    }
}
