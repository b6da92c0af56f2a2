/*
 * Ties the trading-instruments list screen to the shared my-trading data holder, keeping its
 * checked row, scroll position and empty-state panel in step with that holder. The constructor
 * forwards list events to the given listener and registers this holder with the data holder;
 * onDestroy undoes that registration. Data-holder changes pass through an event processor, and
 * each adapter change re-checks the row whose symbol matches the holder's current instrument.
 */
package com.fenvetro.dxmobile.cosmos.ui.mytrading;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.DefaultUIEventProcessor;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmarket.client.ui.generic.list.GenericListAdapter;
import com.fenvetro.dxmarket.client.util.TextUtils;
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentItemTO;
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils;

import app.binding.adapters.DataHolders;
import app.resources.ColorIds;
import app.resources.DrawableRes;
import app.resources.StringIds;
import app.resources.ViewIds;

public class TradingInstrumentsListViewHolder extends SimpleViewHolder {
    private final TradingInstrumentsListView listView;
    private UIEventProcessor processor;
    private View bottomChartView;

    private View emptyStateView;
    private TextView emptyStateMainTextView;
    private ImageView emptyStateMainImageView;
    private TextView emptyStateDescriptionTextView;

    public TradingInstrumentsListViewHolder(Context context, View view,
                                            UIEventListener uiEventListener) {
        super(context, view, uiEventListener);

        // Built before listView is assigned; it only reads listView inside process, so it must not
        // run before the lookups below.
        processor = new DefaultUIEventProcessor() {
            @Override
            public boolean process(DataHolderChangedEvent event) {
                // Only a "Scroll" change moves the list, but every data-holder change re-evaluates
                // the empty state and is reported as handled.
                if (event.getDataName().equals("Scroll")) {
                    listView.smoothScrollToPosition(listView.getCheckedItemPosition());
                }
                checkEmptyState();
                return true;
            }
        };

        listView = view.findViewById(ViewIds.tradingInstrumentsList);
        bottomChartView = view.findViewById(ViewIds.bottomChart);

        emptyStateView = view.findViewById(ViewIds.emptyState);
        emptyStateMainTextView = view.findViewById(ViewIds.emptyStateMainText);
        emptyStateDescriptionTextView = view.findViewById(ViewIds.emptyStateDescriptionText);
        emptyStateMainImageView = view.findViewById(ViewIds.emptyStateMainImage);

        listView.getPerformer().addListener(uiEventListener);
        // After each adapter change, if the checked row does not show the current symbol, the
        // first row matching it ignoring case is checked; if none matches, the checked position
        // stays as it was.
        listView.getAdapter().registerDataSetObserver(new DataSetObserver() {

            @Override
            public void onChanged() {
                if (currentNotChecked()) {
                    for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                        if (listView.getAdapter().getItem(i).getQuote().getInstrument().getSymbol()
                                .equalsIgnoreCase(getCurrentSymbol())) {

                            listView.setItemChecked(i, true);
                            break;
                        }
                    }
                }
            }
        });
        // Registered last, so every view field is set before this holder is added as a listener.
        DataHolders.Companion.getMyTradingDataHolder(getApp()).addListener(this);
    }

    /**
     * After this, onEvent returns false for every event because the processor is null.
     */
    public void onDestroy() {
        DataHolders.Companion.getMyTradingDataHolder(getApp()).removeListener(this);
        this.processor = null;
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // The processor gets the event first and the base class only sees it when the processor
        // declines.
        return processor != null && (event.processBy(processor) || super.onEvent(event));
    }

    public void updateListView() {
        ((TradingInstrumentsListAdapter)listView.getAdapter()).notifyDataSetChangedInternal();
        checkEmptyState();
    }

    /**
     * With filter 0 the empty branch returns without touching visibility, so the views keep
     * whatever state they had.
     */
    private void checkEmptyState() {
        if (listView.getAdapter().isEmpty()) {
            showEmptyStateView(DataHolders.Companion.getMyTradingDataHolder(getApp()).getFilter());
        } else {
            emptyStateView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            bottomChartView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when nothing valid is checked: an empty adapter, a negative position, a position past
     * the end, or a checked row with another symbol. Example: checked position 5 with 3 items
     * gives true.
     */
    private boolean currentNotChecked() {
        GenericListAdapter<TradingInstrumentItemTO> adapter = listView.getAdapter();
        boolean emptyAdapter = adapter.isEmpty();
        int checkedItemPosition = listView.getCheckedItemPosition();
        return emptyAdapter
                || checkedItemPosition < 0
                || checkedItemPosition >= adapter.getCount()
                || !adapter.getItem(checkedItemPosition).getQuote().getInstrument().getSymbol()
                .equalsIgnoreCase(getCurrentSymbol());
    }

    private String getCurrentSymbol() {
        return DataHolders.Companion.getMyTradingDataHolder(getApp()).getInstrument().getSymbol();
    }

    /**
     * type is the data holder's filter. Any value other than 0 to 3 hides the list and chart, but
     * leaves the panel's old texts, because the -1 values fail the check below.
     */
    private void showEmptyStateView(int type) {
        if (type == 0) {
            return;
        }
        listView.setVisibility(View.GONE);
        bottomChartView.setVisibility(View.GONE);
        emptyStateView.setVisibility(View.VISIBLE);

        String description = "";
        int titleResId = -1;
        int icon = -1;
        switch (type) {
            case 3: {
                titleResId = StringIds.emptyTitleFilter3;
                description = getContext().getString(StringIds.emptyDescriptionFilter3);
                icon = DrawableRes.emptyIconFilter3;
                break;
            }
            case 1: {
                titleResId = StringIds.emptyTitleFilter1;
                description = getContext().getString(StringIds.emptyDescriptionFilter1);
                icon = DrawableRes.emptyIconFilter1;
                break;
            }
            case 2: {
                titleResId = StringIds.emptyTitleFilter2;
                description = getContext().getString(StringIds.emptyDescriptionFilter2);
                icon = DrawableRes.emptyIconFilter2;
                break;
            }
        }
        // Texts are replaced only when a case above matched and its description string is
        // non-empty.
        if (!TextUtils.isEmpty(description) && titleResId != -1 && icon != -1) {
            emptyStateMainTextView.setText(titleResId);
            emptyStateDescriptionTextView.setText(description);
            emptyStateMainImageView.setImageResource(icon);
        }

        // Appends an icon after the description text
        if (type == 3){
            int closeDrawableId = CosmosUtils.resolveDrawableIdFromAttr(getContext(), ColorIds.emptyDescriptionIcon);
            ImageSpan closeImageSpan = new ImageSpan(getContext(), closeDrawableId);
            // Two spaces are appended, and the span covers only the last one, so one space
            // separates text and icon. Example: a 10-character description becomes 12 characters,
            // with the icon on index 11.
            SpannableString spannableString = new SpannableString(emptyStateDescriptionTextView.getText().toString() + "  ");
            spannableString.setSpan(closeImageSpan, spannableString.length() - 1, spannableString.length(), 0);
            emptyStateDescriptionTextView.setText(spannableString);
        }
    }
}
