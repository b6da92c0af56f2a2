package com.fenvetro.dxmobile.cosmos.withdrawal;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmarket.api.withdrawal.automatic.WithdrawalHistoryItemTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import start.AppTestRunner;

/**
 * The withdrawal history's rows as the list is told of them: the placeholder row of an empty
 * history and the first or last item share one row.
 */
@RunWith(AppTestRunner.class)
public class WithdrawalHistoryAdapterTest {

    @Test
    public void anItemAddedToTheEmptyHistoryTakesThePlaceholdersRow() {
        WithdrawalHistoryAdapter adapter = new WithdrawalHistoryAdapter(new ArrayList<>(), null, RuntimeEnvironment.getApplication());
        int[] rows = rowsTold(adapter);
        adapter.add(0, new WithdrawalHistoryItemTO());
        assertEquals(adapter.getItemCount(), rows[0]);
    }

    @Test
    public void theLastItemRemovedLeavesItsRowToThePlaceholder() {
        List<WithdrawalHistoryItemTO> items = new ArrayList<>();
        items.add(new WithdrawalHistoryItemTO());
        WithdrawalHistoryAdapter adapter = new WithdrawalHistoryAdapter(items, null, RuntimeEnvironment.getApplication());
        int[] rows = rowsTold(adapter);
        adapter.remove(0);
        assertEquals(adapter.getItemCount(), rows[0]);
    }

    /** The row count a RecyclerView keeps: the adapter's at the start, moved by each insertion and removal told. */
    private static int[] rowsTold(RecyclerView.Adapter<?> adapter) {
        int[] rows = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                rows[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                rows[0] -= itemCount;
            }
        });
        return rows;
    }
}
