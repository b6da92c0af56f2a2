package com.fenvetro.dxmobile.cosmos.order.editor.serverbased;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.model.order.base.ServerErrorResolver;

/**
 * The texts of the errors the server finds in an order (server-based order editor): the
 * localized text of the error's code, else the server's own message.
 */
public class SBErrorResolver implements ServerErrorResolver {

    private final DXMarketApplication app;

    public SBErrorResolver(DXMarketApplication app) {
        this.app = app;
    }

    @Override
    public String resolve(ErrorTO error) {
        return app.getLocalizationService().getTextWithDefault(error.getErrorCode(), error.getMessage());
    }
}
