package app.cosmos.events

import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor

/**
 * The app's event processors start from the Cosmos default processor, which handles no event;
 * each overrides the events it takes.
 */
typealias EventProcessor = DefaultCosmosEventProcessor
