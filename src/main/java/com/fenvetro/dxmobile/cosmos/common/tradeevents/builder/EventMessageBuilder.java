package com.fenvetro.dxmobile.cosmos.common.tradeevents.builder;

import com.fenvetro.dxmarket.client.util.CharSequenceBuilder;

/**
 * Writes the popup text of one trade event.
 */
public interface EventMessageBuilder {

    void writeMessage(CharSequenceBuilder builder);
}
