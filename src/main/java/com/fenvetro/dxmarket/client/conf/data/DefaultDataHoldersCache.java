package com.fenvetro.dxmarket.client.conf.data;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.ui.generic.GenericFragment;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderRequest;

/**
 * The holders of a fragment: asked first from the fragment's listeners (the activity answers with
 * the holders of its scope); when none answers, the fragment keeps its own.
 */
public class DefaultDataHoldersCache implements DataHoldersCache {

    private final GenericFragment fragment;
    private final UIEventPerformer performer;
    private ParentDataHoldersCache own;

    public DefaultDataHoldersCache(GenericFragment fragment, UIEventPerformer performer) {
        this.fragment = fragment;
        this.performer = performer;
    }

    @Override
    public <T extends DataHolder> T getHolder(Class<T> holderClass) {
        DataHolderRequest request = new DataHolderRequest(fragment, holderClass);
        if (performer.fireEvent(request) && request.getHolder() != null) {
            return request.<T>getHolder();
        }
        if (own == null) {
            own = new ParentDataHoldersCache((DXMarketApplication) fragment.requireActivity().getApplication());
        }
        return own.getHolder(holderClass);
    }
}
