/*
 * Supplies the brand objects that CosmosApplication needs for this brand: brand config, sign-up
 * data, currencies and links. The brand config, sign-up provider and links provider are each built
 * on first request and then reused by this application instance. The currencies object is one
 * static instance shared by every instance of this class.
 */
package com.fenvetro.dxmobile.cosmos;

import com.fenvetro.dxmarket.client.link.LinksProvider;
import com.fenvetro.dxmobile.cosmos.common.util.CurrenciesImpl;
import com.fenvetro.dxmobile.cosmos.common.util.interfaces.Currencies;
import com.fenvetro.dxmobile.cosmos.helpers.BrandConfig;
import com.fenvetro.dxmobile.cosmos.helpers.BrandSignUpDataProvider;
import com.fenvetro.dxmobile.cosmos.helpers.ClicktradesSignUpDataProvider;
import com.fenvetro.dxmobile.cosmos.helpers.impl.BaseBrandConfig;
import com.fenvetro.dxmobile.cosmos.link.CosmosLinksProvider;

public class ClicktradesApplication extends CosmosApplication {

    private static final Currencies currencies = new CurrenciesImpl();
    private ClicktradesSignUpDataProvider signUpDataProvider;
    /**
     * Held as BaseBrandConfig but handed out through the BrandConfig interface; it and the links
     * provider are built with this application as their argument.
     */
    private BaseBrandConfig resourceProvider;
    private LinksProvider linksProvider;

    @Override
    public BrandConfig getBrandResourceProvider() {
        if (resourceProvider == null) {
            this.resourceProvider = new BaseBrandConfig(this);
        }
        return resourceProvider;
    }

    @Override
    public BrandSignUpDataProvider getBrandSignUpDataProvider() {
        if (signUpDataProvider == null) {
            signUpDataProvider = new ClicktradesSignUpDataProvider();
        }
        return signUpDataProvider;
    }

    @Override
    public Currencies getCurrencies() {
        return currencies;
    }

    @Override
    public LinksProvider getLinksProvider() {
        if (linksProvider == null) {
            linksProvider = new CosmosLinksProvider(this);
        }
        return linksProvider;
    }
}
