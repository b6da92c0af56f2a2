/*
 * Maps letter-and-index names and layout names to Android int resource ids, held as public static
 * final fields. There are two groups of fields. The first is 312 letter fields: upper and lower
 * case A to Z, each with a bare name and suffixes 0 to 4, which the static initializer sets from
 * integer literals. The second is layout fields, which it sets from constants of the imported
 * R.layout class. No declaration has an initializer, so every field is a blank final that the
 * single static block assigns, and the JVM runs that block once, when the class is first
 * initialized. Many layout fields are aliases that receive the same R.layout constant under a
 * different name.
 */
package app.resources;

import com.clicktrades.android.R;

/**
 * Android resource ids, one per letter and index.
 */
public final class ResourceIds {

	/* Upper case */

	public static final int resIdUpperA;
	/**
	 * The letter fields come in blocks of six per letter: the bare name, then suffixes 0 to 4.
	 * Each field's value is the literal in the matching block of the static initializer. Declaring
	 * a field here without assigning it there, or assigning it twice, is a compile error because
	 * it is a blank final.
	 */
	public static final int resIdUpperA0;
	public static final int resIdUpperA1;
	public static final int resIdUpperA2;
	public static final int resIdUpperA3;
	public static final int resIdUpperA4;

	/**
	 * Every letter block repeats the shape of the A block, so a field's name fixes where its value
	 * sits: case, then letter, then index. No field is derived from another; each one holds its
	 * own literal.
	 */
	public static final int resIdUpperB;
	public static final int resIdUpperB0;
	public static final int resIdUpperB1;
	public static final int resIdUpperB2;
	public static final int resIdUpperB3;
	public static final int resIdUpperB4;

	/**
	 * These fields are assigned in a static block rather than in their declarations, so they are
	 * not compile-time constants. Java therefore does not inline them into classes that read them.
	 * They also cannot serve as case labels in a switch statement or as annotation arguments.
	 */
	public static final int resIdUpperC;
	public static final int resIdUpperC0;
	public static final int resIdUpperC1;
	public static final int resIdUpperC2;
	public static final int resIdUpperC3;
	public static final int resIdUpperC4;

	/**
	 * Reading any one field from another class triggers initialization of the whole class. The
	 * first access to a letter field therefore also runs every R.layout read in the static block.
	 * After that, each read is an ordinary static field load.
	 */
	public static final int resIdUpperD;
	public static final int resIdUpperD0;
	public static final int resIdUpperD1;
	public static final int resIdUpperD2;
	public static final int resIdUpperD3;
	public static final int resIdUpperD4;

	/**
	 * The JVM runs class initialization once, under its own initialization lock. A thread that
	 * reads a field after initialization has completed sees the value assigned in the static block
	 * rather than the int default.
	 */
	public static final int resIdUpperE;
	public static final int resIdUpperE0;
	public static final int resIdUpperE1;
	public static final int resIdUpperE2;
	public static final int resIdUpperE3;
	public static final int resIdUpperE4;

	public static final int resIdUpperF;
	public static final int resIdUpperF0;
	public static final int resIdUpperF1;
	public static final int resIdUpperF2;
	public static final int resIdUpperF3;
	public static final int resIdUpperF4;

	public static final int resIdUpperG;
	public static final int resIdUpperG0;
	public static final int resIdUpperG1;
	public static final int resIdUpperG2;
	public static final int resIdUpperG3;
	public static final int resIdUpperG4;

	public static final int resIdUpperH;
	public static final int resIdUpperH0;
	public static final int resIdUpperH1;
	public static final int resIdUpperH2;
	public static final int resIdUpperH3;
	public static final int resIdUpperH4;

	public static final int resIdUpperI;
	public static final int resIdUpperI0;
	public static final int resIdUpperI1;
	public static final int resIdUpperI2;
	public static final int resIdUpperI3;
	public static final int resIdUpperI4;

	public static final int resIdUpperJ;
	public static final int resIdUpperJ0;
	public static final int resIdUpperJ1;
	public static final int resIdUpperJ2;
	public static final int resIdUpperJ3;
	public static final int resIdUpperJ4;

	public static final int resIdUpperK;
	public static final int resIdUpperK0;
	public static final int resIdUpperK1;
	public static final int resIdUpperK2;
	public static final int resIdUpperK3;
	public static final int resIdUpperK4;

	/**
	 * Nothing in this class links a letter field to a layout field or to another letter field. The
	 * only relation the code keeps among the letter fields is the ordering of their literal
	 * values, which the static block comments describe.
	 */
	public static final int resIdUpperL;
	public static final int resIdUpperL0;
	public static final int resIdUpperL1;
	public static final int resIdUpperL2;
	public static final int resIdUpperL3;
	public static final int resIdUpperL4;

	public static final int resIdUpperM;
	public static final int resIdUpperM0;
	public static final int resIdUpperM1;
	public static final int resIdUpperM2;
	public static final int resIdUpperM3;
	public static final int resIdUpperM4;

	public static final int resIdUpperN;
	public static final int resIdUpperN0;
	public static final int resIdUpperN1;
	public static final int resIdUpperN2;
	public static final int resIdUpperN3;
	public static final int resIdUpperN4;

	public static final int resIdUpperO;
	public static final int resIdUpperO0;
	public static final int resIdUpperO1;
	public static final int resIdUpperO2;
	public static final int resIdUpperO3;
	public static final int resIdUpperO4;

	public static final int resIdUpperP;
	public static final int resIdUpperP0;
	public static final int resIdUpperP1;
	public static final int resIdUpperP2;
	public static final int resIdUpperP3;
	public static final int resIdUpperP4;

	public static final int resIdUpperQ;
	public static final int resIdUpperQ0;
	public static final int resIdUpperQ1;
	public static final int resIdUpperQ2;
	public static final int resIdUpperQ3;
	public static final int resIdUpperQ4;

	public static final int resIdUpperR;
	public static final int resIdUpperR0;
	public static final int resIdUpperR1;
	public static final int resIdUpperR2;
	public static final int resIdUpperR3;
	public static final int resIdUpperR4;

	public static final int resIdUpperS;
	public static final int resIdUpperS0;
	public static final int resIdUpperS1;
	public static final int resIdUpperS2;
	public static final int resIdUpperS3;
	public static final int resIdUpperS4;

	public static final int resIdUpperT;
	public static final int resIdUpperT0;
	public static final int resIdUpperT1;
	public static final int resIdUpperT2;
	public static final int resIdUpperT3;
	public static final int resIdUpperT4;

	public static final int resIdUpperU;
	public static final int resIdUpperU0;
	public static final int resIdUpperU1;
	public static final int resIdUpperU2;
	public static final int resIdUpperU3;
	public static final int resIdUpperU4;

	public static final int resIdUpperV;
	public static final int resIdUpperV0;
	public static final int resIdUpperV1;
	public static final int resIdUpperV2;
	public static final int resIdUpperV3;
	public static final int resIdUpperV4;

	public static final int resIdUpperW;
	public static final int resIdUpperW0;
	public static final int resIdUpperW1;
	public static final int resIdUpperW2;
	public static final int resIdUpperW3;
	public static final int resIdUpperW4;

	public static final int resIdUpperX;
	public static final int resIdUpperX0;
	public static final int resIdUpperX1;
	public static final int resIdUpperX2;
	public static final int resIdUpperX3;
	public static final int resIdUpperX4;

	public static final int resIdUpperY;
	public static final int resIdUpperY0;
	public static final int resIdUpperY1;
	public static final int resIdUpperY2;
	public static final int resIdUpperY3;
	public static final int resIdUpperY4;

	/**
	 * Z closes the upper-case half: 26 letters of six fields each make 156 upper-case fields. The
	 * lower-case half below repeats the same 156 names with Lower in place of Upper.
	 */
	public static final int resIdUpperZ;
	public static final int resIdUpperZ0;
	public static final int resIdUpperZ1;
	public static final int resIdUpperZ2;
	public static final int resIdUpperZ3;
	public static final int resIdUpperZ4;

	/* Lower case */

	public static final int resIdLowerA;
	/**
	 * The lower-case fields mirror the upper-case names one for one but hold different values. For
	 * example, resIdLowerA0 and resIdUpperA0 are separate fields, so code that picks a field by
	 * letter case must use the right prefix.
	 */
	public static final int resIdLowerA0;
	public static final int resIdLowerA1;
	public static final int resIdLowerA2;
	public static final int resIdLowerA3;
	public static final int resIdLowerA4;

	public static final int resIdLowerB;
	public static final int resIdLowerB0;
	public static final int resIdLowerB1;
	public static final int resIdLowerB2;
	public static final int resIdLowerB3;
	public static final int resIdLowerB4;

