/*
 * Specializes the trading-experience step of the full sign-up so that every option list and label
 * map comes from the CFD variants in the shared util classes. initSignUpStepItems builds the rows
 * in a fixed order: the forex and commodities total-volume spinners, their leverage spinners, the
 * average leverage level, and last the past-two-years question, whose inputs come from the
 * registration model. Picking a volume writes the enum into the shared RegistrationModel, runs the
 * parent's change hooks and clears that spinner's validation error. setDataFromTO replays the
 * model's stored answers into the built widgets and then syncs the model.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.full;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.common.util.CfdPast2YearsExperience;
import com.fenvetro.dxmobile.cosmos.common.util.CommoditiesTotalVolume2Years;
import com.fenvetro.dxmobile.cosmos.common.util.CommoditiesWithLeverage;
import com.fenvetro.dxmobile.cosmos.common.util.ForexTotalVolume2Years;
import com.fenvetro.dxmobile.cosmos.common.util.ForexWithLeverage;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsTextFieldUtils;
import com.fenvetro.dxmobile.cosmos.ui.signup.NewSignUpTradingExperienceViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpNextBtnInterface;
import com.fenvetro.dxmobile.markets.api.signup.MarketsPast2YearsExperienceEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTotalTransactionsVolumeCommoditiesEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTotalTransactionsVolumeForexEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTradeAmountBelowLeverageCommoditiesEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTradeAmountBelowLeverageForexEnum;
import com.fenvetro.dxmobile.markets.model.registration.RegistrationModel;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueContainer;
import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;
import java.util.Map;

public class ClicktradesFullSignUpTradingExperienceViewHolder extends NewSignUpTradingExperienceViewHolder {
    public ClicktradesFullSignUpTradingExperienceViewHolder(Context context, View view, UIEventListener uiEventListener, SignUpNextBtnInterface btnInterface) {
        super(context, view, uiEventListener, btnInterface);
    }

    /**
     * The list and map overrides hand the parent CFD option sets; each map is keyed by the same
     * enum type its matching list holds, so the two should be changed together.
     */
    @Override
    protected List<MarketsTradeAmountBelowLeverageCommoditiesEnum> getCommoditiesWithLeverageList() {
        return CommoditiesWithLeverage.COMMODITIES_WITH_LEVERAGE_LIST_CFD;
    }

    @Override
    protected Map<MarketsTradeAmountBelowLeverageCommoditiesEnum, Integer> getCommoditiesWithLeverageMap() {
        return CommoditiesWithLeverage.COMMODITIES_WITH_LEVERAGE_CFD;
    }

    @Override
    protected List<MarketsTradeAmountBelowLeverageForexEnum> getForexWithLeverageList() {
        return ForexWithLeverage.FOREX_WITH_LEVERAGE_LIST_CFD;
    }

    @Override
    protected Map<MarketsTradeAmountBelowLeverageForexEnum, Integer> getForexWithLeverageMap() {
        return ForexWithLeverage.FOREX_WITH_LEVERAGE_CFD;
    }

    @Override
    protected List<MarketsPast2YearsExperienceEnum> getPast2YearsList(boolean haveExperience, boolean haveVolumes) {
        // haveVolumes plays no part here; only haveExperience chooses between the WITH_NONE set
        // and the plain set, and getPast2YearsMap below makes the same choice so list and map stay
        // paired.
        if (haveExperience) {
            return CfdPast2YearsExperience.PAST_2YEARS_EXPERIENCE_WITH_NONE_LIST;
        } else {
            return CfdPast2YearsExperience.PAST_2YEARS_EXPERIENCE_LIST;
        }
    }

    @Override
    protected Map<MarketsPast2YearsExperienceEnum, Integer> getPast2YearsMap(boolean haveExperience, boolean haveVolumes) {
        if (haveExperience) {
            return CfdPast2YearsExperience.PAST_2YEARS_WITH_NONE;
        } else {
            return CfdPast2YearsExperience.PAST_2YEARS_EXPERIENCE;
        }
    }

    @Override
    protected void initCommoditiesTotalVolumeItem(LayoutInflater inflater) {
        // Returning early when the spinner already exists makes repeated calls harmless, so the
        // row and its validator are never added twice.
        if (commoditiesVolume2YearsSpinner != null) {
            return;
        }
        View itemView = inflater.inflate(R.layout.sign_up_commodities_volume_2years_item, null);
        TextView commoditiesVolume2YearsTitle = itemView.findViewById(R.id.sign_up_commodities_volume_2years_title);
        commoditiesVolume2YearsTitle.setText(R.string.sign_up_commodities_volume_2years_title);

        MarketsTextFieldUtils.SpinnerSelectCallBack listener = new MarketsTextFieldUtils.SpinnerSelectCallBack() {
            @Override
            public int getTitleId(BaseEnum baseEnum) {
                // The label is looked up in the CFD volume map; an enum missing from that map
                // yields null, and unboxing it to int throws a NullPointerException.
                return CommoditiesTotalVolume2Years.COMMODITIES_TOTAL_VOLUME_2YEARS_CFD.get(baseEnum);
            }

            @Override
            public void onItemSelected(BaseEnum baseEnum) {
                // The model is written before the change hooks run, so any hook that reads the
                // model sees the new selection.
                getDataHolder().getRegistrationModel().setCommoditiesVolume2Years((MarketsTotalTransactionsVolumeCommoditiesEnum) baseEnum);
                onCommoditiesTotalVolumeChanged();
                on2YearsPostUpdateAndSync();
                // The callback reads the field rather than a local, and the field is only assigned
                // when addSpinnerField returns; a missing validator entry for this id would make
                // clearError throw.
                FieldValueContainer fieldValueContainer = (FieldValueContainer) validatorMap.get(commoditiesVolume2YearsSpinner.getId());
                fieldValueContainer.clearError();
            }
        };

        commoditiesVolume2YearsSpinner = addSpinnerField(itemView, R.id.sign_up_commodities_volume_2years_spinner,
                CommoditiesTotalVolume2Years.COMMODITIES_TOTAL_VOLUME_2YEARS_LIST_CFD, listener);
        addSpinnerFieldValidator(commoditiesVolume2YearsSpinner, R.id.sign_up_commodities_volume_2years_error, -1);
    }

    @Override
    protected void initCommoditiesWithLeverageItem(LayoutInflater inflater) {
        // The parent builds the row first; the title is then looked up through itemsContainer, so
        // the row must already sit there or findViewById returns null and setText throws.
        super.initCommoditiesWithLeverageItem(inflater);
        TextView title = itemsContainer.findViewById(R.id.sign_up_commodities_with_leverage_title);
        title.setText(R.string.sign_up_commodities_with_leverage_title);
    }

    @Override
    protected void initForexTotalVolumeItem(LayoutInflater inflater) {
        // Same idempotent guard as the commodities row, keyed on the forex spinner.
        if (forexVolume2YearsSpinner != null) {
            return;
        }
        View itemView = inflater.inflate(R.layout.sign_up_forex_volume_2years_item, null);
        TextView forexVolume2YearsTitle = itemView.findViewById(R.id.sign_up_forex_volume_2years_title);
        forexVolume2YearsTitle.setText(R.string.sign_up_forex_volume_2years_title);

        MarketsTextFieldUtils.SpinnerSelectCallBack listener = new MarketsTextFieldUtils.SpinnerSelectCallBack() {
            @Override
            public int getTitleId(BaseEnum baseEnum) {
                return ForexTotalVolume2Years.FOREX_TOTAL_VOLUME_2YEARS_CFD.get(baseEnum);
            }

            @Override
            public void onItemSelected(BaseEnum baseEnum) {
                // As with commodities: store in the model, run the forex hook and the two-year
                // sync, then clear the stale error.
                getDataHolder().getRegistrationModel().setForexVolume2Years((MarketsTotalTransactionsVolumeForexEnum) baseEnum);
                onForexTotalVolumeChanged();
                on2YearsPostUpdateAndSync();
                FieldValueContainer fieldValueContainer = (FieldValueContainer) validatorMap.get(forexVolume2YearsSpinner.getId());
                fieldValueContainer.clearError();
            }
        };

        forexVolume2YearsSpinner = addSpinnerField(itemView, R.id.sign_up_forex_volume_2years_spinner,
                ForexTotalVolume2Years.FOREX_TOTAL_VOLUME_2YEARS_LIST_CFD, listener);
        addSpinnerFieldValidator(forexVolume2YearsSpinner, R.id.sign_up_forex_volume_2years_error, -1);
    }

    @Override
    protected void initForexWithLeverageItem(LayoutInflater inflater) {
        // Reuses the parent's row and only replaces its title text.
        super.initForexWithLeverageItem(inflater);
        TextView title = itemsContainer.findViewById(R.id.sign_up_forex_with_leverage_title);
        title.setText(R.string.sign_up_forex_with_leverage_title);
    }

    @Override
    protected void initSignUpStepItems() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows are created in this order, volume items first, then leverage, then the average
        // leverage level.
        initForexTotalVolumeItem(inflater);
        initCommoditiesTotalVolumeItem(inflater);

        initForexWithLeverageItem(inflater);
        initCommoditiesWithLeverageItem(inflater);

        initLeverageAverageLevelItem(inflater);

        RegistrationModel regModel = getDataHolder().getRegistrationModel();
        // The past-two-years row is built last and receives the model's "all experience none" and
        // "all volume none" flags as its two inputs.
        initPast2YearsItem(inflater, regModel.allExperienceIsNone(), regModel.allVolumeIsNone());
    }

    @Override
    protected void setDataFromTO() {
        RegistrationModel regModel = getDataHolder().getRegistrationModel();

        // The change hooks are run with true before any spinner is reselected, and the selections
        // follow them.
        onForexTotalVolumeChanged(true);
        onCommoditiesTotalVolumeChanged(true);
        on2YearsChanged();

        selectSpinnerItem(forexVolume2YearsSpinner, regModel.getForexVolume2Years());
        // Detail fields are optional, so they are filled only when the view exists.
        if (forexVolume2YearsDetailsView != null) {
            setEditTextFieldValue(forexVolume2YearsDetailsView, regModel.getForexVolume2YearsDetails());
        }

        selectSpinnerItem(commoditiesVolume2YearsSpinner, regModel.getCommoditiesVolume2Years());
        if (commoditiesVolume2YearsDetailsView != null) {
            setEditTextFieldValue(commoditiesVolume2YearsDetailsView, regModel.getCommoditiesVolume2YearsDetails());
        }

        selectSpinnerItem(forexWithLeverageSpinner, regModel.getForexWithLeverage());
        selectSpinnerItem(commoditiesWithLeverageSpinner, regModel.getCommoditiesWithLeverage());
        selectSpinnerItem(leverageAverageLevelSpinner, regModel.getLeverageAverageLevel());

        selectSpinnerItem(past2YearsHaveSpinner, regModel.getPast2YearsHave());
        // Sync runs once, after every spinner has been restored from the model.
        getDataHolder().getRegistrationModel().sync();
    }
}
