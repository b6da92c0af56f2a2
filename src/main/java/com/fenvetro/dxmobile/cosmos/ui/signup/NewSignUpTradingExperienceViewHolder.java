/*
 * Builds the trading-experience sign-up page from spinners and free-text follow-ups, writing each
 * answer into the shared sign-up transfer object or the registration model held by the data
 * holder. Subclasses supply the volume items and the choice lists with their title maps, and the
 * constructor builds the items and loads stored data through initSignUpStepItems and
 * setDataFromTO. A volume change adds or drops a details field right under its spinner. A leverage
 * answer rebuilds the past-two-years question when its choice set changes and then syncs the
 * model. Items made here register a validator, the spinner's keyed by its view id in validatorMap.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.common.util.LeverageAverageLevels;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsTextFieldUtils;
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO;
import com.fenvetro.dxmobile.markets.api.signup.MarketsLeverageAverageLevelEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsPast2YearsExperienceEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTotalTransactionsVolumeCommoditiesEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTotalTransactionsVolumeForexEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTradeAmountBelowLeverageCommoditiesEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTradeAmountBelowLeverageForexEnum;
import com.fenvetro.dxmobile.markets.model.registration.RegistrationModel;
import com.fenvetro.dxmobile.markets.model.validation.validators.EmptyValueValidator;
import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;
import java.util.Map;

/**
 * The trading-experience page: volumes traded in the past two years (the top bands ask for
 * details), leveraged trades, average leverage and how the experience was gained. The choices for
 * the last question depend on whether any experience or volume was given.
 */
public abstract class NewSignUpTradingExperienceViewHolder extends SignUpPageViewHolder {

    /**
     * Spinners and their details fields; a details field is null while hidden.
     */
    protected Spinner forexVolume2YearsSpinner;
    protected EditText forexVolume2YearsDetailsView;
    protected Spinner commoditiesVolume2YearsSpinner;
    protected EditText commoditiesVolume2YearsDetailsView;
    protected Spinner forexWithLeverageSpinner;
    protected Spinner commoditiesWithLeverageSpinner;
    protected Spinner leverageAverageLevelSpinner;
    protected Spinner past2YearsHaveSpinner;
    /**
     * The two flags the past-two-years item was last built with, compared in on2YearsChanged to
     * tell when its choices must change.
     */
    private boolean past2YearsForNoExperience;
    private boolean past2YearsForNoVolume;

    public NewSignUpTradingExperienceViewHolder(Context context, View container, UIEventListener eventListener,
                                                SignUpNextBtnInterface signUpNextBtnInterface) {
        // Items are built and filled during construction, so methods a subclass overrides run
        // before that subclass's own field initializers and must not rely on its instance fields.
        super(context, container, eventListener, signUpNextBtnInterface);
        initSignUpStepItems();
        setDataFromTO();
    }

    protected abstract void initForexTotalVolumeItem(LayoutInflater inflater);

    protected abstract void initCommoditiesTotalVolumeItem(LayoutInflater inflater);

    protected abstract List<MarketsTradeAmountBelowLeverageForexEnum> getForexWithLeverageList();

    protected abstract Map<MarketsTradeAmountBelowLeverageForexEnum, Integer> getForexWithLeverageMap();

    protected abstract List<MarketsTradeAmountBelowLeverageCommoditiesEnum> getCommoditiesWithLeverageList();

    protected abstract Map<MarketsTradeAmountBelowLeverageCommoditiesEnum, Integer> getCommoditiesWithLeverageMap();

    protected abstract List<MarketsPast2YearsExperienceEnum> getPast2YearsList(boolean haveExperience, boolean haveVolumes);

    protected abstract Map<MarketsPast2YearsExperienceEnum, Integer> getPast2YearsMap(boolean haveExperience, boolean haveVolumes);

    @Override
    protected int getSignUpStepNumber() {
        // -1 when the flow has no trading-experience page.
        return getDataHolder().getScreenItemPosition(SignUpDataHolder.SIGN_UP_TRADING_EXPERIENCE_TITLE);
    }

    private MarketsSignUpTO to() {
        return getDataHolder().getSignUpTO();
    }

