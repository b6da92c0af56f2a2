/*
 * Builds the quiz step of the sign-up flow: seven spinner questions and a policy checkbox, each
 * writing its answer into the RegistrationModel that the data holder shares across steps. The
 * constructor first runs initSignUpStepItems, which inflates every item, creates its spinner and
 * registers a validator in validatorMap. It then runs setDataFromTO, which selects the answers
 * already stored in the model. Each spinner callback stores the chosen enum and clears that
 * field's error. onEvent redraws the policy text when the data holder reports a page content
 * update.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.full;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.common.util.BullMarketAnswers;
import com.fenvetro.dxmobile.cosmos.common.util.LeverageAverageLevels;
import com.fenvetro.dxmobile.cosmos.common.util.LeveragedTradesInCFDs;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsTextFieldUtils;
import com.fenvetro.dxmobile.cosmos.common.util.OrderTypes;
import com.fenvetro.dxmobile.cosmos.common.util.Past2YearsExperience;
import com.fenvetro.dxmobile.cosmos.common.util.QuizFbCfd;
import com.fenvetro.dxmobile.cosmos.common.util.TradingPurposes;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpNextBtnInterface;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpPageViewHolder;
import com.fenvetro.dxmobile.markets.api.signup.LeveragedTradesInCFDEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsLeverageAverageLevelEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsPast2YearsExperienceEnum;
import com.fenvetro.dxmobile.markets.api.signup.OrderTypesEnum;
import com.fenvetro.dxmobile.markets.api.signup.TradeQuiz1AnswerEnum;
import com.fenvetro.dxmobile.markets.api.signup.TradeQuiz2AnswerEnum;
import com.fenvetro.dxmobile.markets.api.signup.TradingPurposesEnum;
import com.fenvetro.dxmobile.markets.model.registration.RegistrationModel;
import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;
import java.util.Map;

/**
 * Quiz step of the full sign-up.
 */
public class ClicktradesFullSignUpQuizViewHolder extends SignUpPageViewHolder {

    /**
     * Assigned by the init methods and read later by the selection callbacks and setDataFromTO;
     * they stay null until initSignUpStepItems has run. Being protected, subclasses that override
     * the protected init methods can reach them.
     */
    protected Spinner leveragedTradesInCFDSpinner,
            leverageAverageLevelSpinner,
            past2YearsHaveSpinner,
            fbTradeSpinner,
            bullMarketSpinner;

    /**
     * Private because only the private initTradingPurposeItem assigns it.
     */
    private Spinner tradingPurposeSpinner;

    private Spinner orderTypeSpinner;

    /**
     * Assigned in initPolicyItem; setDataFromTO checks it for null before use.
     */
    protected CheckBox policyCheckBox;
    protected TextView policyDescTextView;

    public ClicktradesFullSignUpQuizViewHolder(Context context, View container, UIEventListener eventListener,
                                               SignUpNextBtnInterface signUpNextBtnInterface) {
        // Items are built before answers are restored, because setDataFromTO reads the spinner
        // fields these init methods assign.
        super(context, container, eventListener, signUpNextBtnInterface);
        initSignUpStepItems();
        setDataFromTO();
    }

