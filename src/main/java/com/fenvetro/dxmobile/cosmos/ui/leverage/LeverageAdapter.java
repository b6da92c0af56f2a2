/*
 * Backs a RecyclerView list of leverage choices with three row kinds (settings rows, sign-up rows
 * and a footer), chosen by each wrapper's type. The adapter builds the matching view holder for
 * each type. It gives every settings or sign-up holder the same fixed click listeners, which first
 * update selection here and then forward to whatever outside listener is currently set. Selection
 * state lives on the wrappers themselves, so selectItem, getSelectedItem and the holders' bind
 * calls all read and write the same list that was passed to the constructor.
 */
package com.fenvetro.dxmobile.cosmos.ui.leverage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.leverage.viewholders.FooterLeverageItemViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.leverage.viewholders.LeverageItemViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.leverage.viewholders.SettingsLeverageItemViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.leverage.viewholders.SignUpLeverageItemViewHolder;

import app.resources.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class LeverageAdapter extends RecyclerView.Adapter<LeverageItemViewHolder> {

    /**
     * View type codes; each wrapper's getType must return one of these three or onCreateViewHolder
     * throws.
     */
    public static final int DEFAULT_SETTINGS_ITEM = 1;
    public static final int DEFAULT_SIGN_UP_ITEM = 2;
    public static final int FOOTER = 3;

    private final CosmosApplication application;
    /**
     * The constructor replaces this with its argument, so the adapter works on the caller's list
     * instance and sees later changes made to it.
     */
    private List<LeverageItemWrapper> items = new ArrayList<>();
    private OnLeverageItemClickListener leverageItemClickListened;
    private OnQuestionMarkClickListener questionMarkClickListener;
    /**
     * Holders keep this fixed instance, which looks up the outside listener on every click, so
     * setQuestionMarkClickListener takes effect even for holders created earlier; with no outside
     * listener the click is dropped.
     */
    private OnQuestionMarkClickListener defaultQuestionMarkClickListener = new OnQuestionMarkClickListener() {
        @Override
        public void onQuestionMarkClick(View view, String value, long ratio) {
            if (getQuestionMarkClickListener() != null) {
                getQuestionMarkClickListener().onQuestionMarkClick(view, value, ratio);
            }
        }
    };
    /**
     * Marks the clicked wrapper as the only selected one and redraws before telling the outside
     * listener, so that listener already sees the new selection through getSelectedItem.
     */
    private OnLeverageItemClickListener defaultLeverageItemClickListener = new OnLeverageItemClickListener() {
        @Override
        public void onLeverageItemClicked(View view, LeverageItemWrapper itemWrapper, int position) {
            selectItem(itemWrapper);
            if (getLeverageItemClickListened() != null) {
                getLeverageItemClickListened().onLeverageItemClicked(view, itemWrapper, position);
            }
        }
    };

    public LeverageAdapter(CosmosApplication application, List<LeverageItemWrapper> items) {
        this.application = application;
        this.items = items;
    }

    /**
     * Returns the first settings or sign-up wrapper whose item reports active, or null; the type
     * check runs first, so a footer wrapper's item is never read.
     */
    public LeverageItemWrapper getActiveItem() {
        LeverageItemWrapper activeItem = null;

        for (LeverageItemWrapper item : items) {
            if (isLeverageItem(item.getType()) && item.getItem().isActive()) {
                activeItem = item;
                break;
            }
        }

        return activeItem;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The wrapper's type doubles as the view type, which onCreateViewHolder switches on.
        return items.get(position).getType();
    }

    public OnLeverageItemClickListener getLeverageItemClickListened() {
        return leverageItemClickListened;
    }

    public OnQuestionMarkClickListener getQuestionMarkClickListener() {
        return questionMarkClickListener;
    }

    /**
     * Unlike getActiveItem, this scans every type and returns the first wrapper flagged selected,
     * or null when none is.
     */
    public LeverageItemWrapper getSelectedItem() {
        LeverageItemWrapper selectedItem = null;

        for (LeverageItemWrapper item : items) {
            if (item.isSelected()) {
                selectedItem = item;
                break;
            }
        }

        return selectedItem;
    }

    /**
     * Clearing every flag before setting one keeps at most one wrapper selected, provided the
     * given wrapper is in the list. A null argument changes no flags but still triggers a full
     * redraw.
     */
    public void selectItem(LeverageItemWrapper item) {
        if (item != null) {
            for (LeverageItemWrapper currentItem : items) {
                currentItem.setSelected(false);
            }
            item.setSelected(true);
        }
        notifyDataSetChanged();
    }

    public void setLeverageItemClickListener(OnLeverageItemClickListener l) {
        leverageItemClickListened = l;
    }

    public void setQuestionMarkClickListener(OnQuestionMarkClickListener listener) {
        this.questionMarkClickListener = listener;
    }

    @Override
    public void onBindViewHolder(LeverageItemViewHolder holder, int position) {
        // Holders get the position along with the wrapper and pass it back to the click listener.
        holder.bind(items.get(position), position);
    }

    @Override
    public LeverageItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        LeverageItemViewHolder viewHolder;

        // Only settings and sign-up holders get click listeners; the footer holder gets the
        // application instead, to read localized text and links.
        switch (viewType) {
            case DEFAULT_SETTINGS_ITEM:
                View settingsView = layoutInflater.inflate(ResourceIds.leverageSettingsItem, parent, false);
                viewHolder = new SettingsLeverageItemViewHolder(settingsView, application.getVendorFactory().getAnalyticsManager());
                viewHolder.setOnLeverageItemClickListener(defaultLeverageItemClickListener);
                break;
            case DEFAULT_SIGN_UP_ITEM:
                View signUpView = layoutInflater.inflate(ResourceIds.leverageSignUpItem, parent, false);
                SignUpLeverageItemViewHolder signUpItemViewHolder = new SignUpLeverageItemViewHolder(signUpView, application.getVendorFactory().getAnalyticsManager());
                signUpItemViewHolder.setQuestionMarkClickListener(defaultQuestionMarkClickListener);
                signUpItemViewHolder.setOnLeverageItemClickListener(defaultLeverageItemClickListener);
                viewHolder = signUpItemViewHolder;
                break;
            case FOOTER:
                View footerView = layoutInflater.inflate(ResourceIds.leverageFooterItem, parent, false);
                viewHolder = new FooterLeverageItemViewHolder(footerView, application);
                break;
            default:
                // Any view type other than the three constants fails here instead of producing a
                // holder.
                throw new IllegalStateException("Unsupported type");
        }

        return viewHolder;
    }

    /**
     * Identifies the selectable row types; the footer code returns false.
     */
    public boolean isLeverageItem(int viewType) {
        return viewType == DEFAULT_SETTINGS_ITEM || viewType == DEFAULT_SIGN_UP_ITEM;
    }
}
