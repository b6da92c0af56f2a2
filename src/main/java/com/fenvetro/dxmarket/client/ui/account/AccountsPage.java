/*
 * Shows accounts in a generic list and turns a row click into an AccountListClickedEvent. The
 * constructor registers a data observer that selects the account automatically when a change
 * leaves exactly one item. The observer holds the page only weakly. It unregisters itself at the
 * first change after the page is gone.
 */
package com.fenvetro.dxmarket.client.ui.account;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmarket.client.ui.generic.list.GenericListAdapter;
import com.fenvetro.dxmarket.client.ui.generic.list.GenericListView;

import java.lang.ref.WeakReference;

/**
 * The accounts page to show list of accounts.
 */
public class AccountsPage extends GenericListView<AccountTO> {
    /**
     * Static and holding the page through a WeakReference, so the adapter's observer list does not
     * keep the page reachable.
     */
    private static class WeakObserver extends DataSetObserver {
        private final WeakReference<AccountsPage> mPage;
        private final GenericListAdapter<AccountTO> mAdapter;

        private WeakObserver(AccountsPage page) {
            mPage = new WeakReference<>(page);
            mAdapter = page.getAdapter();
        }

        @Override
        public void onChanged() {
            AccountsPage page = mPage.get();
            // The page has been collected, so the observer detaches itself and is not called on
            // later changes.
            if (page == null) {
                mAdapter.unregisterDataSetObserver(this);
                return;
            }

            // Select the only account automatically
            if (mAdapter.getCount() == 1) {
                // Example: an update that leaves one account calls onItemPressed(null, 0),
                // pressing row 0 without a view. With zero or two accounts nothing happens.
                page.onItemPressed(null, 0);
            }
        }
    }

    public AccountsPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAdapter().registerDataSetObserver(new WeakObserver(this));
    }

    @Override
    public GenericListAdapter<AccountTO> newAdapter(int textViewResourceId) {
        return new AccountsListAdapter(getContext(), textViewResourceId, this);
    }

    @Override
    protected UIListClickedEvent<AccountTO> newUIListClickedEvent(AccountTO listItem, int index) {
        return new AccountListClickedEvent(this, listItem);
    }

    public static class AccountListClickedEvent extends UIListClickedEvent<AccountTO> {
        public AccountListClickedEvent(Object source, AccountTO selectedItem) {
            super(source, selectedItem);
        }

        @Override
        public boolean processBy(UIEventProcessor processor) {
            // Double dispatch: the process overload that matches AccountListClickedEvent handles
            // the event, and its result is returned unchanged.
            return processor.process(this);
        }
    }

    @Override
    protected String getDefaultListItemLayoutName() {
        // Name of the row layout used for account items when no other layout is supplied.
        return "account_list_item";
    }

}