    private void initOrderTypeItem(LayoutInflater inflater) {
        View orderTypeItem = inflater.inflate(R.layout.sign_up_quiz_order_type_item, null);

        // getTitle maps the enum through OrderTypes.ORDER_TYPES to a localization key, then
        // resolves the key to display text.
        MarketsTextFieldUtils.SpinnerSelectStringCallBack orderTypeCallBack = new MarketsTextFieldUtils.SpinnerSelectStringCallBack() {
            @Override
            public String getTitle(BaseEnum baseEnum) {
                return getApp().getLocalizationService().getTextForKey(
                        OrderTypes.ORDER_TYPES.get(baseEnum));
            }

            @Override
            public void onItemSelected(BaseEnum selectedItem) {
                // Casts to OrderTypesEnum, which holds only while the spinner is filled from
                // OrderTypes.ORDER_TYPES_LIST.
                getDataHolder().getRegistrationModel().setOrderType((OrderTypesEnum) selectedItem);
                // Reads orderTypeSpinner when an item is chosen, so it depends on the field having
                // been assigned by addSpinnerField below.
                validatorMap.get(orderTypeSpinner.getId()).clearError();
            }

            @Override
            public int getTitleId(BaseEnum baseEnum) {
                return 0;
            }
        };

        TextView textView = orderTypeItem.findViewById(R.id.sign_up_order_type_title);
        textView.setText(getApp().getLocalizationService().getTextForKey("sign_up_order_type"));

        orderTypeSpinner = addSpinnerField(orderTypeItem, R.id.sign_up_order_type_spinner,
                OrderTypes.ORDER_TYPES_LIST, orderTypeCallBack);

        // The error view id comes from the same inflated item, so each validator shows its message
        // next to its own spinner.
        addSpinnerFieldValidator(orderTypeSpinner, R.id.sign_up_order_type_error, -1);
    }

    private void initTotalNumberLeveragedTradesInCFDItem(LayoutInflater inflater) {
        View totalNumberTradedItem = inflater.inflate(R.layout.sign_up_leveraged_trades_in_cfd_item, null);

        // Uses the same pattern as the order type item, with keys from
        // LeveragedTradesInCFDs.LEVERAGED_TRADES_IN_CFD.
        MarketsTextFieldUtils.SpinnerSelectStringCallBack totalNumberTradedCallBack = new MarketsTextFieldUtils.SpinnerSelectStringCallBack() {
            @Override
            public String getTitle(BaseEnum baseEnum) {
                return getApp().getLocalizationService().getTextForKey(
                        LeveragedTradesInCFDs.LEVERAGED_TRADES_IN_CFD.get(baseEnum));
            }

            @Override
            public void onItemSelected(BaseEnum selectedItem) {
                getDataHolder().getRegistrationModel().setLeveragedTradesInCFD((LeveragedTradesInCFDEnum) selectedItem);
                validatorMap.get(leveragedTradesInCFDSpinner.getId()).clearError();
            }

            @Override
            public int getTitleId(BaseEnum baseEnum) {
                return 0;
            }
        };
        TextView totalTradedTitle = totalNumberTradedItem.findViewById(R.id.sign_up_leveraged_trades_in_cfd_title);
        totalTradedTitle.setText(getApp().getLocalizationService().getTextForKey("label_number_of_leverage"));

        // The option list and the title map come from the same LeveragedTradesInCFDs class, so
        // each listed option needs a key in the map.
        leveragedTradesInCFDSpinner = addSpinnerField(totalNumberTradedItem,
                R.id.sign_up_leveraged_trades_in_cfd_spinner,
                LeveragedTradesInCFDs.LEVERAGED_TRADES_IN_CFD_LIST, totalNumberTradedCallBack);
        addSpinnerFieldValidator(leveragedTradesInCFDSpinner, R.id.sign_up_leveraged_trades_in_cfd_error, -1);
    }