	public static final int resIdLowerC;
	public static final int resIdLowerC0;
	public static final int resIdLowerC1;
	public static final int resIdLowerC2;
	public static final int resIdLowerC3;
	public static final int resIdLowerC4;

	public static final int resIdLowerD;
	public static final int resIdLowerD0;
	public static final int resIdLowerD1;
	public static final int resIdLowerD2;
	public static final int resIdLowerD3;
	public static final int resIdLowerD4;

	public static final int resIdLowerE;
	public static final int resIdLowerE0;
	public static final int resIdLowerE1;
	public static final int resIdLowerE2;
	public static final int resIdLowerE3;
	public static final int resIdLowerE4;

	public static final int resIdLowerF;
	public static final int resIdLowerF0;
	public static final int resIdLowerF1;
	public static final int resIdLowerF2;
	public static final int resIdLowerF3;
	public static final int resIdLowerF4;

	public static final int resIdLowerG;
	public static final int resIdLowerG0;
	public static final int resIdLowerG1;
	public static final int resIdLowerG2;
	public static final int resIdLowerG3;
	public static final int resIdLowerG4;

	public static final int resIdLowerH;
	public static final int resIdLowerH0;
	public static final int resIdLowerH1;
	public static final int resIdLowerH2;
	public static final int resIdLowerH3;
	public static final int resIdLowerH4;

	public static final int resIdLowerI;
	public static final int resIdLowerI0;
	public static final int resIdLowerI1;
	public static final int resIdLowerI2;
	public static final int resIdLowerI3;
	public static final int resIdLowerI4;

	public static final int resIdLowerJ;
	public static final int resIdLowerJ0;
	public static final int resIdLowerJ1;
	public static final int resIdLowerJ2;
	public static final int resIdLowerJ3;
	public static final int resIdLowerJ4;

	public static final int resIdLowerK;
	public static final int resIdLowerK0;
	public static final int resIdLowerK1;
	public static final int resIdLowerK2;
	public static final int resIdLowerK3;
	public static final int resIdLowerK4;

	public static final int resIdLowerL;
	public static final int resIdLowerL0;
	public static final int resIdLowerL1;
	public static final int resIdLowerL2;
	public static final int resIdLowerL3;
	public static final int resIdLowerL4;

	public static final int resIdLowerM;
	public static final int resIdLowerM0;
	public static final int resIdLowerM1;
	public static final int resIdLowerM2;
	public static final int resIdLowerM3;
	public static final int resIdLowerM4;

	public static final int resIdLowerN;
	public static final int resIdLowerN0;
	public static final int resIdLowerN1;
	public static final int resIdLowerN2;
	public static final int resIdLowerN3;
	public static final int resIdLowerN4;

	public static final int resIdLowerO;
	public static final int resIdLowerO0;
	public static final int resIdLowerO1;
	public static final int resIdLowerO2;
	public static final int resIdLowerO3;
	public static final int resIdLowerO4;

	public static final int resIdLowerP;
	public static final int resIdLowerP0;
	public static final int resIdLowerP1;
	public static final int resIdLowerP2;
	public static final int resIdLowerP3;
	public static final int resIdLowerP4;

	public static final int resIdLowerQ;
	public static final int resIdLowerQ0;
	public static final int resIdLowerQ1;
	public static final int resIdLowerQ2;
	public static final int resIdLowerQ3;
	public static final int resIdLowerQ4;

	public static final int resIdLowerR;
	public static final int resIdLowerR0;
	public static final int resIdLowerR1;
	public static final int resIdLowerR2;
	public static final int resIdLowerR3;
	public static final int resIdLowerR4;

	public static final int resIdLowerS;
	public static final int resIdLowerS0;
	public static final int resIdLowerS1;
	public static final int resIdLowerS2;
	public static final int resIdLowerS3;
	public static final int resIdLowerS4;

	public static final int resIdLowerT;
	public static final int resIdLowerT0;
	public static final int resIdLowerT1;
	public static final int resIdLowerT2;
	public static final int resIdLowerT3;
	public static final int resIdLowerT4;

	public static final int resIdLowerU;
	public static final int resIdLowerU0;
	public static final int resIdLowerU1;
	public static final int resIdLowerU2;
	public static final int resIdLowerU3;
	public static final int resIdLowerU4;

	public static final int resIdLowerV;
	public static final int resIdLowerV0;
	public static final int resIdLowerV1;
	public static final int resIdLowerV2;
	public static final int resIdLowerV3;
	public static final int resIdLowerV4;

	public static final int resIdLowerW;
	public static final int resIdLowerW0;
	public static final int resIdLowerW1;
	public static final int resIdLowerW2;
	public static final int resIdLowerW3;
	public static final int resIdLowerW4;

	public static final int resIdLowerX;
	public static final int resIdLowerX0;
	public static final int resIdLowerX1;
	public static final int resIdLowerX2;
	public static final int resIdLowerX3;
	public static final int resIdLowerX4;

	public static final int resIdLowerY;
	public static final int resIdLowerY0;
	public static final int resIdLowerY1;
	public static final int resIdLowerY2;
	public static final int resIdLowerY3;
	public static final int resIdLowerY4;

	/**
	 * This is the last lower-case block. The layout fields that follow are outside the letter
	 * scheme and take their values from R.layout instead of literals.
	 */
	public static final int resIdLowerZ;
	public static final int resIdLowerZ0;
	public static final int resIdLowerZ1;
	public static final int resIdLowerZ2;
	public static final int resIdLowerZ3;
	public static final int resIdLowerZ4;

	/* Layouts */

