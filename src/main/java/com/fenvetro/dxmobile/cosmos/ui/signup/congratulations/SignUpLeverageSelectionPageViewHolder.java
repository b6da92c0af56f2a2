/*
 * Shows the sign-up leverage choice as a list and stores the chosen ratio in the leverage data
 * holder. Each LeverageResponseTO is filtered to its enabled items, and each kept item is wrapped
 * with a currency sign, a sample multiplier and the modifiable flag. When there is only one
 * enabled item and no value is stored on the server yet, that item's ratio is set directly and the
 * page is never shown. Otherwise the page is inflated while the server value is absent, and it
 * goes inactive once the value is present. A tap runs an optional warning dialog before setting
 * the ratio and records an analytics event; question-mark taps open an asset-classes dialog.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.congratulations;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvetro.dxmarket.api.account.settings.LeverageItemTO;
import com.fenvetro.dxmarket.api.account.settings.LeverageResponseTO;
import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.generic.CosmosAnalyticsManager;
import com.fenvetro.dxmobile.cosmos.ui.leverage.LeverageAdapter;
import com.fenvetro.dxmobile.cosmos.ui.leverage.LeverageItemWrapper;
import com.fenvetro.dxmobile.cosmos.ui.leverage.LeverageUtils;
import com.fenvetro.dxmobile.cosmos.ui.leverage.OnLeverageItemClickListener;
import com.fenvetro.dxmobile.cosmos.ui.leverage.OnQuestionMarkClickListener;
import com.fenvetro.dxmobile.cosmos.ui.leverage.view.LeverageRecyclerView;
import com.fenvetro.dxmobile.cosmos.ui.sms.event.UpdateActivityTitleEvent;
import com.fenvetro.dxmobile.cosmos.util.AssetClassesUtil;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.dxmobile.markets.model.util.PriceUtils;

import resources.IntegerIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class SignUpLeverageSelectionPageViewHolder extends SimpleViewHolder {

    /**
     * isFirstUpdate limits the most-popular note and the default-value setup to the first list
     * this holder draws; isActive says whether the page is inflated and current.
     */
    private boolean isFirstUpdate = true, isActive = false;
    
    private Context context;
    
    private TextView mostPopularExplanationView;
        
    /**
     * Host container that lasts for the whole holder; doActiveViewHolder replaces its children
     * with the selection layout.
     */
    private final LinearLayout containerLayout;
    
    private LinearLayout sign_up_leverage_done_btn_container;
    
    private LeverageRecyclerView leverageRecyclerView;
    
    /**
     * Given to every recycler setup in updateLeverageBody, and also called directly for automatic
     * selection, where the view argument is null.
     */
    private final OnLeverageItemClickListener itemPressedListener = new OnLeverageItemClickListener() {
        @Override
        public void onLeverageItemClicked(View view, final LeverageItemWrapper item, int pos) {
            final LeverageItemTO leverageItemTO = item.getItem();
            
            // Stores the ratio now, or only after the user confirms the warning dialog for items
            // flagged with a warning.
            checkLeverageRiskyLevel(leverageItemTO);
            
            CosmosAnalyticsManager analyticsManager = getApp().getVendorFactory().getAnalyticsManager();
            // The analytics call runs on every tap, even when the warning dialog is later
            // cancelled. It reports the tapped value, the holder's default value and a fixed
            // selection parameter.
            String[] params = new String[] {
                getContext().getString(StringIds.selectedLeverageParamFormat, leverageItemTO.getValue()),
                getContext().getString(StringIds.defaultLeverageParamFormat, getDataHolder().getDefaultValue()),
                getContext().getString(StringIds.leverageSelectionParam)
            };
            analyticsManager.trackEventsHubEvent(StringIds.leverageSelectedEvent, StringIds.leverageSelectedAction, StringIds.leverageSelectedLabel, params);
        }
    };
    
    public SignUpLeverageSelectionPageViewHolder(Context context, View view, UIEventListener perfProcessor) {
        super(context, view, perfProcessor);
        this.context = context;
        containerLayout = (LinearLayout) view.findViewById(ViewIds.containerViewId);
        
        sign_up_leverage_done_btn_container = (LinearLayout) view.findViewById(ViewIds.signUpLeverageDoneBtnContainerId);
    }
    
    @Override
    protected LeverageResponseTO getObjectFromUpdate(Object obj) {
        // Any other update type yields null.
        return obj instanceof LeverageResponseTO ? (LeverageResponseTO) obj : null;
    }

    @Override
    public void setDataFromObject(Object obj) {
        
        if (obj instanceof LeverageResponseTO) {
            LeverageResponseTO leverageResponseTO = (LeverageResponseTO) obj;
            // The filtered list holds enabled items only, so the single-item check below counts
            // enabled entries.
            List<LeverageItemWrapper> leverageItems = getLeverageList(leverageResponseTO);
            
            // Example: a response with three items, two of them disabled, leaves one enabled item.
            // If no value is on the server yet, that item's ratio is stored and the holder listens
            // for updates without inflating anything.
            if (getLeverageList(leverageResponseTO).size() == 1 && !getDataHolder().isLeverageUpdatedOnServer()) {
                getDataHolder().addListener(this);
                getDataHolder().setSelectedLeverageRatio(leverageItems.get(0).getItem().getRatio());
                return;
            }
            
            // Activates while the server has no stored leverage; once it does, an active holder
            // turns inactive and skips drawing. An already active holder with no server value
            // simply redraws.
            if (!isActive && !getDataHolder().isLeverageUpdatedOnServer()) {
                doActiveViewHolder();
            } else if (isActive && getDataHolder().isLeverageUpdatedOnServer()){
                doInActiveViewHolder();
                return;
            }
            
            // updateLeverageBody returns early when the holder is inactive, so an inactive holder
            // with a stored server value draws nothing.
            updateLeverageBody(leverageItems);
        }
    }
    
    private void checkLeverageRiskyLevel(final LeverageItemTO leverageItemTO) {
        // The dialog shows the localized HTML warning with confirm and cancel buttons. Only the
        // confirm handler stores the ratio; cancel has no handler, so the earlier selection stays.
        if (leverageItemTO.isShowWarning()) {
            getApp().getVendorFactory().newDefaultMessageDisplayer(context)
                    .showMessage(context.getString(StringIds.leverageWarningTitle), Utils.fromHtml(
                    getApp().getLocalizationService().getLeverageSelectUpdateWarningPopupText()),
                    context.getString(StringIds.leverageWarningConfirm), context.getString(StringIds.leverageWarningCancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getDataHolder().setSelectedLeverageRatio(leverageItemTO.getRatio());
                }
            }, null, null, true);
        } else {
            getDataHolder().setSelectedLeverageRatio(leverageItemTO.getRatio());
        }
    }
    
    private List<LeverageItemWrapper> getLeverageList(LeverageResponseTO leverageResponseTO) {
        // The multiplier comes from one of two integer resources, chosen by the user's bonus
        // eligibility.
        int sampleMultiplier = UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo().isEligableForBonus() ?
                getContext().getResources().getInteger(IntegerIds.bonusSampleMultiplier) :
                        getContext().getResources().getInteger(IntegerIds.defaultSampleMultiplier);
        final String currencySign = PriceUtils.getCurrencySymbol(getApp().getAccount());

        List<LeverageItemWrapper> leverageList = new ArrayList<LeverageItemWrapper>();
        for (LeverageItemTO l : leverageResponseTO.getLeverageList()) {
            // Disabled items are skipped, so an empty or all-disabled response gives an empty
            // list.
            if (!l.isEnabled()) {
                continue;
            }
            LeverageItemWrapper item = new LeverageItemWrapper(l, LeverageAdapter.DEFAULT_SIGN_UP_ITEM);
            item.setCurrencySign(currencySign);
            item.setSampleMultiplier(sampleMultiplier);
            item.setIsModifiable(leverageResponseTO.isLeverageModifiable());
            leverageList.add(item);
        }

        return leverageList;
    }
    
    private void updateLeverageBody(final List<LeverageItemWrapper> leverageList) {
        
        if (!isActive) {
            return;
        }
        
        // A new layout manager and a new adapter are set on every call, replacing the previous
        // ones.
        leverageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        
        LeverageAdapter adapter = new LeverageAdapter(getApp(), leverageList);
        
        leverageRecyclerView.setLeverageItemClickListener(itemPressedListener);
        leverageRecyclerView.setQuestionMarkClickListener(newQuestionMarkClickListener());
        leverageRecyclerView.setAdapter(adapter);
        
        // The explanation's visibility and the default value are set only for the first list
        // drawn, so later responses do not change them.
        if (isFirstUpdate) {
            isFirstUpdate = false;
            mostPopularExplanationView.setVisibility(haveMostPopular(leverageList) ? View.VISIBLE : View.GONE);
            setDefaultValue(leverageList);
        }
        
        // When exactly one item has type 2, that item is selected in the adapter. The click
        // handler then runs with the list's first entry, which applies the warning check, stores a
        // ratio and logs analytics just as a tap would.
        if (getLeverageTypeCount(leverageList) == 1) {
            adapter.selectItem(getLeverageTypeItem(leverageList));
            itemPressedListener.onLeverageItemClicked(null, leverageList.get(0), 0);
        }
    }
    
    private void setDefaultValue(List<LeverageItemWrapper> leverageList) {
        // Takes the value of the first item marked active; if none is marked, the data holder's
        // default is left as it was.
        for (LeverageItemWrapper feItem : leverageList) {
            if (feItem.getItem().isActive() ) {
                getDataHolder().setDefaultValue((feItem.getItem().getValue()));
                break;
            }
        }
    }
    
    /**
     * True when any item's ratio equals the most-popular ratio resource; an empty list gives
     * false.
     */
    private boolean haveMostPopular(List<LeverageItemWrapper> leverageList) {
        for (LeverageItemWrapper feItem : leverageList) {
            if (feItem.getItem().getRatio() == getContext().getResources().getInteger(IntegerIds.mostPopularLeverageRatio)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Counts the items whose type is 2; getLeverageTypeItem returns the first such item, or null
     * when there is none.
     */
    private int getLeverageTypeCount(List<LeverageItemWrapper> leverageList) {
        int count = 0;
        for (LeverageItemWrapper feItem : leverageList) {
            if (feItem.getType() == 2) {
                count ++;
            }
        }
        return count;
    }
    
    private LeverageItemWrapper getLeverageTypeItem(List<LeverageItemWrapper> leverageList) {
        for (LeverageItemWrapper feItem : leverageList) {
            if (feItem.getType() == 2) {
                return feItem;
            }
        }
        return null;
    }
    
    private OnQuestionMarkClickListener newQuestionMarkClickListener() {
        return new OnQuestionMarkClickListener() {
            @Override
            public void onQuestionMarkClick(View view, String assetClassName, long assetClasses) {
                handleQuestionMarkClick(assetClassName, assetClasses);
            }
        };
    }
    
    private void handleQuestionMarkClick(String assetClassName, long assetClasses) {
        // Builds a custom dialog body: a title naming the asset class, and a list built from the
        // assetClasses value.
        View v = LayoutInflater.from(getContext()).inflate(ResourceIds.assetClassesDialogLayout, null);
        TextView title = (TextView) v.findViewById(ViewIds.titleTextViewId);
        ListView listView = (ListView) v.findViewById(ViewIds.listViewId);
        title.setText(getContext().getString(StringIds.assetClassesTitleFormat, assetClassName));
        // The cast to int keeps only the low 32 bits of the long value.
        listView.setAdapter(AssetClassesUtil.prepareAdapter((int)assetClasses, assetClassName, getContext()));
        // The dialog has no title or message text, only the custom view and a close button.
        getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).showMessage(
                null, null, getContext().getString(StringIds.assetClassesCloseButton),
                null, null, null, v, true);
    }
    
    public void doInActiveViewHolder() {
        // Only clears the flag; the inflated views stay in the container.
        isActive = false;
    }
    
    public void doActiveViewHolder() {
        isActive = true;
        
        // Clears whatever the container held, so only this page's layout is shown.
        containerLayout.removeAllViews();
        
        View view = LayoutInflater.from(context).inflate(ResourceIds.signUpLeverageSelectionPageLayout, null);
        
        mostPopularExplanationView = (TextView) view.findViewById(ViewIds.mostPopularExplanationViewId);
        leverageRecyclerView = (LeverageRecyclerView) view.findViewById(ViewIds.leverageRecyclerViewId);
        
        containerLayout.addView(view);
        
        // This page hides the done-button container, which the done page makes visible.
        sign_up_leverage_done_btn_container.setVisibility(View.GONE);
        
        // The description view is looked up in the inflated view itself, not through the
        // container.
        initClickableTextViews(view);
        
        // Registers the holder with the data holder, then sets the activity title to the selection
        // title.
        getDataHolder().addListener(this);
        getPerformer().fireEvent(new UpdateActivityTitleEvent(this, context.getString(StringIds.leverageSelectionTitle)));
    }
    
    private void initClickableTextViews(View view) {
        TextView leverageDescriptionTextView = (TextView) view.findViewById(ViewIds.leverageDescriptionViewId);
        // A non-empty localized description is shown as HTML with clickable links; otherwise the
        // default leverage links are set up.
        if (!TextUtils.isEmpty(getApp().getLocalizationService().getAccountSettingsLeverageDescriptionText())) {
            leverageDescriptionTextView.setText(Html.fromHtml(getApp().getLocalizationService().getAccountSettingsLeverageDescriptionText()));
            leverageDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            LeverageUtils.initLeverageLinks(leverageDescriptionTextView, getContext(), getApp().getLinksProvider());
        }
    }
    
    public SignUpLeverageDataHolder getDataHolder() {
        // Looked up by the same class as on the done page, and used here for the selected ratio,
        // the default value and the server-updated flag.
        return getDataHolder(SignUpLeverageDataHolder.class);
    }
    
    @Override
    protected CosmosApplication getApp() {
        // The cast assumes the running application is a CosmosApplication and throws
        // ClassCastException otherwise.
        return (CosmosApplication) super.getApp();
    }
}
