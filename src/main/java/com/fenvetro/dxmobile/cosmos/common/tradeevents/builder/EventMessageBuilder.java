package com.fenvetro.dxmobile.cosmos.common.tradeevents.builder;

import com.fenvetro.dxmarket.client.util.CharSequenceBuilder;

/**
 * Writes the popup title and text of one trade event.
 */
public interface EventMessageBuilder {

    void writeTitle(CharSequenceBuilder builder);

    void writeMessage(CharSequenceBuilder builder);
}
