package com.fenvetro.dxmobile.cosmos.withdrawal;

import com.fenvetro.dxmarket.client.conf.data.DataHolder;

/**
 * Gives the data holders of the screen it belongs to.
 */
public interface DataHolderAware {
    <DH extends DataHolder> DH getDataHolder(Class<? extends DH> dataHolderClass);
}
