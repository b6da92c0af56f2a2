/*
 * Base list page of instruments that gives each row a long-press context menu with a remove
 * action. The menu appears only for a logged-in user. Picking the item looks up the row's
 * instrument through the subclass's getInstrumentTOFromAdapter and fires a RemoveInstrumentEvent
 * through the page's performer, leaving the removal itself to whoever handles that event.
 */
package com.fenvetro.dxmarket.client.ui.quote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmarket.client.ui.generic.list.GenericListView;
import com.fenvetro.dxmarket.client.ui.quote.RemoveInstrumentEvent;

import app.resources.StringIds;

public abstract class AbstractQuotesPage<T> extends GenericListView<T> {

    /**
     * Menu item id passed to ContextMenu.add for the remove action.
     */
    private static final int REMOVE_INSTRUMENT = 0x1000;

    protected AbstractQuotesPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registration happens in the constructor, so every subclass gets the menu without calling
        // anything itself.
        requestContextMenuRegistration();
    }

    @Override
    protected void onCreateContextMenu(final ContextMenu contextMenu) {
        // the remove item is offered only in auth state AUTH_LOGGED_IN
        boolean userIsStarted = getApp().getState().getCurrentAuthState() == ApplicationStateHolder.AUTH_LOGGED_IN;
        if (userIsStarted) {
            // The cast assumes the menu was opened on an adapter row; its position picks the
            // instrument whose symbol becomes the menu title.
            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) getContextMenuInfo();
            InstrumentTO instrumentTO = getInstrumentTOFromAdapter(menuInfo.position);
            contextMenu.setHeaderTitle(instrumentTO.getSymbol());
            contextMenu.add(0, REMOVE_INSTRUMENT, 0, StringIds.quotes_remove_instrument).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(final MenuItem item) {
                        // The position is read again from the clicked item's own menu info at
                        // click time.
                        AdapterView.AdapterContextMenuInfo menuInfo =
                            (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                        InstrumentTO instrumentTO = getInstrumentTOFromAdapter(menuInfo.position);
                        getPerformer().fireEvent(new RemoveInstrumentEvent(item, instrumentTO));
                        // Returning true marks the click as handled.
                        return true;
                    }
                });
        }
    }

    /**
     * Subclasses map an adapter position to its instrument; the result is used for both the menu
     * title and the removal event.
     */
    protected abstract InstrumentTO getInstrumentTOFromAdapter(int position);

}