	public static final int account_data_item;
	/**
	 * The layout fields are listed alphabetically and named in a mix of snake_case and camelCase.
	 * A camelCase name usually maps to the snake_case resource built from the same words:
	 * accountDetailsLayout reads R.layout.account_details_layout. Several names do not follow this
	 * rule, and only the static block shows which resource a field holds.
	 */
	public static final int account_info_item;
	public static final int account_type_item;
	public static final int accountDetailsLayout;
	public static final int action_bar_logo;
	public static final int actionBarCustomView;
	public static final int actionBarLogoLayout;
	public static final int activity_cosmos_main;
	public static final int activity_dynamic_linear_registration;
	public static final int activity_splashscreen;
	public static final int activity_unauthorized_user;
	public static final int activityDefaultFeatures;
	/**
	 * aggregation is one of five fields that the static block assigns
	 * R.layout.bet_list_item_aggregation. The others are bet_list_item_aggregation,
	 * betAggregation, firstDividedItemLayout and layoutAggregation, so all five compare equal.
	 */
	public static final int aggregation;
	public static final int alert_reminder;
	public static final int alert_reminder_fields;
	public static final int alert_type_item;
	public static final int alert_value;
	public static final int alert_value_reaches_fields;
	public static final int alertListItemLayout;
	public static final int alerts_list_placeholder;
	public static final int alertsPlaceholder;
	public static final int assetClassesDialogLayout;
	public static final int banner_layout;
	public static final int banner_pending_bonus_layout;
	/**
	 * baseLayout has no resource of its own name. It is assigned R.layout.alert_type_item, the
	 * same value as alert_type_item.
	 */
	public static final int baseLayout;
	public static final int basketItemLayout;
	public static final int bet_list_item;
	public static final int bet_list_item_aggregation;
	public static final int bet_list_item_alert;
	public static final int bet_list_item_header;
	public static final int betAggregation;
	public static final int betAlert;
	public static final int betHeader;
	public static final int betItem;
	public static final int bottom_navigation_layout;
	/**
	 * card_base holds R.layout.bet_list_item, as do bet_list_item, betItem and layoutItem: four
	 * fields with one value.
	 */
	public static final int card_base;
	public static final int category_item;
	public static final int changePasswordLayout;
	public static final int chart_trading_content;
	public static final int closePositionDialog;
	public static final int commentaryListLayout;
	public static final int congratulationsHighScore;
	public static final int congratulationsMidScore;
	public static final int content_upload_document_horizontal_progress_bar;
	public static final int content_upload_documents_attached;
	public static final int content_upload_documents_selectors;
	public static final int contentItemLayout;
	public static final int cosmos_banner_layout;
	public static final int credit_card_spinner_dropdown_item;
	public static final int creditCardDropdownItem;
	public static final int custom_dialog_title;
	public static final int custom_server_dialog;
	public static final int customerInformationLayout;
	public static final int default_toolbar;
	public static final int defaultToolbar;
	public static final int deposit_amount_item;
	public static final int deposit_amounts_holder;
	public static final int deposit_sign_up_layout;
	public static final int deposit_sign_up_page;
	public static final int depositAmountLayout;
	public static final int depositCustomView;
	public static final int dialog_margin_call;
	public static final int documentPreview;
	public static final int drawer;
	public static final int dropdownItemLayout;
	public static final int expandable_toolbar;
	public static final int expandable_toolbar_hint_popup;
	public static final int familiarServiceTypesItem;
	public static final int feed_item_layout;
	public static final int feedDetailsLayout;
	public static final int feedListItem;
	public static final int first_deposit_cysec;
	public static final int firstDepositLayout;
	/**
	 * firstDividedItemLayout and secondDividedItemLayout are assigned the aggregation and alert
	 * row resources of the bet list. Neither reads a resource named after the field.
	 */
	public static final int firstDividedItemLayout;
	public static final int forceChangePasswordLayout;
	public static final int forgotPasswordLayout;
	public static final int fragment_account_info_root;
	public static final int fragment_alert_editor;
	public static final int fragment_base_search;
	public static final int fragment_bet;
	public static final int fragment_bet_list;
	public static final int fragment_categories_list;
	public static final int fragment_category_tabs;
	public static final int fragment_change_password;
	public static final int fragment_chart_menu;
	public static final int fragment_chart_settings;
	public static final int fragment_commentary;
	public static final int fragment_credit_card_verification;
	public static final int fragment_document_sample;
	public static final int fragment_feed_details;
	public static final int fragment_feeds;
	public static final int fragment_forgot_password;
	public static final int fragment_home;
	public static final int fragment_instrument_chart;
	public static final int fragment_instrument_details;
	public static final int fragment_instrument_list;
	public static final int fragment_instrument_trading_chart;
	public static final int fragment_main_search;
	public static final int fragment_menu;
	public static final int fragment_modify_position;
	public static final int fragment_news;
	public static final int fragment_onboarding;
	public static final int fragment_order;
	public static final int fragment_order_details;
	public static final int fragment_order_risk_warning;
	public static final int fragment_order_tabs;
	public static final int fragment_search_result_list;
	public static final int fragment_sign_in;
	public static final int fragment_sign_up;
	public static final int fragment_simple_credit_card_verification;
	public static final int fragment_standalone;
	public static final int fragment_statistics;
	public static final int fragment_upload_id;
	public static final int fragment_upload_other_document;
	public static final int fragment_upload_residence_id;
	public static final int fragment_verification_center;
	public static final int fragment_watchlist;
	public static final int fragmentBet;
	public static final int fragmentBetList;
	public static final int fragmentChooseDocument;
	public static final int fragmentCreditCardVerification;
	public static final int fragmentModifyPosition;
	public static final int fragmentOnboardingGetStarted;
	/**
	 * fragmentOnboardingInstrumentList reads R.layout.fragment_instrument_list, so it equals
	 * fragment_instrument_list rather than pointing at a separate onboarding resource.
	 */
	public static final int fragmentOnboardingInstrumentList;
	public static final int fragmentOrderDetails;
	public static final int fragmentSignUp;
	public static final int fragmentSimpleCreditCardVerification;
	public static final int genericFragmentLayout;
	public static final int hasExperienceItem;
	public static final int hint_balloon;
	public static final int home;
	public static final int instrument_item;
	public static final int instrumentItemLayout;
	public static final int item_platform_setting;
	public static final int item_platform_settings_time_zone;
	public static final int item_summary;
	public static final int keyValueRowLayout;
	public static final int keyValueTextLayout;
	public static final int layout_progress_bar_with_text;
	public static final int layoutAggregation;
	public static final int layoutAlert;
	public static final int layoutHeader;
	public static final int layoutHistory;
	public static final int layoutHistoryEmpty;
	public static final int layoutHistoryItem;
	public static final int layoutItem;
	public static final int leverageFooterItem;
	public static final int leverageSettingsItem;
	public static final int leverageSettingsLayout;
	public static final int leverageSignUpItem;
	public static final int linear_reg_popup_view;
	/**
	 * list_item equals category_item, since both are assigned R.layout.category_item.
	 */
	public static final int list_item;
	public static final int listEditorLayout;
	public static final int liveChatLayout;
	public static final int loginFinalConfirmationLayout;
	public static final int manage_accounts;
	public static final int manage_accounts_create_account;
	public static final int manage_accounts_main;
	public static final int manageWithdrawalLayout;
	public static final int menu_child_item;
	public static final int menu_header_item;
	public static final int menu_parent_item;
	public static final int messagesAndUpdatesItem;
	public static final int newsListLayout;
	public static final int notificationSettingsLayout;
	/**
	 * onboardingLayout equals fragment_onboarding. fragmentOnboardingGetStarted, by contrast,
	 * reads a resource of its own.
	 */
	public static final int onboardingLayout;
	public static final int order_price_section;
	public static final int order_quantity_section;
	public static final int order_sell_buy_section;
	public static final int order_stop_loss_section;
	public static final int order_take_profit_section;
	public static final int orders_list_placeholder;
	public static final int ordersExtraLayout;
	public static final int pendingBonusesLayout;
	public static final int policyItem;
	public static final int politicallyExposedPersonItem;
	public static final int popupListItem;
	public static final int positionHistoryLayout;
	public static final int positionRiskWarning;
	public static final int positions_list_placeholder;
	public static final int positions_tour_popup;
	public static final int positionsExtraLayout;
	public static final int preRegistrationDialogLayout;
	public static final int questionnaireCheckboxItem;
	public static final int questionnaireEditTextAreaItem;
	public static final int questionnaireEditTextItem;
	public static final int questionnaireLabelItem;
	public static final int questionnaireMultiCheckboxItem;
	public static final int questionnaireRadioItem;
	public static final int questionnaireSpinnerItem;
	public static final int quizAnswerItem;
	public static final int quizPage;
	public static final int quizStatusPage;
	public static final int quizView;
	public static final int rateUsDialogLayout;
	public static final int recycler;
	public static final int riskCautionAcceptPageLayout;
	public static final int sd_account_data_item;
	public static final int search_filter_section;
	public static final int search_item;
	public static final int secondDividedItemLayout;
	public static final int selectable_bottom_sheet_list_item;
	/**
	 * separatorItemLayout equals upload_other_document_header_item. Likewise, contentItemLayout
	 * equals upload_other_document_selectors_item, so the two document upload rows are reachable
	 * under two names each.
	 */
	public static final int separatorItemLayout;
	public static final int server_selector_dialog;
	public static final int serverChooseDialog;
	public static final int signUpAvoidMarginStopItem;
	public static final int signUpCfdOwnerAssetItem;
	public static final int signUpCfdStandForItem;
	public static final int signUpCongratulationsLayout;
	public static final int signUpController;
	public static final int signUpCorrectAboutFxAndCfdItem;
	public static final int signUpElectronicVerificationItem;
	public static final int signUpKnowledgeOfMarketsItem;
	public static final int signUpLeverageDonePageLayout;
	public static final int signUpLeverageLayout;
	public static final int signUpLeverageRisksItem;
	public static final int signUpLeverageSelectionPageLayout;
	public static final int signUpMarginCallItem;
	public static final int signUpMaxAmountLeverageItem;
	public static final int signUpPage;
	public static final int signUpPolicyItem;
	public static final int signUpPriceAppleDropsItem;
	public static final int signUpProgressBar;
	public static final int signUpRiskCautionAcceptLayout;
	public static final int signUpSmsVerificationLayout;
	public static final int signUpVolatilityItem;
	public static final int singleTextLayout;
	public static final int social_buttons;
	public static final int socialButtons;
	public static final int specialOffersLayout;
	public static final int tabbedFragmentLayout;
	/**
	 * textPairLayout and twoTextLayout read the menu header and menu child item resources, so they
	 * equal menu_header_item and menu_child_item respectively.
	 */
	public static final int textPairLayout;
	public static final int three_input_fields;
	/**
	 * toolbar_content reads R.layout.bet_list_item_header, the same value as bet_list_item_header,
	 * betHeader and layoutHeader, not a toolbar resource.
	 */
	public static final int toolbar_content;
	public static final int tradingExperienceItem;
	public static final int tradingFrequencyItem;
	public static final int tradingInstrumentItem;
	public static final int tradingVolumeItem;
	public static final int twoTextLayout;
	public static final int unauthorized_user_header;
	public static final int unauthorizedUserHeader;
	public static final int upload_other_document_header_item;
	public static final int upload_other_document_selectors_item;
	public static final int view_controller_platform_settings;
	public static final int webFragmentLayout;
	public static final int wireTransferLayout;

