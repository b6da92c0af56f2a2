/*
 * Maps Android layout resource ids and root-view tags to data-binding objects for this module's
 * layouts. A layout resource id is first turned into a private index from 1 to 88 through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks that the root view carries the exact
 * "layout/<name>_0" tag for that layout and constructs the binding class this switch pairs with
 * the index, splitting the single-view path into two methods by index range. A second
 * getDataBinder overload takes an array of root views and covers only the seven layouts whose
 * bindings are built from such an array. getLayoutId maps a tag back to a resource id,
 * convertBrIdToString names binding-variable ids, and collectDependencies adds the library's base
 * adapters mapper.
 */
package com.ralmetro.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.*;
import app.resources.BindingVariables;
import app.resources.ResourceIds;

import app.databinding.AccountInfoItemBinding;
import app.databinding.NavHostBinding;
import app.databinding.ActivityDynamicLinearRegistrationBinding;
import app.databinding.ProgressLayoutBinding;
import app.databinding.ListScreenBindingImpl;
import app.databinding.AlertEditorBinding;
import app.databinding.AlertTypeItemBinding;
import app.databinding.LoginFormBinding2;
import app.databinding.EmptyAlertsBinding;
import app.databinding.ImageListBinding;
import app.databinding.ProgressRowBinding;
import app.databinding.BetListItemBinding;
import app.databinding.BetListItemAggregationBinding;
import app.databinding.CardDetailBinding;
import app.databinding.BetListItemHeaderBinding;
import app.databinding.BottomNavigationBinding;
import app.databinding.ItemBinding;
import app.databinding.ChartTradingContentBinding2;
import app.databinding.ProgressIndicatorImplBinding;
import app.databinding.ToolbarButtonBinding;
import app.databinding.VerificationButtonsBinding;
import app.databinding.ToolbarItemBinding;
import app.databinding.TextInputFormBinding2;
import app.databinding.ToolbarBinding;
//out: import app.databinding.ExpandableToolbarBinding2;
import app.databinding.TitleSubtitleBinding;
import app.databinding.ItemDetailBinding;
import app.databinding.FragmentAlertEditorBinding;
import app.databinding.ToolbarRecyclerBinding;
import app.databinding.FragmentBetBinding;
import app.databinding.DualProgressBinding;
import app.databinding.ProgressListBinding;
import app.databinding.FragmentCategoryTabsBinding;
import app.databinding.UnauthorizedFormBinding;
import app.databinding.ExpandableToolbarBinding;
import app.databinding.SpinnerToolbarBinding2;
import app.databinding.ProgressFrameBinding;
import app.databinding.CreditCardVerificationBinding;
import app.databinding.ToolbarBinding2;
import app.databinding.FeedItemBinding;
import app.databinding.FragmentFeedsBinding;
import app.databinding.ForgotPasswordBinding;
import app.databinding.FragmentHomeBinding;
import app.databinding.FragmentInstrumentChartBinding;
import app.databinding.TabPagerBinding2;
import app.databinding.FragmentInstrumentListBinding;
import app.databinding.ChartTradingBinding;
import app.databinding.SearchResultsBinding;
import app.databinding.ExpandableListBinding;
import app.databinding.OrderTicketBinding3;
import app.databinding.RecyclerProgressBinding2;
import app.databinding.OnboardingBinding2;
import app.databinding.OrderEntryBinding;
import app.databinding.OrderDetailsBinding;
import app.databinding.RiskWarningBinding;
import app.databinding.FragmentOrderTabsBinding;
import app.databinding.ListProgressBinding;
import app.databinding.LoginBinding;
import app.databinding.FragmentRegisterBinding;
import app.databinding.VerifyCreditCardBinding;
import app.databinding.StatisticsFragmentBinding;
import app.databinding.UploadIdDocumentsBinding;
import app.databinding.FragmentUploadOtherDocumentBinding;
import app.databinding.UploadResidenceIdBinding;
import app.databinding.CreditCardsBinding;
//out: import app.databinding.FragmentWatchlistBinding;
import app.databinding.CosmosBuySellBinding;
import app.databinding.LoadingBinding;
import app.databinding.LinearRegPopupViewBinding;
import app.databinding.TextPairLayoutBinding;
import app.databinding.HeaderBinding;
import app.databinding.ImagePanelBinding;
import app.databinding.OrderQuantityBinding;
import app.databinding.OrderDetailsBinding2;
import app.databinding.ToggleButtonsBinding;
import app.databinding.OrderStopLossSectionBinding;
import app.databinding.OrderLevelsBinding;
import app.databinding.EmptyOrdersBinding;
import app.databinding.PositionsListPlaceholderBinding;
import app.databinding.TakeTourBinding;
import app.databinding.SpinnerBinding;
import app.databinding.SearchItemBinding2;
import app.databinding.TextOnlyBinding;
import app.databinding.BuildBinding;
import app.databinding.SocialLoginBinding;
import app.databinding.BrandLogoBinding;
import app.databinding.UploadHeaderBinding;
import app.databinding.UploadDocumentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

  /**
   * Extends the androidx DataBinderMapper, whose methods the data-binding runtime calls with a
   * layout id and an inflated root. Every method here reads only static tables, so an instance
   * holds no state of its own and separate instances behave the same.
   */
  public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Private indexes used as switch labels. They run from 1 to 88 without gaps, and 0 is never
     * used because SparseIntArray.get returns 0 for a missing key, which getDataBinder reads as
     * "not a layout of this mapper". Indexes 1 to 50 are built in createBindingsBatchOne and 51 to
     * 88 in createBindingsBatchTwo.
     */
    private static final int LAYOUT_ACCOUNTINFOITEM = 1;

    /**
     * Index 2: getDataBinder computes (2 - 1) / 50 = 0, so this layout goes to
     * createBindingsBatchOne.
     */
    private static final int LAYOUT_ACTIVITYCOSMOSMAIN = 2;

    private static final int LAYOUT_ACTIVITYDYNAMICLINEARREGISTRATION = 3;

    private static final int LAYOUT_ACTIVITYUNAUTHORIZEDUSER = 4;

    private static final int LAYOUT_ALERTREMINDERFIELDS = 5;

    private static final int LAYOUT_ALERTTYPEITEM = 6;

    private static final int LAYOUT_ALERTVALUEREACHESFIELDS = 7;

    /**
     * Index 8 is one of only seven indexes that also have a case in the View[] overload of
     * getDataBinder. Its single-view case wraps the view in a one-element array.
     */
    private static final int LAYOUT_ALERTSLISTPLACEHOLDER = 8;

    private static final int LAYOUT_BANNERLAYOUT = 9;

    private static final int LAYOUT_BANNERPENDINGBONUSLAYOUT = 10;

    private static final int LAYOUT_BETLISTITEM = 11;

    private static final int LAYOUT_BETLISTITEMAGGREGATION = 12;

    private static final int LAYOUT_BETLISTITEMALERT = 13;

    private static final int LAYOUT_BETLISTITEMHEADER = 14;

    private static final int LAYOUT_BOTTOMNAVIGATIONLAYOUT = 15;

    private static final int LAYOUT_CATEGORYITEM = 16;

    private static final int LAYOUT_CHARTTRADINGCONTENT = 17;

    private static final int LAYOUT_CONTENTUPLOADDOCUMENTHORIZONTALPROGRESSBAR = 18;

    private static final int LAYOUT_CONTENTUPLOADDOCUMENTSATTACHED = 19;

    private static final int LAYOUT_CONTENTUPLOADDOCUMENTSSELECTORS = 20;

    private static final int LAYOUT_COSMOSBANNERLAYOUT = 21;

    private static final int LAYOUT_CUSTOMSERVERDIALOG = 22;

    private static final int LAYOUT_DEFAULTTOOLBAR = 23;

    private static final int LAYOUT_EXPANDABLETOOLBAR = 24;

    private static final int LAYOUT_EXPANDABLETOOLBARHINTPOPUP = 25;

    private static final int LAYOUT_FEEDITEMLAYOUT = 26;

    private static final int LAYOUT_FRAGMENTALERTEDITOR = 27;

    private static final int LAYOUT_FRAGMENTBASESEARCH = 28;

    private static final int LAYOUT_FRAGMENTBET = 29;

    private static final int LAYOUT_FRAGMENTBETLIST = 30;

    private static final int LAYOUT_FRAGMENTCATEGORIESLIST = 31;

    private static final int LAYOUT_FRAGMENTCATEGORYTABS = 32;

    private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 33;

    private static final int LAYOUT_FRAGMENTCHARTMENU = 34;

    private static final int LAYOUT_FRAGMENTCHARTSETTINGS = 35;

    private static final int LAYOUT_FRAGMENTCOMMENTARY = 36;

    private static final int LAYOUT_FRAGMENTCREDITCARDVERIFICATION = 37;

    private static final int LAYOUT_FRAGMENTDOCUMENTSAMPLE = 38;

    private static final int LAYOUT_FRAGMENTFEEDDETAILS = 39;

    private static final int LAYOUT_FRAGMENTFEEDS = 40;

    private static final int LAYOUT_FRAGMENTFORGOTPASSWORD = 41;

    private static final int LAYOUT_FRAGMENTHOME = 42;

    private static final int LAYOUT_FRAGMENTINSTRUMENTCHART = 43;

    private static final int LAYOUT_FRAGMENTINSTRUMENTDETAILS = 44;

    private static final int LAYOUT_FRAGMENTINSTRUMENTLIST = 45;

    private static final int LAYOUT_FRAGMENTINSTRUMENTTRADINGCHART = 46;

    private static final int LAYOUT_FRAGMENTMAINSEARCH = 47;

    private static final int LAYOUT_FRAGMENTMENU = 48;

    private static final int LAYOUT_FRAGMENTMODIFYPOSITION = 49;

    /**
     * Last index of the first batch: (50 - 1) / 50 = 0 selects createBindingsBatchOne, while the
     * next index gives (51 - 1) / 50 = 1.
     */
    private static final int LAYOUT_FRAGMENTNEWS = 50;

    /**
     * From here on, indexes are handled by createBindingsBatchTwo. An index added as 89 would
     * still give (89 - 1) / 50 = 1. Index 101 would give 2, which the dispatch switch has no case
     * for, so getDataBinder would return null for it.
     */
    private static final int LAYOUT_FRAGMENTONBOARDING = 51;

    private static final int LAYOUT_FRAGMENTORDER = 52;

    private static final int LAYOUT_FRAGMENTORDERDETAILS = 53;

    private static final int LAYOUT_FRAGMENTORDERRISKWARNING = 54;

    private static final int LAYOUT_FRAGMENTORDERTABS = 55;

    private static final int LAYOUT_FRAGMENTSEARCHRESULTLIST = 56;

    private static final int LAYOUT_FRAGMENTSIGNIN = 57;

    private static final int LAYOUT_FRAGMENTSIGNUP = 58;

    private static final int LAYOUT_FRAGMENTSIMPLECREDITCARDVERIFICATION = 59;

    private static final int LAYOUT_FRAGMENTSTATISTICS = 60;

    private static final int LAYOUT_FRAGMENTUPLOADID = 61;

    private static final int LAYOUT_FRAGMENTUPLOADOTHERDOCUMENT = 62;

    private static final int LAYOUT_FRAGMENTUPLOADRESIDENCEID = 63;

    private static final int LAYOUT_FRAGMENTVERIFICATIONCENTER = 64;

    private static final int LAYOUT_FRAGMENTWATCHLIST = 65;

    private static final int LAYOUT_INSTRUMENTITEM = 66;

    private static final int LAYOUT_LAYOUTPROGRESSBARWITHTEXT = 67;

    private static final int LAYOUT_LINEARREGPOPUPVIEW = 68;

    private static final int LAYOUT_MENUCHILDITEM = 69;

    private static final int LAYOUT_MENUHEADERITEM = 70;

    private static final int LAYOUT_MENUPARENTITEM = 71;

    /**
     * Index 72 and indexes 74 to 78 are the other six with a View[] case. Index 73, between them,
     * is built from a single view only.
     */
    private static final int LAYOUT_ORDERPRICESECTION = 72;

    private static final int LAYOUT_ORDERQUANTITYSECTION = 73;

    private static final int LAYOUT_ORDERSELLBUYSECTION = 74;

    private static final int LAYOUT_ORDERSTOPLOSSSECTION = 75;

    private static final int LAYOUT_ORDERTAKEPROFITSECTION = 76;

    private static final int LAYOUT_ORDERSLISTPLACEHOLDER = 77;

    private static final int LAYOUT_POSITIONSLISTPLACEHOLDER = 78;

    private static final int LAYOUT_POSITIONSTOURPOPUP = 79;

    private static final int LAYOUT_SEARCHFILTERSECTION = 80;

    private static final int LAYOUT_SEARCHITEM = 81;

    private static final int LAYOUT_SELECTABLEBOTTOMSHEETLISTITEM = 82;

    private static final int LAYOUT_SERVERSELECTORDIALOG = 83;

    private static final int LAYOUT_SOCIALBUTTONS = 84;

    private static final int LAYOUT_UNAUTHORIZEDUSERHEADER = 85;

    private static final int LAYOUT_UPLOADOTHERDOCUMENTHEADERITEM = 86;

    private static final int LAYOUT_UPLOADOTHERDOCUMENTSELECTORSITEM = 87;

    /**
     * Numbered last, although its entries in both lookup tables sit among the early names. The
     * number alone decides the batch: (88 - 1) / 50 = 1, so createBindingsBatchTwo holds its case.
     */
    private static final int LAYOUT_FRAGMENTSTANDALONE = 88;

    /**
     * Maps layout resource ids to the indexes above. The capacity of 88 equals the number of put
     * calls in the static block, so the array does not have to grow while that block runs.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(88);

    static {
      // Keys are resource ids and values are private indexes. SparseIntArray keeps its keys
      // sorted, so the order of these calls does not affect lookups; putting the same resource id
      // twice would keep only the later index.
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.account_info_item, LAYOUT_ACCOUNTINFOITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.activity_cosmos_main, LAYOUT_ACTIVITYCOSMOSMAIN);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.activity_dynamic_linear_registration, LAYOUT_ACTIVITYDYNAMICLINEARREGISTRATION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.activity_unauthorized_user, LAYOUT_ACTIVITYUNAUTHORIZEDUSER);
      // Index 88 is inserted fifth, out of numeric order. Lookups go by key, so its position here
      // has no effect.
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_standalone, LAYOUT_FRAGMENTSTANDALONE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.alert_reminder_fields, LAYOUT_ALERTREMINDERFIELDS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.alert_type_item, LAYOUT_ALERTTYPEITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.alert_value_reaches_fields, LAYOUT_ALERTVALUEREACHESFIELDS);
      // Registers index 8, so a view inflated from alerts_list_placeholder can be bound through
      // either getDataBinder overload.
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.alerts_list_placeholder, LAYOUT_ALERTSLISTPLACEHOLDER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.banner_layout, LAYOUT_BANNERLAYOUT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.banner_pending_bonus_layout, LAYOUT_BANNERPENDINGBONUSLAYOUT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.bet_list_item, LAYOUT_BETLISTITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.bet_list_item_aggregation, LAYOUT_BETLISTITEMAGGREGATION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.bet_list_item_alert, LAYOUT_BETLISTITEMALERT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.bet_list_item_header, LAYOUT_BETLISTITEMHEADER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.bottom_navigation_layout, LAYOUT_BOTTOMNAVIGATIONLAYOUT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.category_item, LAYOUT_CATEGORYITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.chart_trading_content, LAYOUT_CHARTTRADINGCONTENT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.content_upload_document_horizontal_progress_bar, LAYOUT_CONTENTUPLOADDOCUMENTHORIZONTALPROGRESSBAR);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.content_upload_documents_attached, LAYOUT_CONTENTUPLOADDOCUMENTSATTACHED);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.content_upload_documents_selectors, LAYOUT_CONTENTUPLOADDOCUMENTSSELECTORS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.cosmos_banner_layout, LAYOUT_COSMOSBANNERLAYOUT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.custom_server_dialog, LAYOUT_CUSTOMSERVERDIALOG);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.default_toolbar, LAYOUT_DEFAULTTOOLBAR);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.expandable_toolbar, LAYOUT_EXPANDABLETOOLBAR);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.expandable_toolbar_hint_popup, LAYOUT_EXPANDABLETOOLBARHINTPOPUP);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.feed_item_layout, LAYOUT_FEEDITEMLAYOUT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_alert_editor, LAYOUT_FRAGMENTALERTEDITOR);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_base_search, LAYOUT_FRAGMENTBASESEARCH);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_bet, LAYOUT_FRAGMENTBET);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_bet_list, LAYOUT_FRAGMENTBETLIST);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_categories_list, LAYOUT_FRAGMENTCATEGORIESLIST);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_category_tabs, LAYOUT_FRAGMENTCATEGORYTABS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_chart_menu, LAYOUT_FRAGMENTCHARTMENU);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_chart_settings, LAYOUT_FRAGMENTCHARTSETTINGS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_commentary, LAYOUT_FRAGMENTCOMMENTARY);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_credit_card_verification, LAYOUT_FRAGMENTCREDITCARDVERIFICATION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_document_sample, LAYOUT_FRAGMENTDOCUMENTSAMPLE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_feed_details, LAYOUT_FRAGMENTFEEDDETAILS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_feeds, LAYOUT_FRAGMENTFEEDS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_forgot_password, LAYOUT_FRAGMENTFORGOTPASSWORD);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_home, LAYOUT_FRAGMENTHOME);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_instrument_chart, LAYOUT_FRAGMENTINSTRUMENTCHART);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_instrument_details, LAYOUT_FRAGMENTINSTRUMENTDETAILS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_instrument_list, LAYOUT_FRAGMENTINSTRUMENTLIST);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_instrument_trading_chart, LAYOUT_FRAGMENTINSTRUMENTTRADINGCHART);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_main_search, LAYOUT_FRAGMENTMAINSEARCH);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_menu, LAYOUT_FRAGMENTMENU);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_modify_position, LAYOUT_FRAGMENTMODIFYPOSITION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_news, LAYOUT_FRAGMENTNEWS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_onboarding, LAYOUT_FRAGMENTONBOARDING);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_order, LAYOUT_FRAGMENTORDER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_order_details, LAYOUT_FRAGMENTORDERDETAILS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_order_risk_warning, LAYOUT_FRAGMENTORDERRISKWARNING);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_order_tabs, LAYOUT_FRAGMENTORDERTABS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_search_result_list, LAYOUT_FRAGMENTSEARCHRESULTLIST);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_sign_in, LAYOUT_FRAGMENTSIGNIN);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_sign_up, LAYOUT_FRAGMENTSIGNUP);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_simple_credit_card_verification, LAYOUT_FRAGMENTSIMPLECREDITCARDVERIFICATION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_statistics, LAYOUT_FRAGMENTSTATISTICS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_upload_id, LAYOUT_FRAGMENTUPLOADID);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_upload_other_document, LAYOUT_FRAGMENTUPLOADOTHERDOCUMENT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_upload_residence_id, LAYOUT_FRAGMENTUPLOADRESIDENCEID);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_verification_center, LAYOUT_FRAGMENTVERIFICATIONCENTER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.fragment_watchlist, LAYOUT_FRAGMENTWATCHLIST);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.instrument_item, LAYOUT_INSTRUMENTITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout_progress_bar_with_text, LAYOUT_LAYOUTPROGRESSBARWITHTEXT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.linear_reg_popup_view, LAYOUT_LINEARREGPOPUPVIEW);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.menu_child_item, LAYOUT_MENUCHILDITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.menu_header_item, LAYOUT_MENUHEADERITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.menu_parent_item, LAYOUT_MENUPARENTITEM);
      // order_price_section maps to index 72. That index has a case in both batch-two dispatch and
      // the View[] overload.
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.order_price_section, LAYOUT_ORDERPRICESECTION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.order_quantity_section, LAYOUT_ORDERQUANTITYSECTION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.order_sell_buy_section, LAYOUT_ORDERSELLBUYSECTION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.order_stop_loss_section, LAYOUT_ORDERSTOPLOSSSECTION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.order_take_profit_section, LAYOUT_ORDERTAKEPROFITSECTION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.orders_list_placeholder, LAYOUT_ORDERSLISTPLACEHOLDER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.positions_list_placeholder, LAYOUT_POSITIONSLISTPLACEHOLDER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.positions_tour_popup, LAYOUT_POSITIONSTOURPOPUP);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.search_filter_section, LAYOUT_SEARCHFILTERSECTION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.search_item, LAYOUT_SEARCHITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.selectable_bottom_sheet_list_item, LAYOUT_SELECTABLEBOTTOMSHEETLISTITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.server_selector_dialog, LAYOUT_SERVERSELECTORDIALOG);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.social_buttons, LAYOUT_SOCIALBUTTONS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.unauthorized_user_header, LAYOUT_UNAUTHORIZEDUSERHEADER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.upload_other_document_header_item, LAYOUT_UPLOADOTHERDOCUMENTHEADERITEM);
      // 88th and last put, filling the capacity given above. A layout missing from this block
      // makes getDataBinder return null for its id, even if a switch case exists for its index.
      INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.upload_other_document_selectors_item, LAYOUT_UPLOADOTHERDOCUMENTSELECTORSITEM);
    }

    /**
     * Lists the other mappers the runtime should also consult for ids this one returns null for.
     * It holds one entry, the androidx base adapters mapper, and the list capacity of 1 matches
     * that.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return result;
    }

    /**
     * Builds the binding for a single inflated root. An unknown layout id returns null before the
     * tag is read. A known id with a null tag throws RuntimeException. A known id whose tag is not
     * the expected string throws IllegalArgumentException from the batch method.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent c, View view, int layoutId) {
      // SparseIntArray.get yields 0 for ids never put in the static block, such as a layout of
      // another module. The > 0 test below therefore separates this mapper's layouts from the
      // rest.
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if(localizedLayoutId > 0) {
        // The tag is read only after the id is known, so views from layouts this mapper does not
        // handle may be untagged without error.
        final Object tag = view.getTag();
        if(tag == null) {
          // RuntimeException, not IllegalArgumentException, so a caller catching only
          // IllegalArgumentException will not catch a missing tag.
          throw new RuntimeException("view must have a tag");
        }
        // Layouts are handled in batches of 50 per factory method
        switch((localizedLayoutId - 1) / 50) {
          // Indexes 1 to 50: for example, index 27 gives 26 / 50 = 0.
          case 0: {
            // The tag already read is passed along, so the batch methods compare it without
            // calling getTag again.
            return createBindingsBatchOne(c, view, localizedLayoutId, tag);
          }
          // Indexes 51 to 88: for example, index 88 gives 87 / 50 = 1. Any other quotient leaves
          // the switch and reaches the null return.
          case 1: {
            return createBindingsBatchTwo(c, view, localizedLayoutId, tag);
          }
        }
      }
      // Null tells the caller this mapper has no binding for the id, so the runtime can look
      // elsewhere.
      return null;
    }

    /**
     * Constructs the binding for indexes 1 to 50. Each case compares the tag with one exact
     * string, so a non-String tag or a tag from another layout or variant fails the match and the
     * case throws IllegalArgumentException. Case blocks never fall into one another, because each
     * one ends in a throw.
     */
    private final ViewDataBinding createBindingsBatchOne(DataBindingComponent c, View view,
        int localizedLayoutId, Object tag) {
      // The switch has no default; an index without a case reaches the trailing return null.
      switch(localizedLayoutId) {
      case  LAYOUT_ACCOUNTINFOITEM: {
        // equals is called on the literal, so the comparison itself cannot throw
        // NullPointerException. getDataBinder has already rejected a null tag before calling here.
        if ("layout/account_info_item_0".equals(tag)) {
          return new AccountInfoItemBinding(c, view);
        }
        // The received tag is joined into the message by string concatenation, so a non-String tag
        // appears through its toString.
        throw new IllegalArgumentException("The tag for account_info_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOSMOSMAIN: {
        if ("layout/activity_cosmos_main_0".equals(tag)) {
          // The layout-to-binding pairing lives only in this case. Changing which class
          // activity_cosmos_main uses means editing this one constructor call, not the lookup
          // tables.
          return new NavHostBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for activity_cosmos_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDYNAMICLINEARREGISTRATION: {
        if ("layout/activity_dynamic_linear_registration_0".equals(tag)) {
          return new ActivityDynamicLinearRegistrationBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for activity_dynamic_linear_registration is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUNAUTHORIZEDUSER: {
        if ("layout/activity_unauthorized_user_0".equals(tag)) {
          return new ProgressLayoutBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for activity_unauthorized_user is invalid. Received: " + tag);
      }
      case  LAYOUT_ALERTREMINDERFIELDS: {
        if ("layout/alert_reminder_fields_0".equals(tag)) {
          return new AlertEditorBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for alert_reminder_fields is invalid. Received: " + tag);
      }
      case  LAYOUT_ALERTTYPEITEM: {
        if ("layout/alert_type_item_0".equals(tag)) {
          return new AlertTypeItemBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for alert_type_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ALERTVALUEREACHESFIELDS: {
        if ("layout/alert_value_reaches_fields_0".equals(tag)) {
          return new LoginFormBinding2(c, view);
        }
        throw new IllegalArgumentException("The tag for alert_value_reaches_fields is invalid. Received: " + tag);
      }
      case  LAYOUT_ALERTSLISTPLACEHOLDER: {
        if ("layout/alerts_list_placeholder_0".equals(tag)) {
          // This binding's constructor takes an array of roots, so the single view is wrapped in a
          // one-element array. The View[] overload passes the caller's whole array to the same
          // class.
          return new EmptyAlertsBinding(c, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for alerts_list_placeholder is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERLAYOUT: {
        if ("layout/banner_layout_0".equals(tag)) {
          return new ImageListBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for banner_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERPENDINGBONUSLAYOUT: {
        if ("layout/banner_pending_bonus_layout_0".equals(tag)) {
          return new ProgressRowBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for banner_pending_bonus_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BETLISTITEM: {
        if ("layout/bet_list_item_0".equals(tag)) {
          return new BetListItemBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for bet_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BETLISTITEMAGGREGATION: {
        if ("layout/bet_list_item_aggregation_0".equals(tag)) {
          return new BetListItemAggregationBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for bet_list_item_aggregation is invalid. Received: " + tag);
      }
      case  LAYOUT_BETLISTITEMALERT: {
        if ("layout/bet_list_item_alert_0".equals(tag)) {
          return new CardDetailBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for bet_list_item_alert is invalid. Received: " + tag);
      }
      case  LAYOUT_BETLISTITEMHEADER: {
        if ("layout/bet_list_item_header_0".equals(tag)) {
          return new BetListItemHeaderBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for bet_list_item_header is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMNAVIGATIONLAYOUT: {
        if ("layout/bottom_navigation_layout_0".equals(tag)) {
          return new BottomNavigationBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for bottom_navigation_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CATEGORYITEM: {
        if ("layout/category_item_0".equals(tag)) {
          return new ItemBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for category_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CHARTTRADINGCONTENT: {
        if ("layout/chart_trading_content_0".equals(tag)) {
          // Bindings take the DataBindingComponent and the root; c is passed through unchanged and
          // may be whatever the runtime supplied, including null.
          return new ChartTradingContentBinding2(c, view);
        }
        throw new IllegalArgumentException("The tag for chart_trading_content is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTUPLOADDOCUMENTHORIZONTALPROGRESSBAR: {
        if ("layout/content_upload_document_horizontal_progress_bar_0".equals(tag)) {
          return new ProgressIndicatorImplBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for content_upload_document_horizontal_progress_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTUPLOADDOCUMENTSATTACHED: {
        if ("layout/content_upload_documents_attached_0".equals(tag)) {
          return new ToolbarButtonBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for content_upload_documents_attached is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTUPLOADDOCUMENTSSELECTORS: {
        if ("layout/content_upload_documents_selectors_0".equals(tag)) {
          return new VerificationButtonsBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for content_upload_documents_selectors is invalid. Received: " + tag);
      }
      case  LAYOUT_COSMOSBANNERLAYOUT: {
        if ("layout/cosmos_banner_layout_0".equals(tag)) {
          return new ToolbarItemBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for cosmos_banner_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMSERVERDIALOG: {
        if ("layout/custom_server_dialog_0".equals(tag)) {
          return new TextInputFormBinding2(c, view);
        }
        throw new IllegalArgumentException("The tag for custom_server_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_DEFAULTTOOLBAR: {
        if ("layout/default_toolbar_0".equals(tag)) {
          return new ToolbarBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for default_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_EXPANDABLETOOLBAR: {
        if ("layout/expandable_toolbar_0".equals(tag)) {
          //out: return new ExpandableToolbarBinding2(c, view);
        }
        throw new IllegalArgumentException("The tag for expandable_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_EXPANDABLETOOLBARHINTPOPUP: {
        if ("layout/expandable_toolbar_hint_popup_0".equals(tag)) {
          return new TitleSubtitleBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for expandable_toolbar_hint_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_FEEDITEMLAYOUT: {
        if ("layout/feed_item_layout_0".equals(tag)) {
          return new ItemDetailBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for feed_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTALERTEDITOR: {
        if ("layout/fragment_alert_editor_0".equals(tag)) {
          return new FragmentAlertEditorBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_alert_editor is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBASESEARCH: {
        if ("layout/fragment_base_search_0".equals(tag)) {
          return new ToolbarRecyclerBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_base_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBET: {
        if ("layout/fragment_bet_0".equals(tag)) {
          return new FragmentBetBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBETLIST: {
        if ("layout/fragment_bet_list_0".equals(tag)) {
          // Index 30 is built here because (30 - 1) / 50 = 0. A layout that gets a new index must
          // have its case in the batch that formula selects.
          return new DualProgressBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bet_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCATEGORIESLIST: {
        if ("layout/fragment_categories_list_0".equals(tag)) {
          return new ProgressListBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_categories_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCATEGORYTABS: {
        if ("layout/fragment_category_tabs_0".equals(tag)) {
          return new FragmentCategoryTabsBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_category_tabs is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
        if ("layout/fragment_change_password_0".equals(tag)) {
          return new UnauthorizedFormBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHARTMENU: {
        if ("layout/fragment_chart_menu_0".equals(tag)) {
          return new ExpandableToolbarBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chart_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHARTSETTINGS: {
        if ("layout/fragment_chart_settings_0".equals(tag)) {
          return new SpinnerToolbarBinding2(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chart_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMMENTARY: {
        if ("layout/fragment_commentary_0".equals(tag)) {
          return new ProgressFrameBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_commentary is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREDITCARDVERIFICATION: {
        if ("layout/fragment_credit_card_verification_0".equals(tag)) {
          return new CreditCardVerificationBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_credit_card_verification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOCUMENTSAMPLE: {
        if ("layout/fragment_document_sample_0".equals(tag)) {
          return new ToolbarBinding2(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_document_sample is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEEDDETAILS: {
        if ("layout/fragment_feed_details_0".equals(tag)) {
          return new FeedItemBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feed_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEEDS: {
        if ("layout/fragment_feeds_0".equals(tag)) {
          return new FragmentFeedsBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feeds is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFORGOTPASSWORD: {
        if ("layout/fragment_forgot_password_0".equals(tag)) {
          return new ForgotPasswordBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINSTRUMENTCHART: {
        if ("layout/fragment_instrument_chart_0".equals(tag)) {
          return new FragmentInstrumentChartBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_instrument_chart is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINSTRUMENTDETAILS: {
        if ("layout/fragment_instrument_details_0".equals(tag)) {
          // Like every case here, the tag string carries the layout name with the "_0" suffix. A
          // tag such as "layout/fragment_instrument_details_1" does not match and throws.
          return new TabPagerBinding2(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_instrument_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINSTRUMENTLIST: {
        if ("layout/fragment_instrument_list_0".equals(tag)) {
          return new FragmentInstrumentListBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_instrument_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINSTRUMENTTRADINGCHART: {
        if ("layout/fragment_instrument_trading_chart_0".equals(tag)) {
          return new ChartTradingBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_instrument_trading_chart is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINSEARCH: {
        if ("layout/fragment_main_search_0".equals(tag)) {
          return new SearchResultsBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMENU: {
        if ("layout/fragment_menu_0".equals(tag)) {
          return new ExpandableListBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMODIFYPOSITION: {
        if ("layout/fragment_modify_position_0".equals(tag)) {
          return new OrderTicketBinding3(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_modify_position is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWS: {
        if ("layout/fragment_news_0".equals(tag)) {
          // Last case of the first batch, index 50. Indexes above it have no case in this method.
          return new RecyclerProgressBinding2(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
      }
    }
    // Reached only when the index has no case in this switch. getDataBinder returns this null to
    // its caller.
    return null;
    }

    /**
     * Counterpart of createBindingsBatchOne for indexes 51 to 88, using the same
     * tag-check-then-construct pattern and the same exceptions. Case order inside a switch does
     * not matter, which is why the index-88 case can come first.
     */
    private final ViewDataBinding createBindingsBatchTwo(DataBindingComponent c, View view,
        int localizedLayoutId, Object tag) {
      switch(localizedLayoutId) {
      // Index 88 is dispatched here because (88 - 1) / 50 = 1. A case for it placed in
      // createBindingsBatchOne would never be reached.
      case  LAYOUT_FRAGMENTSTANDALONE: {
        if ("layout/fragment_standalone_0".equals(tag)) {
          return new ListScreenBindingImpl(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_standalone is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONBOARDING: {
        if ("layout/fragment_onboarding_0".equals(tag)) {
          return new OnboardingBinding2(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDER: {
        if ("layout/fragment_order_0".equals(tag)) {
          return new OrderEntryBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERDETAILS: {
        if ("layout/fragment_order_details_0".equals(tag)) {
          return new OrderDetailsBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERRISKWARNING: {
        if ("layout/fragment_order_risk_warning_0".equals(tag)) {
          return new RiskWarningBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_risk_warning is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERTABS: {
        if ("layout/fragment_order_tabs_0".equals(tag)) {
          return new FragmentOrderTabsBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_tabs is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHRESULTLIST: {
        if ("layout/fragment_search_result_list_0".equals(tag)) {
          return new ListProgressBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_result_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIGNIN: {
        if ("layout/fragment_sign_in_0".equals(tag)) {
          // Example trace: resource id fragment_sign_in maps to index 57, (57 - 1) / 50 = 1
          // selects this method, and tag "layout/fragment_sign_in_0" yields this binding.
          return new LoginBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sign_in is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIGNUP: {
        if ("layout/fragment_sign_up_0".equals(tag)) {
          return new FragmentRegisterBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sign_up is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIMPLECREDITCARDVERIFICATION: {
        if ("layout/fragment_simple_credit_card_verification_0".equals(tag)) {
          return new VerifyCreditCardBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_simple_credit_card_verification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTATISTICS: {
        if ("layout/fragment_statistics_0".equals(tag)) {
          return new StatisticsFragmentBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_statistics is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUPLOADID: {
        if ("layout/fragment_upload_id_0".equals(tag)) {
          return new UploadIdDocumentsBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_upload_id is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUPLOADOTHERDOCUMENT: {
        if ("layout/fragment_upload_other_document_0".equals(tag)) {
          return new FragmentUploadOtherDocumentBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_upload_other_document is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUPLOADRESIDENCEID: {
        if ("layout/fragment_upload_residence_id_0".equals(tag)) {
          return new UploadResidenceIdBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_upload_residence_id is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERIFICATIONCENTER: {
        if ("layout/fragment_verification_center_0".equals(tag)) {
          return new CreditCardsBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_verification_center is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWATCHLIST: {
        if ("layout/fragment_watchlist_0".equals(tag)) {
          //out: return new FragmentWatchlistBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for fragment_watchlist is invalid. Received: " + tag);
      }
      case  LAYOUT_INSTRUMENTITEM: {
        if ("layout/instrument_item_0".equals(tag)) {
          return new CosmosBuySellBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for instrument_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPROGRESSBARWITHTEXT: {
        if ("layout/layout_progress_bar_with_text_0".equals(tag)) {
          return new LoadingBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for layout_progress_bar_with_text is invalid. Received: " + tag);
      }
      case  LAYOUT_LINEARREGPOPUPVIEW: {
        if ("layout/linear_reg_popup_view_0".equals(tag)) {
          return new LinearRegPopupViewBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for linear_reg_popup_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUCHILDITEM: {
        if ("layout/menu_child_item_0".equals(tag)) {
          return new TextPairLayoutBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for menu_child_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUHEADERITEM: {
        if ("layout/menu_header_item_0".equals(tag)) {
          return new HeaderBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for menu_header_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUPARENTITEM: {
        if ("layout/menu_parent_item_0".equals(tag)) {
          return new ImagePanelBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for menu_parent_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERPRICESECTION: {
        if ("layout/order_price_section_0".equals(tag)) {
          // Wrapped in a one-element array like the other array-built bindings, since this
          // constructor expects View[].
          return new OrderQuantityBinding(c, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for order_price_section is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERQUANTITYSECTION: {
        if ("layout/order_quantity_section_0".equals(tag)) {
          // Index 73 has no View[] case, so this layout can only be bound through the single-view
          // overload.
          return new OrderDetailsBinding2(c, view);
        }
        throw new IllegalArgumentException("The tag for order_quantity_section is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERSELLBUYSECTION: {
        if ("layout/order_sell_buy_section_0".equals(tag)) {
          // Same one-element wrapping. The seven layouts wrapped this way in the two batch methods
          // are exactly the seven handled by the View[] overload.
          return new ToggleButtonsBinding(c, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for order_sell_buy_section is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERSTOPLOSSSECTION: {
        if ("layout/order_stop_loss_section_0".equals(tag)) {
          return new OrderStopLossSectionBinding(c, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for order_stop_loss_section is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERTAKEPROFITSECTION: {
        if ("layout/order_take_profit_section_0".equals(tag)) {
          return new OrderLevelsBinding(c, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for order_take_profit_section is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERSLISTPLACEHOLDER: {
        if ("layout/orders_list_placeholder_0".equals(tag)) {
          return new EmptyOrdersBinding(c, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for orders_list_placeholder is invalid. Received: " + tag);
      }
      case  LAYOUT_POSITIONSLISTPLACEHOLDER: {
        if ("layout/positions_list_placeholder_0".equals(tag)) {
          // Last of the seven array-built layouts; indexes 79 to 87 after it take a single View
          // again.
          return new PositionsListPlaceholderBinding(c, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for positions_list_placeholder is invalid. Received: " + tag);
      }
      case  LAYOUT_POSITIONSTOURPOPUP: {
        if ("layout/positions_tour_popup_0".equals(tag)) {
          return new TakeTourBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for positions_tour_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHFILTERSECTION: {
        if ("layout/search_filter_section_0".equals(tag)) {
          return new SpinnerBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for search_filter_section is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHITEM: {
        if ("layout/search_item_0".equals(tag)) {
          return new SearchItemBinding2(c, view);
        }
        throw new IllegalArgumentException("The tag for search_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTABLEBOTTOMSHEETLISTITEM: {
        if ("layout/selectable_bottom_sheet_list_item_0".equals(tag)) {
          return new TextOnlyBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for selectable_bottom_sheet_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SERVERSELECTORDIALOG: {
        if ("layout/server_selector_dialog_0".equals(tag)) {
          return new BuildBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for server_selector_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SOCIALBUTTONS: {
        if ("layout/social_buttons_0".equals(tag)) {
          return new SocialLoginBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for social_buttons is invalid. Received: " + tag);
      }
      case  LAYOUT_UNAUTHORIZEDUSERHEADER: {
        if ("layout/unauthorized_user_header_0".equals(tag)) {
          return new BrandLogoBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for unauthorized_user_header is invalid. Received: " + tag);
      }
      case  LAYOUT_UPLOADOTHERDOCUMENTHEADERITEM: {
        if ("layout/upload_other_document_header_item_0".equals(tag)) {
          return new UploadHeaderBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for upload_other_document_header_item is invalid. Received: " + tag);
      }
      case  LAYOUT_UPLOADOTHERDOCUMENTSELECTORSITEM: {
        if ("layout/upload_other_document_selectors_item_0".equals(tag)) {
          // Index 87 is the highest handled by batch two apart from 88, which is matched at the
          // top of this switch.
          return new UploadDocumentBinding(c, view);
        }
        throw new IllegalArgumentException("The tag for upload_other_document_selectors_item is invalid. Received: " + tag);
      }
    }
    // Reached only for an index without a case in this switch.
    return null;
    }

    /**
     * Builds bindings for layouts whose binding class takes several root views. Only the first
     * view's tag is checked; the others are handed to the constructor without a tag check. Layout
     * ids known to this mapper but not among the seven cases below return null, as do unknown ids.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent c, View[] view, int layoutId) {
      // A null or empty array returns null before any lookup, so view[0] below is always in range.
      if(view == null || view.length == 0) {
        return null;
      }
      // The same lookup as the single-view overload, with 0 meaning the id was never registered.
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if(localizedLayoutId > 0) {
        // Only element 0 supplies the tag. A null tag on it throws RuntimeException even if later
        // elements are tagged.
        final Object tag = view[0].getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // No batching here, because only seven indexes have cases. Any other registered index
        // leaves the switch and reaches the null return.
        switch(localizedLayoutId) {
          // The same exact-string check as in the single-view path, so a tag accepted there for
          // this layout is accepted here too.
          case  LAYOUT_ALERTSLISTPLACEHOLDER: {
            if ("layout/alerts_list_placeholder_0".equals(tag)) {
              return new EmptyAlertsBinding(c, view);
            }
            throw new IllegalArgumentException("The tag for alerts_list_placeholder is invalid. Received: " + tag);
          }
          case  LAYOUT_ORDERPRICESECTION: {
            if ("layout/order_price_section_0".equals(tag)) {
              // Receives the caller's array as is; the single-view path builds the same class from
              // a one-element array.
              return new OrderQuantityBinding(c, view);
            }
            throw new IllegalArgumentException("The tag for order_price_section is invalid. Received: " + tag);
          }
          case  LAYOUT_ORDERSELLBUYSECTION: {
            if ("layout/order_sell_buy_section_0".equals(tag)) {
              return new ToggleButtonsBinding(c, view);
            }
            throw new IllegalArgumentException("The tag for order_sell_buy_section is invalid. Received: " + tag);
          }
          case  LAYOUT_ORDERSTOPLOSSSECTION: {
            if ("layout/order_stop_loss_section_0".equals(tag)) {
              return new OrderStopLossSectionBinding(c, view);
            }
            throw new IllegalArgumentException("The tag for order_stop_loss_section is invalid. Received: " + tag);
          }
          case  LAYOUT_ORDERTAKEPROFITSECTION: {
            if ("layout/order_take_profit_section_0".equals(tag)) {
              return new OrderLevelsBinding(c, view);
            }
            throw new IllegalArgumentException("The tag for order_take_profit_section is invalid. Received: " + tag);
          }
          case  LAYOUT_ORDERSLISTPLACEHOLDER: {
            if ("layout/orders_list_placeholder_0".equals(tag)) {
              return new EmptyOrdersBinding(c, view);
            }
            throw new IllegalArgumentException("The tag for orders_list_placeholder is invalid. Received: " + tag);
          }
          case  LAYOUT_POSITIONSLISTPLACEHOLDER: {
            if ("layout/positions_list_placeholder_0".equals(tag)) {
              return new PositionsListPlaceholderBinding(c, view);
            }
            throw new IllegalArgumentException("The tag for positions_list_placeholder is invalid. Received: " + tag);
          }
        }
      }
      // Null for an unknown id, or for a known id whose binding is not built from an array.
      return null;
    }

    /**
     * Names a variable id, for the runtime's messages. Ids of other modules give null.
     */
    @Override
    public String convertBrIdToString(int localId) {
      // SparseArray.get returns null for an id never put in InnerBrLookup. The first call here
      // loads that holder class and runs its static block.
      return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Turns a root tag such as "layout/fragment_sign_in_0" into its layout resource id, which
     * DataBindingUtil.bind(View) needs; 0 for a null or unknown tag.
     */
    @Override
    public int getLayoutId(String tag) {
      // Short-circuits a null tag. HashMap.get(null) would also give null here and so the same 0,
      // but the explicit test avoids the lookup.
      if (tag == null) {
        return 0;
      }
      // The first call initializes InnerLayoutIdLookup and fills its map. An unknown tag, such as
      // "layout/fragment_home_1", yields null.
      Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
      // The conditional has type int. When layoutId is null the 0 branch is taken, so the Integer
      // is never unboxed and no NullPointerException can occur.
      return layoutId == null ? 0 : layoutId;
    }

    /**
     * Holder whose static block runs only when convertBrIdToString first reads sKeys, following
     * Java class-initialization rules, so the variable names are built lazily and once.
     */
    private static class InnerBrLookup {
      /**
       * Capacity 31 matches the 31 put calls below. Keys are BindingVariables ids; a duplicate id
       * would keep only the later name.
       */
      static final SparseArray<String> sKeys = new SparseArray<String>(31);

      static {
        // _all is the id the androidx observable notifications use to mean that every property
        // changed, so it is named like any other variable.
        sKeys.put(BindingVariables._all, "_all");
        sKeys.put(BindingVariables.application, "application");
        sKeys.put(BindingVariables.backAction, "backAction");
        sKeys.put(BindingVariables.completed, "completed");
        sKeys.put(BindingVariables.data, "data");
        sKeys.put(BindingVariables.documentType, "documentType");
        sKeys.put(BindingVariables.enabledState, "enabledState");
        sKeys.put(BindingVariables.feedItem, "feedItem");
        sKeys.put(BindingVariables.formState, "formState");
        sKeys.put(BindingVariables.item, "item");
        sKeys.put(BindingVariables.itemModel, "itemModel");
        sKeys.put(BindingVariables.localization, "localization");
        sKeys.put(BindingVariables.maxValue, "maxValue");
        sKeys.put(BindingVariables.minValue, "minValue");
        sKeys.put(BindingVariables.orderInputViewModel, "orderInputViewModel");
        sKeys.put(BindingVariables.orderViewModel, "orderViewModel");
        sKeys.put(BindingVariables.paymentModel, "paymentModel");
        sKeys.put(BindingVariables.priceModel, "priceModel");
        sKeys.put(BindingVariables.progress, "progress");
        sKeys.put(BindingVariables.settingsState, "settingsState");
        sKeys.put(BindingVariables.showBack, "showBack");
        sKeys.put(BindingVariables.sideModel, "sideModel");
        sKeys.put(BindingVariables.standaloneViewModel, "standaloneViewModel");
        sKeys.put(BindingVariables.state, "state");
        sKeys.put(BindingVariables.statisticsViewModel, "statisticsViewModel");
        sKeys.put(BindingVariables.status, "status");
        sKeys.put(BindingVariables.subtitleText, "subtitleText");
        sKeys.put(BindingVariables.title, "title");
        sKeys.put(BindingVariables.titleText, "titleText");
        sKeys.put(BindingVariables.viewModel, "viewModel");
        // 31st and last entry, matching the SparseArray capacity.
        sKeys.put(BindingVariables.visible, "visible");
      }
    }

    /**
     * Holder for the tag-to-resource-id map that getLayoutId reads. Its static block runs on first
     * access, not when DataBinderMapperImpl itself is loaded.
     */
    private static class InnerLayoutIdLookup {
      /**
       * HashMap rounds an initial capacity of 87 up to a 128-slot table with a resize threshold of
       * 128 × 0.75 = 96, so the 88 entries below fit without rehashing.
       */
      static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(87);

      static {
        // Each key is the exact tag that the matching case in createBindingsBatchOne or
        // createBindingsBatchTwo accepts, and each value is the resource id put into
        // INTERNAL_LAYOUT_ID_LOOKUP. A tag therefore leads through getLayoutId to the id that
        // getDataBinder needs to reach the same case.
        sKeys.put("layout/account_info_item_0", ResourceIds.account_info_item);
        sKeys.put("layout/activity_cosmos_main_0", ResourceIds.activity_cosmos_main);
        sKeys.put("layout/activity_dynamic_linear_registration_0", ResourceIds.activity_dynamic_linear_registration);
        sKeys.put("layout/activity_unauthorized_user_0", ResourceIds.activity_unauthorized_user);
        // fragment_standalone's tag sits fifth, as in INTERNAL_LAYOUT_ID_LOOKUP. HashMap ignores
        // insertion order, so this placement has no effect.
        sKeys.put("layout/fragment_standalone_0", ResourceIds.fragment_standalone);
        sKeys.put("layout/alert_reminder_fields_0", ResourceIds.alert_reminder_fields);
        sKeys.put("layout/alert_type_item_0", ResourceIds.alert_type_item);
        sKeys.put("layout/alert_value_reaches_fields_0", ResourceIds.alert_value_reaches_fields);
        sKeys.put("layout/alerts_list_placeholder_0", ResourceIds.alerts_list_placeholder);
        sKeys.put("layout/banner_layout_0", ResourceIds.banner_layout);
        sKeys.put("layout/banner_pending_bonus_layout_0", ResourceIds.banner_pending_bonus_layout);
        sKeys.put("layout/bet_list_item_0", ResourceIds.bet_list_item);
        sKeys.put("layout/bet_list_item_aggregation_0", ResourceIds.bet_list_item_aggregation);
        sKeys.put("layout/bet_list_item_alert_0", ResourceIds.bet_list_item_alert);
        sKeys.put("layout/bet_list_item_header_0", ResourceIds.bet_list_item_header);
        sKeys.put("layout/bottom_navigation_layout_0", ResourceIds.bottom_navigation_layout);
        sKeys.put("layout/category_item_0", ResourceIds.category_item);
        sKeys.put("layout/chart_trading_content_0", ResourceIds.chart_trading_content);
        sKeys.put("layout/content_upload_document_horizontal_progress_bar_0", ResourceIds.content_upload_document_horizontal_progress_bar);
        sKeys.put("layout/content_upload_documents_attached_0", ResourceIds.content_upload_documents_attached);
        sKeys.put("layout/content_upload_documents_selectors_0", ResourceIds.content_upload_documents_selectors);
        sKeys.put("layout/cosmos_banner_layout_0", ResourceIds.cosmos_banner_layout);
        sKeys.put("layout/custom_server_dialog_0", ResourceIds.custom_server_dialog);
        sKeys.put("layout/default_toolbar_0", ResourceIds.default_toolbar);
        sKeys.put("layout/expandable_toolbar_0", ResourceIds.expandable_toolbar);
        sKeys.put("layout/expandable_toolbar_hint_popup_0", ResourceIds.expandable_toolbar_hint_popup);
        sKeys.put("layout/feed_item_layout_0", ResourceIds.feed_item_layout);
        sKeys.put("layout/fragment_alert_editor_0", ResourceIds.fragment_alert_editor);
        sKeys.put("layout/fragment_base_search_0", ResourceIds.fragment_base_search);
        sKeys.put("layout/fragment_bet_0", ResourceIds.fragment_bet);
        sKeys.put("layout/fragment_bet_list_0", ResourceIds.fragment_bet_list);
        sKeys.put("layout/fragment_categories_list_0", ResourceIds.fragment_categories_list);
        sKeys.put("layout/fragment_category_tabs_0", ResourceIds.fragment_category_tabs);
        sKeys.put("layout/fragment_change_password_0", ResourceIds.fragment_change_password);
        sKeys.put("layout/fragment_chart_menu_0", ResourceIds.fragment_chart_menu);
        sKeys.put("layout/fragment_chart_settings_0", ResourceIds.fragment_chart_settings);
        sKeys.put("layout/fragment_commentary_0", ResourceIds.fragment_commentary);
        sKeys.put("layout/fragment_credit_card_verification_0", ResourceIds.fragment_credit_card_verification);
        sKeys.put("layout/fragment_document_sample_0", ResourceIds.fragment_document_sample);
        sKeys.put("layout/fragment_feed_details_0", ResourceIds.fragment_feed_details);
        sKeys.put("layout/fragment_feeds_0", ResourceIds.fragment_feeds);
        sKeys.put("layout/fragment_forgot_password_0", ResourceIds.fragment_forgot_password);
        sKeys.put("layout/fragment_home_0", ResourceIds.fragment_home);
        sKeys.put("layout/fragment_instrument_chart_0", ResourceIds.fragment_instrument_chart);
        sKeys.put("layout/fragment_instrument_details_0", ResourceIds.fragment_instrument_details);
        sKeys.put("layout/fragment_instrument_list_0", ResourceIds.fragment_instrument_list);
        sKeys.put("layout/fragment_instrument_trading_chart_0", ResourceIds.fragment_instrument_trading_chart);
        sKeys.put("layout/fragment_main_search_0", ResourceIds.fragment_main_search);
        sKeys.put("layout/fragment_menu_0", ResourceIds.fragment_menu);
        sKeys.put("layout/fragment_modify_position_0", ResourceIds.fragment_modify_position);
        sKeys.put("layout/fragment_news_0", ResourceIds.fragment_news);
        sKeys.put("layout/fragment_onboarding_0", ResourceIds.fragment_onboarding);
        sKeys.put("layout/fragment_order_0", ResourceIds.fragment_order);
        sKeys.put("layout/fragment_order_details_0", ResourceIds.fragment_order_details);
        sKeys.put("layout/fragment_order_risk_warning_0", ResourceIds.fragment_order_risk_warning);
        sKeys.put("layout/fragment_order_tabs_0", ResourceIds.fragment_order_tabs);
        sKeys.put("layout/fragment_search_result_list_0", ResourceIds.fragment_search_result_list);
        // Example: "layout/fragment_sign_in_0" gives ResourceIds.fragment_sign_in, which
        // INTERNAL_LAYOUT_ID_LOOKUP turns into index 57.
        sKeys.put("layout/fragment_sign_in_0", ResourceIds.fragment_sign_in);
        sKeys.put("layout/fragment_sign_up_0", ResourceIds.fragment_sign_up);
        sKeys.put("layout/fragment_simple_credit_card_verification_0", ResourceIds.fragment_simple_credit_card_verification);
        sKeys.put("layout/fragment_statistics_0", ResourceIds.fragment_statistics);
        sKeys.put("layout/fragment_upload_id_0", ResourceIds.fragment_upload_id);
        sKeys.put("layout/fragment_upload_other_document_0", ResourceIds.fragment_upload_other_document);
        sKeys.put("layout/fragment_upload_residence_id_0", ResourceIds.fragment_upload_residence_id);
        sKeys.put("layout/fragment_verification_center_0", ResourceIds.fragment_verification_center);
        sKeys.put("layout/fragment_watchlist_0", ResourceIds.fragment_watchlist);
        sKeys.put("layout/instrument_item_0", ResourceIds.instrument_item);
        sKeys.put("layout/layout_progress_bar_with_text_0", ResourceIds.layout_progress_bar_with_text);
        sKeys.put("layout/linear_reg_popup_view_0", ResourceIds.linear_reg_popup_view);
        sKeys.put("layout/menu_child_item_0", ResourceIds.menu_child_item);
        sKeys.put("layout/menu_header_item_0", ResourceIds.menu_header_item);
        sKeys.put("layout/menu_parent_item_0", ResourceIds.menu_parent_item);
        // Tags of array-built layouts are stored like the others. getLayoutId does not tell
        // single-root and multi-root layouts apart.
        sKeys.put("layout/order_price_section_0", ResourceIds.order_price_section);
        sKeys.put("layout/order_quantity_section_0", ResourceIds.order_quantity_section);
        sKeys.put("layout/order_sell_buy_section_0", ResourceIds.order_sell_buy_section);
        sKeys.put("layout/order_stop_loss_section_0", ResourceIds.order_stop_loss_section);
        sKeys.put("layout/order_take_profit_section_0", ResourceIds.order_take_profit_section);
        sKeys.put("layout/orders_list_placeholder_0", ResourceIds.orders_list_placeholder);
        sKeys.put("layout/positions_list_placeholder_0", ResourceIds.positions_list_placeholder);
        sKeys.put("layout/positions_tour_popup_0", ResourceIds.positions_tour_popup);
        sKeys.put("layout/search_filter_section_0", ResourceIds.search_filter_section);
        sKeys.put("layout/search_item_0", ResourceIds.search_item);
        sKeys.put("layout/selectable_bottom_sheet_list_item_0", ResourceIds.selectable_bottom_sheet_list_item);
        sKeys.put("layout/server_selector_dialog_0", ResourceIds.server_selector_dialog);
        sKeys.put("layout/social_buttons_0", ResourceIds.social_buttons);
        sKeys.put("layout/unauthorized_user_header_0", ResourceIds.unauthorized_user_header);
        sKeys.put("layout/upload_other_document_header_item_0", ResourceIds.upload_other_document_header_item);
        // 88th entry. The 88 layout names here match the 88 names in INTERNAL_LAYOUT_ID_LOOKUP one
        // to one.
        sKeys.put("layout/upload_other_document_selectors_item_0", ResourceIds.upload_other_document_selectors_item);
      }
    }
  }
