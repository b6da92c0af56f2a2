package com.fenvetro.dxmarket.client.ui.generic.event;

/** Something that owns a performer others may listen to. */
public interface UIEventPerformerHolder {

    UIEventPerformer getPerformer();
}