	// Withdrawal, price-alert and questionnaire screens
	public static final int alertEditorLayout;
	/**
	 * The fields after the alphabetical run form a second group that is declared and assigned
	 * last. A search that relies on alphabetical placement alone will miss them, so look at both
	 * groups when looking up a name.
	 */
	public static final int instrumentAlertsLayout;
	public static final int makeWithdrawalLayout;
	public static final int questionnaireLayout;
	public static final int withdrawalAddMethodTab;
	public static final int withdrawalChooseMethod;
	public static final int withdrawalNotAvailable;
	public static final int withdrawalRevokeMethodTab;
	public static final int withdrawalUnionPayForm;
	public static final int withdrawalWebMoneyForm;
	/**
	 * Each field in this trailing group reads the resource whose snake_case name matches its
	 * camelCase words. No other field in the class is assigned any of these resources.
	 */
	public static final int withdrawalWireTransferForm;

	static {
		/* Upper case */

		resIdUpperA 	= 	2131558466	;
		// Upper-case index 0 values have no gaps: A0 is 2131558573 and Z0 is 2131558598, 25 apart
		// for the 25 steps from A to Z. This is the only column where every letter is exactly one
		// above the letter before it.
		resIdUpperA0 	= 	2131558573	;
		resIdUpperA1 	= 	2131558631	;
		resIdUpperA2 	= 	2131558775	;
		resIdUpperA3 	= 	2131558832	;
		resIdUpperA4 	= 	2131558909	;

		// In every column the values rise strictly from A to Z, but the steps are uneven. The bare
		// upper values run A 2131558466, B 2131558468, C 2131558469, skipping one value between A
		// and B. As a result, a letter's value cannot be computed from its neighbours.
		resIdUpperB 	= 	2131558468	;
		resIdUpperB0 	= 	2131558574	;
		resIdUpperB1 	= 	2131558647	;
		resIdUpperB2 	= 	2131558776	;
		resIdUpperB3 	= 	2131558833	;
		// B4 is three above A4, going from 2131558909 to 2131558912. From B4 on, the upper index 4
		// values rise by one each, up to Z4 at 2131558936.
		resIdUpperB4 	= 	2131558912	;

		resIdUpperC 	= 	2131558469	;
		resIdUpperC0 	= 	2131558575	;
		resIdUpperC1 	= 	2131558648	;
		resIdUpperC2 	= 	2131558777	;
		resIdUpperC3 	= 	2131558834	;
		resIdUpperC4 	= 	2131558913	;

		// Across columns the values also keep one fixed order: lower bare, upper bare, lower 0,
		// upper 0, and so on up to upper 4. Each group lies wholly below the next. For example,
		// the largest upper index 0 value, Z0 at 2131558598, is one below the smallest lower index
		// 1 value, A1 at 2131558599.
		resIdUpperD 	= 	2131558470	;
		resIdUpperD0 	= 	2131558576	;
		resIdUpperD1 	= 	2131558649	;
		resIdUpperD2 	= 	2131558778	;
		resIdUpperD3 	= 	2131558835	;
		resIdUpperD4 	= 	2131558914	;

		resIdUpperE 	= 	2131558471	;
		resIdUpperE0 	= 	2131558577	;
		resIdUpperE1 	= 	2131558650	;
		resIdUpperE2 	= 	2131558779	;
		resIdUpperE3 	= 	2131558836	;
		resIdUpperE4 	= 	2131558915	;

		resIdUpperF 	= 	2131558477	;
		resIdUpperF0 	= 	2131558578	;
		resIdUpperF1 	= 	2131558652	;
		resIdUpperF2 	= 	2131558780	;
		resIdUpperF3 	= 	2131558837	;
		resIdUpperF4 	= 	2131558916	;

		// The upper bare values from G to N rise by exactly one each, from 2131558490 to
		// 2131558497. The step into G from F, at 2131558477, is 13.
		resIdUpperG 	= 	2131558490	;
		resIdUpperG0 	= 	2131558579	;
		resIdUpperG1 	= 	2131558683	;
		resIdUpperG2 	= 	2131558781	;
		resIdUpperG3 	= 	2131558838	;
		resIdUpperG4 	= 	2131558917	;

		resIdUpperH 	= 	2131558491	;
		resIdUpperH0 	= 	2131558580	;
		resIdUpperH1 	= 	2131558684	;
		resIdUpperH2 	= 	2131558782	;
		resIdUpperH3 	= 	2131558839	;
		resIdUpperH4 	= 	2131558918	;

		resIdUpperI 	= 	2131558492	;
		resIdUpperI0 	= 	2131558581	;
		// Upper index 1 spans the widest range of any column, from A1 at 2131558631 to Z1 at
		// 2131558735. Its steps vary from 16 between A1 and B1, to 3 between H1 and I1, and back
		// to 16 between L1 at 2131558694 and M1 at 2131558710.
		resIdUpperI1 	= 	2131558687	;
		resIdUpperI2 	= 	2131558783	;
		resIdUpperI3 	= 	2131558840	;
		resIdUpperI4 	= 	2131558919	;

		resIdUpperJ 	= 	2131558493	;
		resIdUpperJ0 	= 	2131558582	;
		resIdUpperJ1 	= 	2131558690	;
		resIdUpperJ2 	= 	2131558784	;
		resIdUpperJ3 	= 	2131558841	;
		resIdUpperJ4 	= 	2131558920	;

		resIdUpperK 	= 	2131558494	;
		resIdUpperK0 	= 	2131558583	;
		resIdUpperK1 	= 	2131558693	;
		// Upper index 2 has no gaps from A2 at 2131558775 to J2 at 2131558784. K2 is 2131558786,
		// skipping one value. The remaining letters then rise by one each to Z2 at 2131558801.
		resIdUpperK2 	= 	2131558786	;
		resIdUpperK3 	= 	2131558842	;
		resIdUpperK4 	= 	2131558921	;

		resIdUpperL 	= 	2131558495	;
		resIdUpperL0 	= 	2131558584	;
		resIdUpperL1 	= 	2131558694	;
		resIdUpperL2 	= 	2131558787	;
		resIdUpperL3 	= 	2131558843	;
		resIdUpperL4 	= 	2131558922	;

		resIdUpperM 	= 	2131558496	;
		resIdUpperM0 	= 	2131558585	;
		resIdUpperM1 	= 	2131558710	;
		resIdUpperM2 	= 	2131558788	;
		resIdUpperM3 	= 	2131558844	;
		resIdUpperM4 	= 	2131558923	;

		resIdUpperN 	= 	2131558497	;
		resIdUpperN0 	= 	2131558586	;
		resIdUpperN1 	= 	2131558711	;
		resIdUpperN2 	= 	2131558789	;
		resIdUpperN3 	= 	2131558845	;
		resIdUpperN4 	= 	2131558924	;

		resIdUpperO 	= 	2131558499	;
		resIdUpperO0 	= 	2131558587	;
		resIdUpperO1 	= 	2131558712	;
		resIdUpperO2 	= 	2131558790	;
		resIdUpperO3 	= 	2131558846	;
		resIdUpperO4 	= 	2131558925	;

		resIdUpperP 	= 	2131558500	;
		resIdUpperP0 	= 	2131558588	;
		resIdUpperP1 	= 	2131558713	;
		resIdUpperP2 	= 	2131558791	;
		resIdUpperP3 	= 	2131558847	;
		resIdUpperP4 	= 	2131558926	;

		resIdUpperQ 	= 	2131558501	;
		resIdUpperQ0 	= 	2131558589	;
		resIdUpperQ1 	= 	2131558714	;
		resIdUpperQ2 	= 	2131558792	;
		resIdUpperQ3 	= 	2131558848	;
		resIdUpperQ4 	= 	2131558927	;

		resIdUpperR 	= 	2131558502	;
		resIdUpperR0 	= 	2131558590	;
		resIdUpperR1 	= 	2131558715	;
		resIdUpperR2 	= 	2131558793	;
		resIdUpperR3 	= 	2131558849	;
		resIdUpperR4 	= 	2131558928	;

		resIdUpperS 	= 	2131558503	;
		resIdUpperS0 	= 	2131558591	;
		resIdUpperS1 	= 	2131558716	;
		resIdUpperS2 	= 	2131558794	;
		// Upper index 3 rises by one from A3 at 2131558832 to R3 at 2131558849. It then skips one
		// value to S3 at 2131558851 and rises by one again to Z3 at 2131558858.
		resIdUpperS3 	= 	2131558851	;
		resIdUpperS4 	= 	2131558929	;

		resIdUpperT 	= 	2131558505	;
		resIdUpperT0 	= 	2131558592	;
		resIdUpperT1 	= 	2131558717	;
		resIdUpperT2 	= 	2131558795	;
		resIdUpperT3 	= 	2131558852	;
		resIdUpperT4 	= 	2131558930	;

		resIdUpperU 	= 	2131558506	;
		resIdUpperU0 	= 	2131558593	;
		resIdUpperU1 	= 	2131558727	;
		resIdUpperU2 	= 	2131558796	;
		resIdUpperU3 	= 	2131558853	;
		resIdUpperU4 	= 	2131558931	;

		resIdUpperV 	= 	2131558507	;
		resIdUpperV0 	= 	2131558594	;
		resIdUpperV1 	= 	2131558730	;
		resIdUpperV2 	= 	2131558797	;
		resIdUpperV3 	= 	2131558854	;
		resIdUpperV4 	= 	2131558932	;

		resIdUpperW 	= 	2131558508	;
		resIdUpperW0 	= 	2131558595	;
		resIdUpperW1 	= 	2131558732	;
		resIdUpperW2 	= 	2131558798	;
		resIdUpperW3 	= 	2131558855	;
		resIdUpperW4 	= 	2131558933	;

		resIdUpperX 	= 	2131558509	;
		resIdUpperX0 	= 	2131558596	;
		resIdUpperX1 	= 	2131558733	;
		resIdUpperX2 	= 	2131558799	;
		resIdUpperX3 	= 	2131558856	;
		resIdUpperX4 	= 	2131558934	;

		// X to Y is the widest step among the upper bare values, 16 apart, from 2131558509 to
		// 2131558525.
		resIdUpperY 	= 	2131558525	;
		resIdUpperY0 	= 	2131558597	;
		resIdUpperY1 	= 	2131558734	;
		resIdUpperY2 	= 	2131558800	;
		resIdUpperY3 	= 	2131558857	;
		resIdUpperY4 	= 	2131558935	;

		resIdUpperZ 	= 	2131558526	;
		resIdUpperZ0 	= 	2131558598	;
		resIdUpperZ1 	= 	2131558735	;
		resIdUpperZ2 	= 	2131558801	;
		resIdUpperZ3 	= 	2131558858	;
		// Z4, at 2131558936, is the largest letter value in the class. It closes the upper index 4
		// column, which is the last group in the overall order.
		resIdUpperZ4 	= 	2131558936	;

		/* Lower case */

		resIdLowerA 	= 	2131558400	;
		// The lower bare values start at 2131558400 for A, the smallest letter value in the class,
		// and end at 2131558465 for Z, so all of them lie below the upper bare values. Lower index
		// 0 begins here at 2131558529, three above upper bare Z. Because the groups never overlap
		// and every column rises strictly, all 312 letter literals are distinct.
		resIdLowerA0 	= 	2131558529	;
		resIdLowerA1 	= 	2131558599	;
		resIdLowerA2 	= 	2131558737	;
		resIdLowerA3 	= 	2131558802	;
		resIdLowerA4 	= 	2131558859	;

		resIdLowerB 	= 	2131558401	;
		resIdLowerB0 	= 	2131558530	;
		resIdLowerB1 	= 	2131558600	;
		resIdLowerB2 	= 	2131558738	;
		resIdLowerB3 	= 	2131558803	;
		resIdLowerB4 	= 	2131558860	;

		// Lower bare C jumps to 2131558431 from B at 2131558401. That step of 30 is the largest
		// between adjacent letters in any column.
		resIdLowerC 	= 	2131558431	;
		resIdLowerC0 	= 	2131558531	;
		resIdLowerC1 	= 	2131558601	;
		resIdLowerC2 	= 	2131558739	;
		resIdLowerC3 	= 	2131558804	;
		resIdLowerC4 	= 	2131558861	;

		resIdLowerD 	= 	2131558432	;
		resIdLowerD0 	= 	2131558532	;
		resIdLowerD1 	= 	2131558602	;
		resIdLowerD2 	= 	2131558740	;
		// Lower index 3 skips one value between C3 at 2131558804 and D3 at 2131558806, then rises
		// by one through I3.
		resIdLowerD3 	= 	2131558806	;
		resIdLowerD4 	= 	2131558862	;

		resIdLowerE 	= 	2131558433	;
		resIdLowerE0 	= 	2131558533	;
		resIdLowerE1 	= 	2131558603	;
		resIdLowerE2 	= 	2131558741	;
		resIdLowerE3 	= 	2131558807	;
		resIdLowerE4 	= 	2131558866	;

		resIdLowerF 	= 	2131558437	;
		resIdLowerF0 	= 	2131558534	;
		resIdLowerF1 	= 	2131558604	;
		resIdLowerF2 	= 	2131558742	;
		resIdLowerF3 	= 	2131558808	;
		resIdLowerF4 	= 	2131558867	;

		resIdLowerG 	= 	2131558438	;
		resIdLowerG0 	= 	2131558535	;
		resIdLowerG1 	= 	2131558607	;
		resIdLowerG2 	= 	2131558749	;
		resIdLowerG3 	= 	2131558809	;
		resIdLowerG4 	= 	2131558868	;

		resIdLowerH 	= 	2131558439	;
		resIdLowerH0 	= 	2131558536	;
		resIdLowerH1 	= 	2131558608	;
		resIdLowerH2 	= 	2131558750	;
		resIdLowerH3 	= 	2131558810	;
		resIdLowerH4 	= 	2131558869	;

		resIdLowerI 	= 	2131558440	;
		resIdLowerI0 	= 	2131558537	;
		resIdLowerI1 	= 	2131558609	;
		resIdLowerI2 	= 	2131558752	;
		resIdLowerI3 	= 	2131558811	;
		resIdLowerI4 	= 	2131558870	;

		resIdLowerJ 	= 	2131558443	;
		resIdLowerJ0 	= 	2131558540	;
		resIdLowerJ1 	= 	2131558610	;
		resIdLowerJ2 	= 	2131558753	;
		resIdLowerJ3 	= 	2131558812	;
		resIdLowerJ4 	= 	2131558871	;

		resIdLowerK 	= 	2131558445	;
		resIdLowerK0 	= 	2131558541	;
		resIdLowerK1 	= 	2131558613	;
		resIdLowerK2 	= 	2131558755	;
		resIdLowerK3 	= 	2131558814	;
		resIdLowerK4 	= 	2131558872	;

		resIdLowerL 	= 	2131558447	;
		resIdLowerL0 	= 	2131558542	;
		resIdLowerL1 	= 	2131558614	;
		resIdLowerL2 	= 	2131558756	;
		resIdLowerL3 	= 	2131558815	;
		resIdLowerL4 	= 	2131558875	;

		resIdLowerM 	= 	2131558448	;
		resIdLowerM0 	= 	2131558544	;
		resIdLowerM1 	= 	2131558615	;
		resIdLowerM2 	= 	2131558757	;
		resIdLowerM3 	= 	2131558816	;
		resIdLowerM4 	= 	2131558876	;

		resIdLowerN 	= 	2131558449	;
		resIdLowerN0 	= 	2131558545	;
		resIdLowerN1 	= 	2131558616	;
		resIdLowerN2 	= 	2131558761	;
		resIdLowerN3 	= 	2131558817	;
		resIdLowerN4 	= 	2131558877	;

		resIdLowerO 	= 	2131558450	;
		// Lower index 0 rises from N0 at 2131558545 to O0 at 2131558559. Those 14 apart make it
		// the widest step in that column, whose other steps are 1 to 3.
		resIdLowerO0 	= 	2131558559	;
		resIdLowerO1 	= 	2131558617	;
		resIdLowerO2 	= 	2131558762	;
		resIdLowerO3 	= 	2131558818	;
		// Lower index 4 steps from N4 at 2131558877 to O4 at 2131558888, then on to P4 at
		// 2131558895. These steps of 11 and 7 are the widest in that column.
		resIdLowerO4 	= 	2131558888	;

		resIdLowerP 	= 	2131558451	;
		resIdLowerP0 	= 	2131558561	;
		resIdLowerP1 	= 	2131558618	;
		resIdLowerP2 	= 	2131558764	;
		resIdLowerP3 	= 	2131558819	;
		resIdLowerP4 	= 	2131558895	;

		resIdLowerQ 	= 	2131558452	;
		resIdLowerQ0 	= 	2131558563	;
		resIdLowerQ1 	= 	2131558619	;
		resIdLowerQ2 	= 	2131558765	;
		resIdLowerQ3 	= 	2131558820	;
		resIdLowerQ4 	= 	2131558896	;

		resIdLowerR 	= 	2131558453	;
		resIdLowerR0 	= 	2131558564	;
		resIdLowerR1 	= 	2131558620	;
		resIdLowerR2 	= 	2131558766	;
		resIdLowerR3 	= 	2131558821	;
		resIdLowerR4 	= 	2131558897	;

		resIdLowerS 	= 	2131558454	;
		resIdLowerS0 	= 	2131558565	;
		resIdLowerS1 	= 	2131558623	;
		resIdLowerS2 	= 	2131558767	;
		resIdLowerS3 	= 	2131558822	;
		resIdLowerS4 	= 	2131558898	;

		resIdLowerT 	= 	2131558455	;
		resIdLowerT0 	= 	2131558566	;
		resIdLowerT1 	= 	2131558624	;
		resIdLowerT2 	= 	2131558768	;
		resIdLowerT3 	= 	2131558823	;
		resIdLowerT4 	= 	2131558899	;

		resIdLowerU 	= 	2131558457	;
		resIdLowerU0 	= 	2131558567	;
		resIdLowerU1 	= 	2131558625	;
		resIdLowerU2 	= 	2131558769	;
		resIdLowerU3 	= 	2131558824	;
		resIdLowerU4 	= 	2131558900	;

		resIdLowerV 	= 	2131558458	;
		resIdLowerV0 	= 	2131558568	;
		resIdLowerV1 	= 	2131558626	;
		resIdLowerV2 	= 	2131558770	;
		resIdLowerV3 	= 	2131558825	;
		resIdLowerV4 	= 	2131558901	;

		resIdLowerW 	= 	2131558459	;
		resIdLowerW0 	= 	2131558569	;
		resIdLowerW1 	= 	2131558627	;
		resIdLowerW2 	= 	2131558771	;
		resIdLowerW3 	= 	2131558827	;
		resIdLowerW4 	= 	2131558904	;

		resIdLowerX 	= 	2131558460	;
		resIdLowerX0 	= 	2131558570	;
		resIdLowerX1 	= 	2131558628	;
		resIdLowerX2 	= 	2131558772	;
		resIdLowerX3 	= 	2131558828	;
		resIdLowerX4 	= 	2131558905	;

		resIdLowerY 	= 	2131558462	;
		resIdLowerY0 	= 	2131558571	;
		resIdLowerY1 	= 	2131558629	;
		resIdLowerY2 	= 	2131558773	;
		resIdLowerY3 	= 	2131558829	;
		resIdLowerY4 	= 	2131558906	;

		resIdLowerZ 	= 	2131558465	;
		resIdLowerZ0 	= 	2131558572	;
		resIdLowerZ1 	= 	2131558630	;
		resIdLowerZ2 	= 	2131558774	;
		resIdLowerZ3 	= 	2131558830	;
		// Z4, at 2131558908, tops the lower index 4 column and sits one below upper A4 at
		// 2131558909. That is where the last lower-case group gives way to the last upper-case
		// group.
		resIdLowerZ4 	= 	2131558908	;

		/* Layouts */

		account_data_item 	= 	R.layout.account_data_item	;
		// From here on, each field takes a constant from the imported R.layout class instead of a
		// literal. Every name referenced here must exist in that class, or this file does not
		// compile.
		account_info_item 	= 	R.layout.account_info_item	;
		account_type_item 	= 	R.layout.account_type_item	;
		accountDetailsLayout 	= 	R.layout.account_details_layout	;
		action_bar_logo 	= 	R.layout.action_bar_logo	;
		actionBarCustomView 	= 	R.layout.action_bar_custom_view	;
		actionBarLogoLayout 	= 	R.layout.action_bar_logo_layout	;
		activity_cosmos_main 	= 	R.layout.activity_cosmos_main	;
		activity_dynamic_linear_registration 	= 	R.layout.activity_dynamic_linear_registration	;
		activity_splashscreen 	= 	R.layout.activity_splashscreen	;
		activity_unauthorized_user 	= 	R.layout.activity_unauthorized_user	;
		activityDefaultFeatures 	= 	R.layout.activity_default_features	;
		aggregation 	= 	R.layout.bet_list_item_aggregation	;
		alert_reminder 	= 	R.layout.alert_reminder	;
		alert_reminder_fields 	= 	R.layout.alert_reminder_fields	;
		alert_type_item 	= 	R.layout.alert_type_item	;
		alert_value 	= 	R.layout.alert_value	;
		alert_value_reaches_fields 	= 	R.layout.alert_value_reaches_fields	;
		alertListItemLayout 	= 	R.layout.alert_list_item_layout	;
		alerts_list_placeholder 	= 	R.layout.alerts_list_placeholder	;
		// alertsPlaceholder and alerts_list_placeholder are assigned the same resource. Either one
		// can be passed where the other is expected, with identical results.
		alertsPlaceholder 	= 	R.layout.alerts_list_placeholder	;
		assetClassesDialogLayout 	= 	R.layout.asset_classes_dialog_layout	;
		banner_layout 	= 	R.layout.banner_layout	;
		banner_pending_bonus_layout 	= 	R.layout.banner_pending_bonus_layout	;
		baseLayout 	= 	R.layout.alert_type_item	;
		basketItemLayout 	= 	R.layout.basket_item_layout	;
		bet_list_item 	= 	R.layout.bet_list_item	;
		bet_list_item_aggregation 	= 	R.layout.bet_list_item_aggregation	;
		bet_list_item_alert 	= 	R.layout.bet_list_item_alert	;
		bet_list_item_header 	= 	R.layout.bet_list_item_header	;
		// betAggregation, betAlert, betHeader and betItem are short names for the four bet list
		// row resources. They equal bet_list_item_aggregation, bet_list_item_alert,
		// bet_list_item_header and bet_list_item respectively.
		betAggregation 	= 	R.layout.bet_list_item_aggregation	;
		betAlert 	= 	R.layout.bet_list_item_alert	;
		betHeader 	= 	R.layout.bet_list_item_header	;
		betItem 	= 	R.layout.bet_list_item	;
		bottom_navigation_layout 	= 	R.layout.bottom_navigation_layout	;
		card_base 	= 	R.layout.bet_list_item	;
		category_item 	= 	R.layout.category_item	;
		changePasswordLayout 	= 	R.layout.change_password_layout	;
		chart_trading_content 	= 	R.layout.chart_trading_content	;
		closePositionDialog 	= 	R.layout.close_position_dialog	;
		commentaryListLayout 	= 	R.layout.commentary_list_layout	;
		congratulationsHighScore 	= 	R.layout.congratulations_high_score	;
		congratulationsMidScore 	= 	R.layout.congratulations_mid_score	;
		content_upload_document_horizontal_progress_bar 	= 	R.layout.content_upload_document_horizontal_progress_bar	;
		content_upload_documents_attached 	= 	R.layout.content_upload_documents_attached	;
		content_upload_documents_selectors 	= 	R.layout.content_upload_documents_selectors	;
		contentItemLayout 	= 	R.layout.upload_other_document_selectors_item	;
		cosmos_banner_layout 	= 	R.layout.cosmos_banner_layout	;
		credit_card_spinner_dropdown_item 	= 	R.layout.credit_card_spinner_dropdown_item	;
		// creditCardDropdownItem equals credit_card_spinner_dropdown_item, even though its
		// camelCase name leaves out the word spinner.
		creditCardDropdownItem 	= 	R.layout.credit_card_spinner_dropdown_item	;
		custom_dialog_title 	= 	R.layout.custom_dialog_title	;
		custom_server_dialog 	= 	R.layout.custom_server_dialog	;
		customerInformationLayout 	= 	R.layout.customer_information_layout	;
		default_toolbar 	= 	R.layout.default_toolbar	;
		// default_toolbar and defaultToolbar are one of several snake_case and camelCase pairs
		// assigned the same resource. Other such pairs are social_buttons with socialButtons and
		// unauthorized_user_header with unauthorizedUserHeader. Repointing one name of a pair
		// leaves the other name on the old resource.
		defaultToolbar 	= 	R.layout.default_toolbar	;
		deposit_amount_item 	= 	R.layout.deposit_amount_item	;
		deposit_amounts_holder 	= 	R.layout.deposit_amounts_holder	;
		deposit_sign_up_layout 	= 	R.layout.deposit_sign_up_layout	;
		deposit_sign_up_page 	= 	R.layout.deposit_sign_up_page	;
		depositAmountLayout 	= 	R.layout.deposit_amount_layout	;
		depositCustomView 	= 	R.layout.deposit_custom_view	;
		dialog_margin_call 	= 	R.layout.dialog_margin_call	;
		documentPreview 	= 	R.layout.document_preview	;
		drawer 	= 	R.layout.drawer	;
		dropdownItemLayout 	= 	R.layout.dropdown_item_layout	;
		expandable_toolbar 	= 	R.layout.expandable_toolbar	;
		expandable_toolbar_hint_popup 	= 	R.layout.expandable_toolbar_hint_popup	;
		familiarServiceTypesItem 	= 	R.layout.familiar_service_types_item	;
		feed_item_layout 	= 	R.layout.feed_item_layout	;
		feedDetailsLayout 	= 	R.layout.feed_details_layout	;
		feedListItem 	= 	R.layout.feed_list_item	;
		first_deposit_cysec 	= 	R.layout.first_deposit_cysec	;
		firstDepositLayout 	= 	R.layout.first_deposit_layout	;
		firstDividedItemLayout 	= 	R.layout.bet_list_item_aggregation	;
		forceChangePasswordLayout 	= 	R.layout.force_change_password_layout	;
		// forgotPasswordLayout is assigned R.layout.fragment_forgot_password, so it equals
		// fragment_forgot_password, which is set further down.
		forgotPasswordLayout 	= 	R.layout.fragment_forgot_password	;
		fragment_account_info_root 	= 	R.layout.fragment_account_info_root	;
		fragment_alert_editor 	= 	R.layout.fragment_alert_editor	;
		fragment_base_search 	= 	R.layout.fragment_base_search	;
		fragment_bet 	= 	R.layout.fragment_bet	;
		fragment_bet_list 	= 	R.layout.fragment_bet_list	;
		fragment_categories_list 	= 	R.layout.fragment_categories_list	;
		fragment_category_tabs 	= 	R.layout.fragment_category_tabs	;
		fragment_change_password 	= 	R.layout.fragment_change_password	;
		fragment_chart_menu 	= 	R.layout.fragment_chart_menu	;
		fragment_chart_settings 	= 	R.layout.fragment_chart_settings	;
		fragment_commentary 	= 	R.layout.fragment_commentary	;
		fragment_credit_card_verification 	= 	R.layout.fragment_credit_card_verification	;
		fragment_document_sample 	= 	R.layout.fragment_document_sample	;
		fragment_feed_details 	= 	R.layout.fragment_feed_details	;
		fragment_feeds 	= 	R.layout.fragment_feeds	;
		fragment_forgot_password 	= 	R.layout.fragment_forgot_password	;
		fragment_home 	= 	R.layout.fragment_home	;
		fragment_instrument_chart 	= 	R.layout.fragment_instrument_chart	;
		fragment_instrument_details 	= 	R.layout.fragment_instrument_details	;
		fragment_instrument_list 	= 	R.layout.fragment_instrument_list	;
		fragment_instrument_trading_chart 	= 	R.layout.fragment_instrument_trading_chart	;
		fragment_main_search 	= 	R.layout.fragment_main_search	;
		fragment_menu 	= 	R.layout.fragment_menu	;
		fragment_modify_position 	= 	R.layout.fragment_modify_position	;
		fragment_news 	= 	R.layout.fragment_news	;
		fragment_onboarding 	= 	R.layout.fragment_onboarding	;
		fragment_order 	= 	R.layout.fragment_order	;
		fragment_order_details 	= 	R.layout.fragment_order_details	;
		fragment_order_risk_warning 	= 	R.layout.fragment_order_risk_warning	;
		fragment_order_tabs 	= 	R.layout.fragment_order_tabs	;
		fragment_search_result_list 	= 	R.layout.fragment_search_result_list	;
		fragment_sign_in 	= 	R.layout.fragment_sign_in	;
		fragment_sign_up 	= 	R.layout.fragment_sign_up	;
		fragment_simple_credit_card_verification 	= 	R.layout.fragment_simple_credit_card_verification	;
		fragment_standalone 	= 	R.layout.fragment_standalone	;
		fragment_statistics 	= 	R.layout.fragment_statistics	;
		fragment_upload_id 	= 	R.layout.fragment_upload_id	;
		fragment_upload_other_document 	= 	R.layout.fragment_upload_other_document	;
		fragment_upload_residence_id 	= 	R.layout.fragment_upload_residence_id	;
		fragment_verification_center 	= 	R.layout.fragment_verification_center	;
		fragment_watchlist 	= 	R.layout.fragment_watchlist	;
		// fragmentBet, fragmentBetList, fragmentCreditCardVerification, fragmentModifyPosition,
		// fragmentOrderDetails, fragmentSignUp and fragmentSimpleCreditCardVerification each
		// repeat the resource of the snake_case field built from the same words.
		// fragmentChooseDocument has no such twin.
		fragmentBet 	= 	R.layout.fragment_bet	;
		fragmentBetList 	= 	R.layout.fragment_bet_list	;
		fragmentChooseDocument 	= 	R.layout.fragment_choose_document	;
		fragmentCreditCardVerification 	= 	R.layout.fragment_credit_card_verification	;
		fragmentModifyPosition 	= 	R.layout.fragment_modify_position	;
		fragmentOnboardingGetStarted 	= 	R.layout.fragment_onboarding_get_started	;
		fragmentOnboardingInstrumentList 	= 	R.layout.fragment_instrument_list	;
		fragmentOrderDetails 	= 	R.layout.fragment_order_details	;
		fragmentSignUp 	= 	R.layout.fragment_sign_up	;
		fragmentSimpleCreditCardVerification 	= 	R.layout.fragment_simple_credit_card_verification	;
		genericFragmentLayout 	= 	R.layout.generic_fragment_layout	;
		hasExperienceItem 	= 	R.layout.has_experience_item	;
		hint_balloon 	= 	R.layout.hint_balloon	;
		home 	= 	R.layout.home	;
		instrument_item 	= 	R.layout.instrument_item	;
		// instrumentItemLayout equals instrument_item, because both read R.layout.instrument_item.
		instrumentItemLayout 	= 	R.layout.instrument_item	;
		item_platform_setting 	= 	R.layout.item_platform_setting	;
		item_platform_settings_time_zone 	= 	R.layout.item_platform_settings_time_zone	;
		// item_summary reads R.layout.feed_item_layout, the same value as feed_item_layout, rather
		// than a resource of its own name.
		item_summary 	= 	R.layout.feed_item_layout	;
		keyValueRowLayout 	= 	R.layout.key_value_row_layout	;
		keyValueTextLayout 	= 	R.layout.key_value_text_layout	;
		layout_progress_bar_with_text 	= 	R.layout.layout_progress_bar_with_text	;
		// layoutAggregation, layoutAlert, layoutHeader and layoutItem form a third set of names
		// for the four bet list row resources, alongside the bet_list_item names and the
		// bet-prefixed names.
		layoutAggregation 	= 	R.layout.bet_list_item_aggregation	;
		layoutAlert 	= 	R.layout.bet_list_item_alert	;
		layoutHeader 	= 	R.layout.bet_list_item_header	;
		layoutHistory 	= 	R.layout.layout_history	;
		layoutHistoryEmpty 	= 	R.layout.layout_history_empty	;
		layoutHistoryItem 	= 	R.layout.layout_history_item	;
		layoutItem 	= 	R.layout.bet_list_item	;
		leverageFooterItem 	= 	R.layout.leverage_footer_item	;
		leverageSettingsItem 	= 	R.layout.leverage_settings_item	;
		leverageSettingsLayout 	= 	R.layout.leverage_settings_layout	;
		leverageSignUpItem 	= 	R.layout.leverage_sign_up_item	;
		linear_reg_popup_view 	= 	R.layout.linear_reg_popup_view	;
		list_item 	= 	R.layout.category_item	;
		// listEditorLayout reads R.layout.server_selector_dialog, so it equals
		// server_selector_dialog.
		listEditorLayout 	= 	R.layout.server_selector_dialog	;
		liveChatLayout 	= 	R.layout.live_chat_layout	;
		loginFinalConfirmationLayout 	= 	R.layout.login_final_confirmation_layout	;
		manage_accounts 	= 	R.layout.manage_accounts	;
		manage_accounts_create_account 	= 	R.layout.manage_accounts_create_account	;
		manage_accounts_main 	= 	R.layout.manage_accounts_main	;
		manageWithdrawalLayout 	= 	R.layout.manage_withdrawal_layout	;
		menu_child_item 	= 	R.layout.menu_child_item	;
		menu_header_item 	= 	R.layout.menu_header_item	;
		menu_parent_item 	= 	R.layout.menu_parent_item	;
		messagesAndUpdatesItem 	= 	R.layout.messages_and_updates_item	;
		newsListLayout 	= 	R.layout.news_list_layout	;
		notificationSettingsLayout 	= 	R.layout.notification_settings_layout	;
		onboardingLayout 	= 	R.layout.fragment_onboarding	;
		order_price_section 	= 	R.layout.order_price_section	;
		order_quantity_section 	= 	R.layout.order_quantity_section	;
		order_sell_buy_section 	= 	R.layout.order_sell_buy_section	;
		order_stop_loss_section 	= 	R.layout.order_stop_loss_section	;
		order_take_profit_section 	= 	R.layout.order_take_profit_section	;
		orders_list_placeholder 	= 	R.layout.orders_list_placeholder	;
		// ordersExtraLayout reads the orders list placeholder resource and equals
		// orders_list_placeholder.
		ordersExtraLayout 	= 	R.layout.orders_list_placeholder	;
		pendingBonusesLayout 	= 	R.layout.pending_bonuses_layout	;
		policyItem 	= 	R.layout.policy_item	;
		politicallyExposedPersonItem 	= 	R.layout.politically_exposed_person_item	;
		popupListItem 	= 	R.layout.popup_list_item	;
		positionHistoryLayout 	= 	R.layout.position_history_layout	;
		positionRiskWarning 	= 	R.layout.position_risk_warning	;
		positions_list_placeholder 	= 	R.layout.positions_list_placeholder	;
		positions_tour_popup 	= 	R.layout.positions_tour_popup	;
		// positionsExtraLayout reads the positions list placeholder resource and equals
		// positions_list_placeholder.
		positionsExtraLayout 	= 	R.layout.positions_list_placeholder	;
		preRegistrationDialogLayout 	= 	R.layout.pre_registration_dialog_layout	;
		questionnaireCheckboxItem 	= 	R.layout.questionnaire_checkbox_item	;
		questionnaireEditTextAreaItem 	= 	R.layout.questionnaire_edit_text_area_item	;
		questionnaireEditTextItem 	= 	R.layout.questionnaire_edit_text_item	;
		questionnaireLabelItem 	= 	R.layout.questionnaire_label_item	;
		questionnaireMultiCheckboxItem 	= 	R.layout.questionnaire_multi_checkbox_item	;
		questionnaireRadioItem 	= 	R.layout.questionnaire_radio_item	;
		questionnaireSpinnerItem 	= 	R.layout.questionnaire_spinner_item	;
		quizAnswerItem 	= 	R.layout.quiz_answer_item	;
		quizPage 	= 	R.layout.quiz_page	;
		quizStatusPage 	= 	R.layout.quiz_status_page	;
		quizView 	= 	R.layout.quiz_view	;
		rateUsDialogLayout 	= 	R.layout.rate_us_dialog_layout	;
		recycler 	= 	R.layout.recycler	;
		riskCautionAcceptPageLayout 	= 	R.layout.risk_caution_accept_page_layout	;
		sd_account_data_item 	= 	R.layout.sd_account_data_item	;
		search_filter_section 	= 	R.layout.search_filter_section	;
		search_item 	= 	R.layout.search_item	;
		secondDividedItemLayout 	= 	R.layout.bet_list_item_alert	;
		selectable_bottom_sheet_list_item 	= 	R.layout.selectable_bottom_sheet_list_item	;
		separatorItemLayout 	= 	R.layout.upload_other_document_header_item	;
		server_selector_dialog 	= 	R.layout.server_selector_dialog	;
		serverChooseDialog 	= 	R.layout.server_choose_dialog	;
		signUpAvoidMarginStopItem 	= 	R.layout.sign_up_avoid_margin_stop_item	;
		signUpCfdOwnerAssetItem 	= 	R.layout.sign_up_cfd_owner_asset_item	;
		signUpCfdStandForItem 	= 	R.layout.sign_up_cfd_stand_for_item	;
		signUpCongratulationsLayout 	= 	R.layout.sign_up_congratulations_layout	;
		signUpController 	= 	R.layout.sign_up_controller	;
		signUpCorrectAboutFxAndCfdItem 	= 	R.layout.sign_up_correct_about_fx_and_cfd_item	;
		signUpElectronicVerificationItem 	= 	R.layout.sign_up_electronic_verification_item	;
		signUpKnowledgeOfMarketsItem 	= 	R.layout.sign_up_knowledge_of_markets_item	;
		signUpLeverageDonePageLayout 	= 	R.layout.sign_up_leverage_done_page_layout	;
		signUpLeverageLayout 	= 	R.layout.sign_up_leverage_layout	;
		signUpLeverageRisksItem 	= 	R.layout.sign_up_leverage_risks_item	;
		signUpLeverageSelectionPageLayout 	= 	R.layout.sign_up_leverage_selection_page_layout	;
		signUpMarginCallItem 	= 	R.layout.sign_up_margin_call_item	;
		signUpMaxAmountLeverageItem 	= 	R.layout.sign_up_max_amount_leverage_item	;
		signUpPage 	= 	R.layout.sign_up_page	;
		signUpPolicyItem 	= 	R.layout.sign_up_policy_item	;
		signUpPriceAppleDropsItem 	= 	R.layout.sign_up_price_apple_drops_item	;
		signUpProgressBar 	= 	R.layout.sign_up_progress_bar	;
		signUpRiskCautionAcceptLayout 	= 	R.layout.sign_up_risk_caution_accept_layout	;
		signUpSmsVerificationLayout 	= 	R.layout.sign_up_sms_verification_layout	;
		signUpVolatilityItem 	= 	R.layout.sign_up_volatility_item	;
		// singleTextLayout reads R.layout.selectable_bottom_sheet_list_item and equals
		// selectable_bottom_sheet_list_item.
		singleTextLayout 	= 	R.layout.selectable_bottom_sheet_list_item	;
		social_buttons 	= 	R.layout.social_buttons	;
		socialButtons 	= 	R.layout.social_buttons	;
		specialOffersLayout 	= 	R.layout.special_offers_layout	;
		tabbedFragmentLayout 	= 	R.layout.tabbed_fragment_layout	;
		textPairLayout 	= 	R.layout.menu_header_item	;
		// three_input_fields reads R.layout.custom_server_dialog and equals custom_server_dialog.
		three_input_fields 	= 	R.layout.custom_server_dialog	;
		toolbar_content 	= 	R.layout.bet_list_item_header	;
		tradingExperienceItem 	= 	R.layout.trading_experience_item	;
		tradingFrequencyItem 	= 	R.layout.trading_frequency_item	;
		tradingInstrumentItem 	= 	R.layout.trading_instrument_item	;
		tradingVolumeItem 	= 	R.layout.trading_volume_item	;
		twoTextLayout 	= 	R.layout.menu_child_item	;
		unauthorized_user_header 	= 	R.layout.unauthorized_user_header	;
		unauthorizedUserHeader 	= 	R.layout.unauthorized_user_header	;
		upload_other_document_header_item 	= 	R.layout.upload_other_document_header_item	;
		upload_other_document_selectors_item 	= 	R.layout.upload_other_document_selectors_item	;
		view_controller_platform_settings 	= 	R.layout.view_controller_platform_settings	;
		webFragmentLayout 	= 	R.layout.web_fragment_layout	;
		wireTransferLayout 	= 	R.layout.wire_transfer_layout	;
		// Withdrawal, price-alert and questionnaire screens
		alertEditorLayout 	= 	R.layout.alert_editor_layout	;
		// No assignment in this block reads another field of the class, so the order of the lines
		// does not affect any value. This trailing group is assigned last simply to match its
		// declaration order.
		instrumentAlertsLayout 	= 	R.layout.instrument_alerts_layout	;
		makeWithdrawalLayout 	= 	R.layout.make_withdrawal_layout	;
		questionnaireLayout 	= 	R.layout.questionnaire_layout	;
		withdrawalAddMethodTab 	= 	R.layout.withdrawal_add_method_tab	;
		withdrawalChooseMethod 	= 	R.layout.withdrawal_choose_method	;
		withdrawalNotAvailable 	= 	R.layout.withdrawal_not_available	;
		withdrawalRevokeMethodTab 	= 	R.layout.withdrawal_revoke_method_tab	;
		withdrawalUnionPayForm 	= 	R.layout.withdrawal_union_pay_form	;
		withdrawalWebMoneyForm 	= 	R.layout.withdrawal_web_money_form	;
		// withdrawalWireTransferForm reads R.layout.withdrawal_wire_transfer_form. That is a
		// different resource from wireTransferLayout, which reads R.layout.wire_transfer_layout.
		withdrawalWireTransferForm 	= 	R.layout.withdrawal_wire_transfer_form	;
	}

}