    /**
     * A required spinner item titled from the map of string resources; the title view gets the
     * given id.
     */
    private <T extends BaseEnum> Spinner addChoiceItem(int titleViewId, int titleRes, List<T> values,
                                                                              final Map<T, Integer> titles,
                                                                              final Selected<T> action) {
        // A zero titleRes gives an empty title string; the two leverage items pass 0 together with
        // their own title view id.
        LinearLayout item = newItem(titleRes == 0 ? "" : getContext().getString(titleRes), titleViewId);
        int spinnerId = newSpinner(item).getId();
        int errorId = newErrorView(item).getId();
        // One-element array so the anonymous callback can reach the spinner, which is only known
        // once addSpinnerField returns; a local assigned afterwards could not be captured.
        final Spinner[] spinner = new Spinner[1];
        spinner[0] = addSpinnerField(item, spinnerId, values, new MarketsTextFieldUtils.SpinnerSelectCallBack<T>() {
            @Override
            public int getTitleId(T value) {
                // Unboxes the resource id, so every value in the list needs an entry in titles.
                return titles.get(value);
            }

            @Override
            public void onItemSelected(T value) {
                // Stores the answer first, then clears the spinner's error through validatorMap,
                // keyed by the spinner's id.
                action.onSelected(value);
                validatorMap.get(spinner[0].getId()).clearError();
            }
        });
        // Registers the required-choice validator under the spinner's id, with -1 as its title
        // resource.
        addSpinnerFieldValidator(spinner[0], errorId, -1);
        return spinner[0];
    }

    protected void initForexWithLeverageItem(LayoutInflater inflater) {
        // A leverage answer can change whether all experience is none, so it rechecks the
        // past-two-years item and syncs the model.
        forexWithLeverageSpinner = addChoiceItem(R.id.sign_up_forex_with_leverage_title, 0, getForexWithLeverageList(),
                getForexWithLeverageMap(), value -> {
                    to().setForexWithLeverage(value);
                    on2YearsPostUpdateAndSync();
                });
    }

    protected void initCommoditiesWithLeverageItem(LayoutInflater inflater) {
        commoditiesWithLeverageSpinner = addChoiceItem(R.id.sign_up_commodities_with_leverage_title, 0, getCommoditiesWithLeverageList(),
                getCommoditiesWithLeverageMap(), value -> {
                    to().setCommoditiesWithLeverage(value);
                    on2YearsPostUpdateAndSync();
                });
    }

    protected void initLeverageAverageLevelItem(LayoutInflater inflater) {
        // Choices and titles come from the shared LeverageAverageLevels tables. The answer goes to
        // the registration model and triggers no rebuild.
        leverageAverageLevelSpinner = addChoiceItem(0, R.string.sign_up_field_leverage_average_level, LeverageAverageLevels.LEVERAGE_AVERAGE_LEVELS_LIST,
                LeverageAverageLevels.LEVERAGE_AVERAGE_LEVELS,
                (MarketsLeverageAverageLevelEnum value) -> getDataHolder().getRegistrationModel().setLeverageAverageLevel(value));
    }

    /**
     * The choices follow whether any experience and volume were given.
     */
    protected void initPast2YearsItem(LayoutInflater inflater, boolean haveExperience, boolean haveVolumes) {
        // Records the flags the choices are built for, so on2YearsChanged can compare them later.
        past2YearsForNoExperience = haveExperience;
        past2YearsForNoVolume = haveVolumes;
        past2YearsHaveSpinner = addChoiceItem(0, R.string.sign_up_field_past_2years_experience, getPast2YearsList(haveExperience, haveVolumes), getPast2YearsMap(haveExperience, haveVolumes),
                (MarketsPast2YearsExperienceEnum value) -> getDataHolder().getRegistrationModel().setPast2YearsHave(value));
    }