    private void initTradingPurposeItem(LayoutInflater inflater){
        View tradingPurposeItem = inflater.inflate(R.layout.sign_up_trading_purpose_item, null);

        MarketsTextFieldUtils.SpinnerSelectStringCallBack tradingPurposeCallback = new MarketsTextFieldUtils.SpinnerSelectStringCallBack() {
            @Override
            public String getTitle(BaseEnum baseEnum) {
                // The ClickTrades-specific purpose map must contain every entry of
                // TRADING_PURPOSES_CLICKTRADES_LIST, which feeds the spinner below.
                return getApp().getLocalizationService().getTextForKey(
                        TradingPurposes.TRADING_PURPOSES_CLICKTRADES.get(baseEnum));
            }

            @Override
            public int getTitleId(BaseEnum baseEnum) {
                return 0;
            }

            @Override
            public void onItemSelected(BaseEnum selectedItem) {
                getDataHolder().getRegistrationModel().setTradingPurpose((TradingPurposesEnum) selectedItem);
                validatorMap.get(tradingPurposeSpinner.getId()).clearError();
            }
        };

        TextView textView = tradingPurposeItem.findViewById(R.id.sign_up_trading_purpose_title);
        textView.setText(getApp().getLocalizationService().getTextForKey("sign_up_trading_purposes"));

        tradingPurposeSpinner = addSpinnerField(tradingPurposeItem, R.id.sign_up_trading_purpose_spinner,
                TradingPurposes.TRADING_PURPOSES_CLICKTRADES_LIST, tradingPurposeCallback);

        addSpinnerFieldValidator(tradingPurposeSpinner, R.id.sign_up_trading_purpose_error, -1);
    }

    /**
     * initPast2YearsItem takes its options from this hook, so a subclass can replace the list
     * without rewriting that method.
     */
    protected List<MarketsPast2YearsExperienceEnum> getPast2YearsList()
    {
        return Past2YearsExperience.PAST_2YEARS_TRADING_EXPERIENCE_CLICKTRADES_LIST;
    }

    /**
     * Supplies the string resource id for each option. If an option from getPast2YearsList has no
     * entry here, unboxing the null in getTitleId throws a NullPointerException.
     */
    protected Map<MarketsPast2YearsExperienceEnum, Integer> getPast2YearsMap()
    {
        return Past2YearsExperience.PAST_2YEARS_TRADING_EXPERIENCE_CLICKTRADES;
    }

    @Override
    protected int getSignUpStepNumber() {
        // The step number is the position of the quiz title among the data holder's screen items,
        // so it follows wherever the flow places this page.
        return getDataHolder().getScreenItemPosition(SignUpDataHolder.SIGN_UP_QUIZ_TITLE);
    }

    protected void initBullMarketItem(LayoutInflater inflater) {
        View bullMarketItem = inflater.inflate(R.layout.sign_up_quiz_bull_market_item, null);

        TextView title = bullMarketItem.findViewById(R.id.sign_up_bull_market_title);
        title.setText(getApp().getLocalizationService().getTextForKey("reg_questionary_cysec_quiz_1"));

        MarketsTextFieldUtils.SpinnerSelectStringCallBack bullMarketCallback = new MarketsTextFieldUtils.SpinnerSelectStringCallBack() {
            @Override
            public String getTitle(BaseEnum baseEnum) {
                return getApp().getLocalizationService().getTextForKey(
                        BullMarketAnswers.BULL_MARKET_ANSWER.get(baseEnum));
            }

            @Override
            public void onItemSelected(BaseEnum selectedItem) {
                // Stores the first quiz answer as a TradeQuiz1AnswerEnum; the options come from
                // BullMarketAnswers.BULL_MARKET_ANSWERS_LIST.
                getDataHolder().getRegistrationModel().setTradeQuiz1Answer((TradeQuiz1AnswerEnum) selectedItem);
                validatorMap.get(bullMarketSpinner.getId()).clearError();
            }

            @Override
            public int getTitleId(BaseEnum baseEnum) {
                // Returns -1 here, where the order type, trades, level and purpose callbacks
                // return 0.
                return -1;
            }
        };

        bullMarketSpinner = addSpinnerField(bullMarketItem, R.id.sign_up_bull_market_spinner,
                BullMarketAnswers.BULL_MARKET_ANSWERS_LIST, bullMarketCallback);
        addSpinnerFieldValidator(bullMarketSpinner, R.id.sign_up_bull_market_error, -1);
    }

