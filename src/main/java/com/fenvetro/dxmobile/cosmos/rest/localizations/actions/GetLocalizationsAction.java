/*
 * Runs a REST call with no screen: the constructor builds a DefaultRequestContext from the
 * application, installs a LocalizationsParser and a parse listener, and names the localizations
 * service and path. The parse listener stores a non-null result in the application's localization
 * service; each of its four outcomes then calls finished(), which runs the Runnable given to
 * withParseFinishListener if one was set.
 */
package com.fenvetro.dxmobile.cosmos.rest.localizations.actions;

import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.rest.BaseRestAction;
import com.fenvetro.dxmobile.cosmos.rest.DefaultRequestContext;
import com.fenvetro.dxmobile.cosmos.rest.parsers.CustomJsonParser;
import com.fenvetro.dxmobile.cosmos.rest.parsers.JsonParseListener;
import com.fenvetro.dxmobile.cosmos.rest.parsers.LocalizationsParser;

import java.util.HashMap;

/**
 * Fetches the texts of the client's company (key to text) and hands them to the localization
 * service; the finish listener then runs, whatever the outcome.
 */
public class GetLocalizationsAction extends BaseRestAction<HashMap<String, String>> {

    private final CosmosApplication app;
    private Runnable parseFinishListener;

    public GetLocalizationsAction(CosmosApplication app) {
        // The listener is null; results reach callers only through the parse listener below and
        // the optional Runnable.
        super(new DefaultRequestContext(app), null);
        this.app = app;
        setParser(prepareDefaultParser());
        setParseListener(new JsonParseListener<HashMap<String, String>>() {
            @Override
            public void onParseFinish(HashMap<String, String> result) {
                // A null result leaves the stored texts as they were; the finish listener still
                // runs.
                if (result != null) {
                    GetLocalizationsAction.this.app.getLocalizationService().setCampaignRelatedResourcesMap(result);
                }
                finished();
            }

            @Override
            public void onActionError() {
                finished();
            }

            @Override
            public void onNoContent() {
                finished();
            }

            @Override
            public void onParseException() {
                finished();
            }
        });
        addServiceName("localizations").addPath("/localizations");
    }

    /**
     * Set it before the action runs: a Runnable set after the outcome was handled is never called.
     * Returns this for chaining.
     */
    public GetLocalizationsAction withParseFinishListener(Runnable listener) {
        this.parseFinishListener = listener;
        return this;
    }

    private void finished() {
        // Read into a local once, so the null check and the call use the same value.
        Runnable listener = parseFinishListener;
        if (listener != null) {
            listener.run();
        }
    }

    @Override
    protected CustomJsonParser<HashMap<String, String>> prepareDefaultParser() {
        return new LocalizationsParser();
    }
}
