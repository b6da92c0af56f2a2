/*
 * Stores the two click listeners in fields so they carry over when the adapter is swapped. Setting
 * a listener stores it and also pushes it into the current adapter. setAdapter pushes both stored
 * listeners into any new LeverageAdapter before handing that adapter on. Selection reads and
 * commands go through only when the adapter is a LeverageAdapter. With any other adapter, or none,
 * the selected item is null and selecting does nothing.
 */
package com.fenvetro.dxmobile.cosmos.ui.leverage.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmobile.cosmos.ui.leverage.LeverageAdapter;
import com.fenvetro.dxmobile.cosmos.ui.leverage.LeverageItemWrapper;
import com.fenvetro.dxmobile.cosmos.ui.leverage.OnLeverageItemClickListener;
import com.fenvetro.dxmobile.cosmos.ui.leverage.OnQuestionMarkClickListener;

/**
 * The list of leverages. The click listeners set on it go to every LeverageAdapter it is given.
 */
public class LeverageRecyclerView extends RecyclerView {

    /**
     * Both listeners stay null until they are set, so a LeverageAdapter attached first receives
     * null for each.
     */
    private OnLeverageItemClickListener leverageItemClickListener;
    private OnQuestionMarkClickListener questionMarkClickListener;

    public LeverageRecyclerView(Context context) {
        super(context);
    }

    public LeverageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeverageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLeverageItemClickListener(OnLeverageItemClickListener listener) {
        leverageItemClickListener = listener;
        // The listener is stored before the adapter check, so it is kept even when no
        // LeverageAdapter is attached yet.
        if (getAdapter() instanceof LeverageAdapter) {
            ((LeverageAdapter) getAdapter()).setLeverageItemClickListener(listener);
        }
    }

    public void setQuestionMarkClickListener(OnQuestionMarkClickListener listener) {
        questionMarkClickListener = listener;
        if (getAdapter() instanceof LeverageAdapter) {
            ((LeverageAdapter) getAdapter()).setQuestionMarkClickListener(listener);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The listeners are pushed before super.setAdapter, so they are in place before
        // RecyclerView starts using the adapter.
        if (adapter instanceof LeverageAdapter) {
            ((LeverageAdapter) adapter).setLeverageItemClickListener(leverageItemClickListener);
            ((LeverageAdapter) adapter).setQuestionMarkClickListener(questionMarkClickListener);
        }
        super.setAdapter(adapter);
    }

    /**
     * The selected row, or null when none is (or the adapter is not a LeverageAdapter).
     */
    public LeverageItemWrapper getSelectedItem() {
        return getAdapter() instanceof LeverageAdapter ? ((LeverageAdapter) getAdapter()).getSelectedItem() : null;
    }

    /**
     * Selects the row of the leverage the client has now.
     */
    public void selectActiveItem() {
        // This does nothing without a LeverageAdapter. Otherwise the adapter's own active item is
        // passed back into its selectItem.
        if (getAdapter() instanceof LeverageAdapter) {
            LeverageAdapter adapter = (LeverageAdapter) getAdapter();
            adapter.selectItem(adapter.getActiveItem());
        }
    }
}
