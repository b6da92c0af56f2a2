/*
 * Holds one feed's items both as a flat list and grouped by wire name, and tracks a current item,
 * a current source and the last response code. updateDataList records the code, empties both
 * collections and hands the response to a FeedListParser that calls back into this holder.
 * onParseFinish refills the data and raises FEED_DATA, while the error, no-content and
 * parse-failure callbacks leave it empty. Subclasses supply the event name for current-item
 * changes and a configured fetch switch.
 */
package com.fenvetro.dxmobile.cosmos.feeds;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmobile.cosmos.rest.model.FeedListItemModel;
import com.fenvetro.dxmobile.cosmos.rest.parsers.FeedListParser;
import com.fenvetro.dxmobile.cosmos.rest.parsers.JsonParseListener;
import com.fenvetro.dxmobile.markets.api.rest.FreeFormResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class BaseFeedDataHolder extends DataHolder implements JsonParseListener<FeedListItemModel[]> {

    public static final String FEED_DATA = "feed_data_updated";
    /**
     * Status before any response is stored; fetchAllowed permits a fetch only while status still
     * equals it.
     */
    private static final int UNDEFINED_CODE = -1;
    public static final long REAL_TIME_UPDATE_PERIOD = TimeUnit.MINUTES.toMillis(1);
    public static final long LONG_UPDATE_PERIOD = TimeUnit.MINUTES.toMillis(15);
    /**
     * Shared fallback from getCurrentItemById when no id matches, so callers get a model instead
     * of null.
     */
    private static final FeedListItemModel EMPTY_MODEL = new FeedListItemModel();

    private Map<String, List<FeedListItemModel>> dataMap = new HashMap<>();
    private List<FeedListItemModel> dataList = new ArrayList<>();
    private String currentSource;
    private int status = UNDEFINED_CODE;
    private String currentItemId = "";
    private long lastUpdate;
    private final FeedListParser parser = new FeedListParser();

    public BaseFeedDataHolder(DXMarketApplication app) {
        super(app);
        parser.setParseListener(this);
    }

    private void clearData(){
        dataList.clear();
        dataMap.clear();
    }

    /**
     * Groups items by wire name and keeps input order inside each group; a null wire becomes a
     * null key, which HashMap accepts.
     */
    private Map<String, List<FeedListItemModel>> sortFeedBySources(FeedListItemModel[] feedListItemModels) {
        Map<String,List<FeedListItemModel>> sortedMap = new HashMap<>();
        String key;
        for(FeedListItemModel model : feedListItemModels){
            key = model.getWire();
            if(sortedMap.containsKey(key)){
                sortedMap.get(key).add(model);
            } else {
                List<FeedListItemModel> sourceList = new ArrayList<>();
                sourceList.add(model);
                sortedMap.put(key, sourceList);
            }
        }
        return sortedMap;
    }

    protected abstract String getCurrentItemChangedEventName();

    protected abstract boolean configuredFetchAllowed();

    public boolean fetchAllowed() {
        // Once updateDataList stores a response code other than -1, this returns false whatever
        // the configured flag says.
        return status == UNDEFINED_CODE && configuredFetchAllowed();
    }

    public List<FeedListItemModel> getAllData() {
        return dataList;
    }

    /**
     * A linear scan of the flat list; it returns EMPTY_MODEL when nothing matches, including when
     * no data is loaded.
     */
    public FeedListItemModel getCurrentItemById(String itemId) {
        for(FeedListItemModel model : dataList){
            if(model.getId().equals(itemId)){
                return model;
            }
        }
        return EMPTY_MODEL;
    }

    public String getCurrentItemId() {
        return currentItemId;
    }

    public String getCurrentSource() {
        return currentSource;
    }

    public Map<String, List<FeedListItemModel>> getDataMap() {
        return dataMap;
    }

    public boolean isDataAvailable(){
        return !dataMap.isEmpty();
    }

    public void notifyCurrentItemChanged() {
        dataChanged(getCurrentItemChangedEventName());
    }

    @Override
    public void onActionError() {
        clearData();
    }

    @Override
    public void onNoContent() {
        clearData();
    }

    @Override
    public void onParseException() {
        clearData();
    }

    /**
     * Example: with LONG_UPDATE_PERIOD (900000 ms) and lastUpdate still 0 before any fetch, the
     * elapsed time exceeds the period, so the first check asks for an update.
     */
    public boolean requireUpdate(long updatePeriod) {
        return System.currentTimeMillis() - lastUpdate > updatePeriod;
    }

    public void setCurrentItemId(String currentItemid) {
        this.currentItemId = currentItemid;
    }

    public void setCurrentSource(String sourceId) {
        this.currentSource = sourceId;
    }

    public void updateDataList(FreeFormResponse response) {
        status = response.getResponseCode();
        dataList.clear();
        dataMap.clear();
        // lastUpdate is stamped after the parser returns, whatever outcome it reported, so a
        // failed fetch also restarts the update period.
        parser.handleResponse(response);
        lastUpdate = System.currentTimeMillis();
    }

    @Override
    public void onParseFinish(FeedListItemModel[] feedListItemModels) {
        dataList.clear();
        Collections.addAll(dataList, feedListItemModels);
        // dataMap is replaced by a new map rather than refilled, so a map obtained earlier from
        // getDataMap keeps the old grouping.
        dataMap = sortFeedBySources(feedListItemModels);
        dataChanged(FEED_DATA);
    }

}