    /**
     * Rebuilds the past-two-years question when the experience or volume answers changed the
     * choices it offers.
     */
    protected void on2YearsChanged() {
        RegistrationModel model = getDataHolder().getRegistrationModel();
        boolean noExperience = model.allExperienceIsNone();
        boolean noVolume = model.allVolumeIsNone();
        // Rebuilds only when the item exists and a flag differs from the ones it was built with.
        // For example, built with (true, true), a leverage answer that makes allExperienceIsNone
        // false triggers a rebuild, while a later answer that keeps both flags leaves the item as
        // it is.
        if (past2YearsHaveSpinner != null && (noExperience != past2YearsForNoExperience || noVolume != past2YearsForNoVolume)) {
            // The position is read before removal so the rebuilt item can take the old place.
            int position = getViewParentPosition(past2YearsHaveSpinner);
            removeItem(past2YearsHaveSpinner, past2YearsHaveSpinner.getId());
            // Clears the previous answer, which may not be among the new choices.
            to().setPast2YearsHave(null);
            initPast2YearsItem(LayoutInflater.from(getContext()), noExperience, noVolume);
            // The rebuilt item is the container's last child; it is detached and reinserted at the
            // saved position.
            View item = itemsContainer.getChildAt(itemsContainer.getChildCount() - 1);
            itemsContainer.removeView(item);
            addItem(item, position);
        }
    }

    protected void on2YearsPostUpdateAndSync() {
        // The rebuild check reads the model's current flags first; the model is synced only
        // afterwards.
        on2YearsChanged();
        getDataHolder().getRegistrationModel().sync();
    }

    protected void onForexTotalVolumeChanged() {
        onForexTotalVolumeChanged(false);
    }

    /**
     * The top bands ask what the volume was traded in.
     */
    protected void onForexTotalVolumeChanged(boolean isFromSetDataFromTO) {
        MarketsTotalTransactionsVolumeForexEnum volume = to().getForexVolume2Years();
        // Only VOLUME_OVER_250K and VOLUME_OVER_10000 show the details field. Switching between
        // those two keeps the existing field, and any other value, including none, removes it.
        boolean visible = volume == MarketsTotalTransactionsVolumeForexEnum.VOLUME_OVER_250K
                || volume == MarketsTotalTransactionsVolumeForexEnum.VOLUME_OVER_10000;
        // The null checks stop repeated calls from adding a second field or removing it twice.
        // Nulling after removal lets a later top band add a fresh field.
        if (visible && forexVolume2YearsDetailsView == null) {
            forexVolume2YearsDetailsView = addDetailsItem(forexVolume2YearsSpinner, text -> to().setForexVolume2YearsDetails(text));
        } else if (!visible && forexVolume2YearsDetailsView != null) {
            removeItem(forexVolume2YearsDetailsView, forexVolume2YearsDetailsView);
            forexVolume2YearsDetailsView = null;
        }
    }

    protected void onCommoditiesTotalVolumeChanged() {
        onCommoditiesTotalVolumeChanged(false);
    }

    protected void onCommoditiesTotalVolumeChanged(boolean isFromSetDataFromTO) {
        MarketsTotalTransactionsVolumeCommoditiesEnum volume = to().getCommoditiesVolume2Years();
        // Same rule as for forex, using the commodity bands and the commodity details setter.
        boolean visible = volume == MarketsTotalTransactionsVolumeCommoditiesEnum.VOLUME_OVER_250K
                || volume == MarketsTotalTransactionsVolumeCommoditiesEnum.VOLUME_OVER_10000;
        if (visible && commoditiesVolume2YearsDetailsView == null) {
            commoditiesVolume2YearsDetailsView = addDetailsItem(commoditiesVolume2YearsSpinner, text -> to().setCommoditiesVolume2YearsDetails(text));
        } else if (!visible && commoditiesVolume2YearsDetailsView != null) {
            removeItem(commoditiesVolume2YearsDetailsView, commoditiesVolume2YearsDetailsView);
            commoditiesVolume2YearsDetailsView = null;
        }
    }

    private EditText addDetailsItem(View below, TextChangedAction action) {
        LinearLayout item = newItem(getContext().getString(R.string.sign_up_field_details), 0);
        EditText editText = newEditText(item, InputType.TYPE_CLASS_TEXT);
        TextView error = newErrorView(item);
        // Inserted directly under the anchor's item (its position + 1), or with -1 when there is
        // no anchor.
        addItem(item, below == null ? -1 : getViewParentPosition(below) + 1);
        // Each text change goes to the action; the empty-value validator makes the field required
        // while it is shown.
        onTextChanged(editText, action);
        addEditTextValidator(editText, error, new EmptyValueValidator(errorProvider, getContext().getString(R.string.sign_up_field_details)));
        return editText;
    }

    /**
     * Typed selection action, so callers of addChoiceItem can pass lambdas that store the value.
     */
    private interface Selected<T> {
        void onSelected(T value);
    }
}
