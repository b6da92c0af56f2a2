package com.fenvetro.dxmarket.client.actions;

import android.content.Context;

import com.fenvetro.dxmarket.api.favorites.FavoriteInstrumentsRequestTO;
import com.fenvetro.dxmarket.api.favorites.FavoriteInstrumentsResponseTO;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Sends the user's favourite instruments to the server: the whole list, or the symbols added and
 * deleted. The listener gets the server's list (FavoriteInstrumentsResponseTO).
 */
public class FavoriteInstrumentsAction extends AtomicRequestAction {

    private final FavoriteInstrumentsRequestTO request = new FavoriteInstrumentsRequestTO();

    /**
     * @param isEmptyList whether an empty list means "no favourites" rather than "no list given"
     */
    public FavoriteInstrumentsAction(Context context, UIEventPerformer performer, LiveObjectListener listener,
                                     ListTO favorites, boolean isEmptyList) {
        super(new AndroidActionData(context, performer), listener);
        request.setFavorites(favorites);
        request.setEmptyList(isEmptyList);
    }

    public FavoriteInstrumentsAction(Context context, UIEventPerformer performer, LiveObjectListener listener,
                                     ListTO addedSymbols, ListTO deletedSymbols) {
        super(new AndroidActionData(context, performer), listener);
        request.setAddedSymbols(addedSymbols);
        request.setDeletedSymbols(deletedSymbols);
    }

    @Override
    protected ChangeRequest newRequest() {
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return FavoriteInstrumentsResponseTO.EMPTY;
    }
}