    protected void initLeverageAverageLevelItem(LayoutInflater inflater) {
        View leverageAverageLevelItem = inflater.inflate(R.layout.sign_up_leverage_average_level_item, null);

        // No title text is set for this item here, unlike the other string-titled items.
        MarketsTextFieldUtils.SpinnerSelectStringCallBack leverageAverageLevelCallback = new MarketsTextFieldUtils.SpinnerSelectStringCallBack() {
            @Override
            public String getTitle(BaseEnum baseEnum) {
                return getApp().getLocalizationService().getTextForKey(
                        LeverageAverageLevels.LEVERAGE_AVERAGE_LEVELS_CLICKTRADES.get(baseEnum));
            }

            @Override
            public void onItemSelected(BaseEnum selectedItem) {
                getDataHolder().getRegistrationModel().setLeverageAverageLevel((MarketsLeverageAverageLevelEnum) selectedItem);
                validatorMap.get(leverageAverageLevelSpinner.getId()).clearError();
            }

            @Override
            public int getTitleId(BaseEnum baseEnum) {
                return 0;
            }
        };
        leverageAverageLevelSpinner = addSpinnerField(leverageAverageLevelItem,
                R.id.sign_up_leverage_average_level_spinner,
                LeverageAverageLevels.LEVERAGE_AVERAGE_LEVELS_CLICKTRADES_LIST, leverageAverageLevelCallback);
        addSpinnerFieldValidator(leverageAverageLevelSpinner, R.id.sign_up_leverage_average_level_error, -1);
    }

    protected void initPast2YearsItem(LayoutInflater inflater) {
        View past2YearsHaveItem = inflater.inflate(R.layout.sign_up_past_2years_have_item, null);

        // Uses the SpinnerSelectCallBack variant, whose only label method is getTitleId, so labels
        // are resource ids from getPast2YearsMap rather than localization keys.
        MarketsTextFieldUtils.SpinnerSelectCallBack past2YearsCallback = new MarketsTextFieldUtils.SpinnerSelectCallBack() {
            @Override
            public int getTitleId(BaseEnum baseEnum) {
                return getPast2YearsMap().get(baseEnum);
            }

            @Override
            public void onItemSelected(BaseEnum selectedItem) {
                getDataHolder().getRegistrationModel().setPast2YearsHave((MarketsPast2YearsExperienceEnum) selectedItem);
                validatorMap.get(past2YearsHaveSpinner.getId()).clearError();
            }
        };
        // The list comes from the overridable getPast2YearsList, so it stays in step with the
        // overridable map used for labels.
        past2YearsHaveSpinner = addSpinnerField(past2YearsHaveItem, R.id.sign_up_past_2years_have_spinner,
                getPast2YearsList(), past2YearsCallback);
        addSpinnerFieldValidator(past2YearsHaveSpinner, R.id.sign_up_past_2years_have_error, -1);
    }

