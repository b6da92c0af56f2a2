package com.fenvetro.dxmobile.cosmos.ui.mytrading;

import android.os.Bundle;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum;

/**
 * State of the trading screen: the list shown (type: popular, favorites, a category ...), the tab
 * filter (0 popular, 1 open positions, 2 orders, 3 favorites), the title of a category list, the
 * instrument picked, and the tab asked for from outside (deep links). Listeners hear "Filter",
 * "ActiveTab", "Instrument" and "Scroll".
 */
public class MyTradingDataHolder extends DataHolder {

    public static final String FILTER = "Filter";
    public static final String ACTIVE_TAB = "ActiveTab";
    public static final String INSTRUMENT = "Instrument";
    public static final String SCROLL = "Scroll";
    private static final String LATEST_TAB_PREFERENCE = "PREF_KEY_LATEST_SELECTED_TAB";

    private static final String KEY_TYPE = "type";
    private static final String KEY_FILTER = "filter";
    private static final String KEY_TITLE = "title";

    private TradingInstrumentsTypeEnum type = TradingInstrumentsTypeEnum.POPULAR;
    private int filter;
    private int activeTab;
    private CharSequence screenTitle = "";
    private InstrumentTO instrument = InstrumentTO.EMPTY;
    private boolean instrumentDetailsDeepLinkActive;

    public MyTradingDataHolder(DXMarketApplication app) {
        super(app);
        // The screen opens on the tab the user chose last.
        filter = app.getDefaultSharedPreferences().getInt(LATEST_TAB_PREFERENCE, 0);
        type = filter == 0 ? TradingInstrumentsTypeEnum.POPULAR : TradingInstrumentsTypeEnum.FAVORITES;
    }

    public TradingInstrumentsTypeEnum getType() {
        return type;
    }

    public void setType(TradingInstrumentsTypeEnum type) {
        this.type = type;
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
        dataChanged(FILTER);
    }

    /**
     * Tells the lists that the type or filter changed, so they reload from their live object.
     */
    public void checkInstruments() {
        dataChanged(FILTER);
    }

    /**
     * A deep link asks for the instrument list of this category path: the trading screen shows
     * that category's list (its title is the path) and reloads.
     */
    public void requestOpenCategoryScreen(String categoryPath) {
        if (categoryPath == null || categoryPath.isEmpty()) {
            return;
        }
        type = TradingInstrumentsTypeEnum.CATEGORY;
        MyTradingUtils.getTradingLO(getApp().getRegistry(), type).setCategory(categoryPath);
        setScreenTitle(categoryPath);
        checkInstruments();
    }

    public int getActiveTab() {
        return activeTab;
    }

    /**
     * Asks the trading screen to switch to the tab (0 popular, 1 positions, 3 favorites).
     */
    public void setActiveTab(int activeTab) {
        this.activeTab = activeTab;
        dataChanged(ACTIVE_TAB);
    }

    public CharSequence getScreenTitle() {
        return screenTitle;
    }

    public void setScreenTitle(String screenTitle) {
        this.screenTitle = screenTitle == null ? "" : screenTitle;
    }

    public InstrumentTO getInstrument() {
        return instrument;
    }

    public void setInstrumentTO(InstrumentTO instrument) {
        this.instrument = instrument == null ? InstrumentTO.EMPTY : instrument;
        dataChanged(INSTRUMENT);
    }

    /**
     * Brings the picked instrument's row into view.
     */
    public void setScroll() {
        dataChanged(SCROLL);
    }

    public boolean isInstrumentDetailsDeepLinkActive() {
        return instrumentDetailsDeepLinkActive;
    }

    public void setInstrumentDetailsDeepLinkActive(boolean instrumentDetailsDeepLinkActive) {
        this.instrumentDetailsDeepLinkActive = instrumentDetailsDeepLinkActive;
    }

    @Override
    public Bundle save() {
        Bundle bundle = super.save();
        bundle.putInt(KEY_TYPE, type.ordinal());
        bundle.putInt(KEY_FILTER, filter);
        bundle.putCharSequence(KEY_TITLE, screenTitle);
        return bundle;
    }

    @Override
    public void restore(Bundle savedInstanceState) {
        super.restore(savedInstanceState);
        type = TradingInstrumentsTypeEnum.valueOf(savedInstanceState.getInt(KEY_TYPE));
        filter = savedInstanceState.getInt(KEY_FILTER);
        CharSequence title = savedInstanceState.getCharSequence(KEY_TITLE);
        screenTitle = title == null ? "" : title;
    }

    @Override
    public void clear() {
        instrument = InstrumentTO.EMPTY;
        instrumentDetailsDeepLinkActive = false;
    }
}