    protected void initPolicyItem(LayoutInflater inflater) {
        View policyCB = inflater.inflate(R.layout.sign_up_policy_item, null);
        // This is the one item this class adds to itemsContainer itself, right after inflation.
        itemsContainer.addView(policyCB);
        policyCheckBox = policyCB.findViewById(R.id.sign_up_policy_checkbox);
        // Every toggle writes the flag to the data holder. Only a check clears the error;
        // unchecking leaves any shown error until validation runs again.
        policyCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            getDataHolder().setPolicyAccepted(isChecked);

            if (isChecked) {
                // This validator is looked up by the checkbox object, while the spinner validators
                // are looked up by view id.
                this.validatorMap.get(policyCheckBox).clearError();
            }
        });

        policyDescTextView = policyCB.findViewById(R.id.sign_up_policy_desc);
        // The policy text is HTML from the localization service; LinkMovementMethod on the next
        // line makes its links respond to taps.
        policyDescTextView.setText(Utils.fromHtml(getApp().getLocalizationService().getSignUpPolicyText()));
        policyDescTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Unlike the spinners, the checkbox validator is given its message from errorProvider's
        // accept-terms error.
        addCheckBoxFieldValidator(policyCheckBox, R.id.sign_up_policy_error, errorProvider.getAcceptTermsError());
    }

    protected void initQuizFbItem(LayoutInflater inflater) {
        View fbCFDItem = inflater.inflate(R.layout.sign_up_quiz_facebook_item, null);

        TextView fbTitle = fbCFDItem.findViewById(R.id.sign_up_fb_title);
        fbTitle.setText(getApp().getLocalizationService().getTextForKey("reg_field_label_quiz_2"));

        MarketsTextFieldUtils.SpinnerSelectStringCallBack fbCallback = new MarketsTextFieldUtils.SpinnerSelectStringCallBack() {
            @Override
            public String getTitle(BaseEnum baseEnum) {
                return getApp().getLocalizationService().getTextForKey(QuizFbCfd.QUIZ_FACEBOOK.get(baseEnum));
            }

            @Override
            public void onItemSelected(BaseEnum selectedItem) {
                getDataHolder().getRegistrationModel().setTradeQuiz2Answer((TradeQuiz2AnswerEnum) selectedItem);
                validatorMap.get(fbTradeSpinner.getId()).clearError();
            }

            @Override
            public int getTitleId(BaseEnum baseEnum) {
                return -1;
            }
        };

        fbTradeSpinner = addSpinnerField(fbCFDItem, R.id.sign_up_fb_spinner,
                QuizFbCfd.QUIZ_FACEBOOK_LIST, fbCallback);
        addSpinnerFieldValidator(fbTradeSpinner, R.id.sign_up_fb_error, -1);
    }

    @Override
    protected void initSignUpStepItems() {
        // Items are created in this order. The policy item, which appends itself to
        // itemsContainer, comes last.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initTotalNumberLeveragedTradesInCFDItem(inflater);
        initLeverageAverageLevelItem(inflater);
        initPast2YearsItem(inflater);
        initOrderTypeItem(inflater);
        initBullMarketItem(inflater);
        initQuizFbItem(inflater);
        initTradingPurposeItem(inflater);
        initPolicyItem(inflater);
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // Only a DataHolderChangedEvent named "UpdatePageContentEvent" triggers work here: the
        // policy text is fetched again and redrawn.
        if (event instanceof DataHolderChangedEvent) {
            DataHolderChangedEvent dataEvent = (DataHolderChangedEvent) event;
            if ("UpdatePageContentEvent".equals(dataEvent.getDataName())) {
                policyDescTextView.setText(Utils.fromHtml(getApp().getLocalizationService().getSignUpPolicyText()));
            }
        }
        // Every event, handled here or not, is passed to the parent, and the parent's result is
        // returned.
        return super.onEvent(event);
    }

    @Override
    protected void setDataFromTO() {
        // Pushes each stored answer into its spinner so that returning to this step shows earlier
        // choices. The spinners must already exist, which the constructor order ensures.
        RegistrationModel model = getDataHolder().getRegistrationModel();

        selectSpinnerItem(leveragedTradesInCFDSpinner, model.getLeveragedTradesInCFD());
        selectSpinnerItem(leverageAverageLevelSpinner, model.getLeverageAverageLevel());
        selectSpinnerItem(past2YearsHaveSpinner, model.getPast2YearsHave());
        selectSpinnerItem(orderTypeSpinner, model.getOrderType());
        selectSpinnerItem(bullMarketSpinner, model.getTradeQuiz1Answer());
        selectSpinnerItem(fbTradeSpinner, model.getTradeQuiz2Answer());
        selectSpinnerItem(tradingPurposeSpinner, model.getTradingPurpose());
        // Guarded because policyCheckBox is only set by initPolicyItem; when set, it takes the
        // accepted flag kept in the data holder.
        if (policyCheckBox != null) {
            policyCheckBox.setChecked(getDataHolder().isPolicyAccepted());
        }
    }
}
