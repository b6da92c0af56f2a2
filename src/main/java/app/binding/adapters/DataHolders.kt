/*
 * Lazily creates and caches data holder objects inside an application, one per holder class. Each
 * named accessor checks the application's savedDataHolders map for the holder's class key, creates
 * the holder and registers it through addDataHolder when the key is absent, then reads the map
 * again and casts the result. The application object therefore owns every holder and its lifetime,
 * and repeated calls with the same application get back whatever is stored under that key. The
 * accessors differ in which application type they require, and the full sign-up holder comes from
 * a provider instead of a constructor.
 */
package app.binding.adapters

import com.fenvetro.dxmarket.client.DXMarketApplication
import com.fenvetro.dxmarket.client.ui.order.editor.OrderEditorDataHolder
import com.fenvetro.dxmarket.client.ui.quote.details.ChartDataHolder
import com.fenvetro.dxmarket.client.ui.quote.details.FullscreenChartDataHolder
import com.fenvetro.dxmarket.client.util.OpenPositionSourceDataHolder
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication
import com.fenvetro.dxmobile.cosmos.common.account.PropertiesDataHolder
import com.fenvetro.dxmobile.cosmos.common.docs.DocumentsDataHolder
import com.fenvetro.dxmobile.cosmos.feeds.commentary.CommentaryFeedDataHolder
import com.fenvetro.dxmobile.cosmos.feeds.news.NewsFeedDataHolder
import com.fenvetro.dxmobile.cosmos.platform.timezones.data.TimeZonesDataHolder
import com.fenvetro.dxmobile.cosmos.ui.deposit.DepositBonusDataHolder
import com.fenvetro.dxmobile.cosmos.ui.deposit.amounts.DepositAmountsDataHolder
import com.fenvetro.dxmobile.cosmos.ui.deposit.signup.DepositSignUpDataHolder
import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.data.CategoriesNavigationStateDataHolder
import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.data.NavigationItemsDataHolder
import com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.ManageAccountsDataHolder
import com.fenvetro.dxmobile.cosmos.ui.mytrading.BasketInstrumentsDataHolder
import com.fenvetro.dxmobile.cosmos.ui.mytrading.DemoInfoPopupDataHolder
import com.fenvetro.dxmobile.cosmos.ui.mytrading.MyTradingDataHolder
import com.fenvetro.dxmobile.cosmos.ui.mytrading.banner.CosmosBannerDataHolder
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.QuestionnaireDataHolder
import com.fenvetro.dxmobile.cosmos.ui.signup.full.FullSignUpDataHolder
import com.fenvetro.dxmobile.cosmos.ui.signup.partial.PartialSignUpDataHolder
import com.fenvetro.dxmobile.cosmos.ui.signup.shorts.ShortSignUpDataHolder

/**
 * Only a namespace for the companion's accessors; no state is kept here, since every holder lives
 * in the application passed to each call.
 */
class DataHolders {
    /**
     * Each accessor creates its data holder in the application on first use and returns the stored one.
     */
    companion object {

        /**
         * Requires a MarketsApplication, and the new holder receives the same app it is stored in.
         * Example: the first call finds no BasketInstrumentsDataHolder key, so it creates and adds
         * one; a second call skips the add and returns the stored instance.
         */
        fun getBasketInstrumentsDataHolder(app: MarketsApplication): BasketInstrumentsDataHolder {
            // containsKey alone decides creation, so any existing entry under this key prevents
            // construction; if that entry is of another type, the cast below throws
            // ClassCastException.
            if (!app.savedDataHolders.containsKey(BasketInstrumentsDataHolder::class.java)) {
                // The lookup below reads BasketInstrumentsDataHolder::class.java, so addDataHolder
                // has to file the instance under that key; under any other key the read yields
                // null and the cast to a non-null type throws.
                app.addDataHolder(BasketInstrumentsDataHolder(app))
            }
            // Unchecked cast to the concrete holder type: a null entry throws NullPointerException
            // and a wrong type throws ClassCastException, so this method never returns null.
            return app.savedDataHolders[BasketInstrumentsDataHolder::class.java] as BasketInstrumentsDataHolder
        }

        /**
         * Takes a DXMarketApplication rather than a MarketsApplication, so callers must hold that
         * application type; the create-once, then read-and-cast steps are unchanged.
         */
        fun getCategoriesNavigationStateDataHolder(app: DXMarketApplication): CategoriesNavigationStateDataHolder {
            if (!app.savedDataHolders.containsKey(CategoriesNavigationStateDataHolder::class.java)) {
                app.addDataHolder(CategoriesNavigationStateDataHolder(app))
            }
            return app.savedDataHolders[CategoriesNavigationStateDataHolder::class.java] as CategoriesNavigationStateDataHolder
        }

        fun getChartDataHolder(app: MarketsApplication): ChartDataHolder {
            if (!app.savedDataHolders.containsKey(ChartDataHolder::class.java)) {
                app.addDataHolder(ChartDataHolder(app))
            }
            return app.savedDataHolders[ChartDataHolder::class.java] as ChartDataHolder
        }

        fun getCommentaryFeedDataHolder(app: MarketsApplication): CommentaryFeedDataHolder {
            if (!app.savedDataHolders.containsKey(CommentaryFeedDataHolder::class.java)) {
                app.addDataHolder(CommentaryFeedDataHolder(app))
            }
            return app.savedDataHolders[CommentaryFeedDataHolder::class.java] as CommentaryFeedDataHolder
        }

        fun getCosmosBannerDataHolder(app: MarketsApplication): CosmosBannerDataHolder {
            if (!app.savedDataHolders.containsKey(CosmosBannerDataHolder::class.java)) {
                app.addDataHolder(CosmosBannerDataHolder(app))
            }
            return app.savedDataHolders[CosmosBannerDataHolder::class.java] as CosmosBannerDataHolder
        }

        fun getDemoInfoPopupDataHolder(app: MarketsApplication): DemoInfoPopupDataHolder {
            if (!app.savedDataHolders.containsKey(DemoInfoPopupDataHolder::class.java)) {
                app.addDataHolder(DemoInfoPopupDataHolder(app))
            }
            return app.savedDataHolders[DemoInfoPopupDataHolder::class.java] as DemoInfoPopupDataHolder
        }

        fun getDepositAmountsDataHolder(app: MarketsApplication): DepositAmountsDataHolder {
            if (!app.savedDataHolders.containsKey(DepositAmountsDataHolder::class.java)) {
                app.addDataHolder(DepositAmountsDataHolder(app))
            }
            return app.savedDataHolders[DepositAmountsDataHolder::class.java] as DepositAmountsDataHolder
        }

        fun getDepositBonusDataHolder(app: MarketsApplication): DepositBonusDataHolder {
            if (!app.savedDataHolders.containsKey(DepositBonusDataHolder::class.java)) {
                app.addDataHolder(DepositBonusDataHolder(app))
            }
            return app.savedDataHolders[DepositBonusDataHolder::class.java] as DepositBonusDataHolder
        }

        /**
         * Also typed to DXMarketApplication, with the same create-once, then read-and-cast flow.
         */
        fun getDepositSignUpDataHolder(app: DXMarketApplication): DepositSignUpDataHolder {
            if (!app.savedDataHolders.containsKey(DepositSignUpDataHolder::class.java)) {
                app.addDataHolder(DepositSignUpDataHolder(app))
            }
            return app.savedDataHolders[DepositSignUpDataHolder::class.java] as DepositSignUpDataHolder
        }

        /** DataHolders[app]: the documents holder, which the verification centre reads. */
        operator fun get(app: MarketsApplication): DocumentsDataHolder = getDocumentsDataHolder(app)

        /**
         * Backs the get operator above, so DataHolders[app] and this call return the same stored
         * DocumentsDataHolder instance.
         */
        fun getDocumentsDataHolder(app: MarketsApplication): DocumentsDataHolder {
            if (!app.savedDataHolders.containsKey(DocumentsDataHolder::class.java)) {
                app.addDataHolder(DocumentsDataHolder(app))
            }
            return app.savedDataHolders[DocumentsDataHolder::class.java] as DocumentsDataHolder
        }

        /**
         * Unlike the other accessors, this one takes a CosmosApplication and gets the instance
         * from its brand sign-up data provider, so the stored object is whatever that provider
         * returns.
         */
        fun getFullSignUpDataHolder(app: CosmosApplication): FullSignUpDataHolder {
            if (!app.savedDataHolders.containsKey(FullSignUpDataHolder::class.java)) {
                // The key is passed explicitly next to the provider's result, matching the key
                // read back below; the provider is consulted only while no entry exists.
                app.addDataHolder(FullSignUpDataHolder::class.java, app.getBrandSignUpDataProvider().getFullSignUpDataHolder(app))
            }
            return app.savedDataHolders[FullSignUpDataHolder::class.java] as FullSignUpDataHolder
        }

        fun getFullscreenChartDataHolder(app: MarketsApplication): FullscreenChartDataHolder {
            if (!app.savedDataHolders.containsKey(FullscreenChartDataHolder::class.java)) {
                app.addDataHolder(FullscreenChartDataHolder(app))
            }
            return app.savedDataHolders[FullscreenChartDataHolder::class.java] as FullscreenChartDataHolder
        }

        /**
         * Same flow as the others; the blank line before the return changes nothing.
         */
        fun getManageAccountsDataHolder(app: MarketsApplication): ManageAccountsDataHolder {
            if (!app.savedDataHolders.containsKey(ManageAccountsDataHolder::class.java)) {
                app.addDataHolder(ManageAccountsDataHolder(app))
            }

            return app.savedDataHolders[ManageAccountsDataHolder::class.java] as ManageAccountsDataHolder
        }

        /**
         * DXMarketApplication-typed like the navigation holders; MyTradingDataHolder is built on
         * its first request only.
         */
        fun getMyTradingDataHolder(app: DXMarketApplication): MyTradingDataHolder {
            if (!app.savedDataHolders.containsKey(MyTradingDataHolder::class.java)) {
                app.addDataHolder(MyTradingDataHolder(app))
            }
            return app.savedDataHolders[MyTradingDataHolder::class.java] as MyTradingDataHolder
        }

        /**
         * Shares the DXMarketApplication parameter type with the categories navigation accessor,
         * but each holder has its own key.
         */
        fun getNavigationItemsDataHolder(app: DXMarketApplication): NavigationItemsDataHolder {
            if (!app.savedDataHolders.containsKey(NavigationItemsDataHolder::class.java)) {
                app.addDataHolder(NavigationItemsDataHolder(app))
            }
            return app.savedDataHolders[NavigationItemsDataHolder::class.java] as NavigationItemsDataHolder
        }

        fun getNewsFeedDataHolder(app: MarketsApplication): NewsFeedDataHolder {
            if (!app.savedDataHolders.containsKey(NewsFeedDataHolder::class.java)) {
                app.addDataHolder(NewsFeedDataHolder(app))
            }
            return app.savedDataHolders[NewsFeedDataHolder::class.java] as NewsFeedDataHolder
        }

        /**
         * Keyed by its own class, so this holder sits beside the order editor holder in the same
         * map rather than replacing it.
         */
        fun getOpenPositionSourceDataHolder(app: MarketsApplication): OpenPositionSourceDataHolder {
            if (!app.savedDataHolders.containsKey(OpenPositionSourceDataHolder::class.java)) {
                app.addDataHolder(OpenPositionSourceDataHolder(app))
            }

            return app.savedDataHolders[OpenPositionSourceDataHolder::class.java] as OpenPositionSourceDataHolder
        }

        fun getOrderEditorDataHolder(app: MarketsApplication): OrderEditorDataHolder {
            if (!app.savedDataHolders.containsKey(OrderEditorDataHolder::class.java)) {
                app.addDataHolder(OrderEditorDataHolder(app))
            }
            return app.savedDataHolders[OrderEditorDataHolder::class.java] as OrderEditorDataHolder
        }

        /**
         * Partial, short and full sign-up holders each occupy separate keys, so one application
         * can hold all three at once.
         */
        fun getPartialSignUpDataHolder(app: MarketsApplication): PartialSignUpDataHolder {
            if (!app.savedDataHolders.containsKey(PartialSignUpDataHolder::class.java)) {
                app.addDataHolder(PartialSignUpDataHolder(app))
            }
            return app.savedDataHolders[PartialSignUpDataHolder::class.java] as PartialSignUpDataHolder
        }

        /**
         * Construction runs in the calling code at first access, so whatever the constructor does
         * is paid by whichever caller asks first.
         */
        fun getPropertiesDataHolder(app: MarketsApplication): PropertiesDataHolder {
            if (!app.savedDataHolders.containsKey(PropertiesDataHolder::class.java)) {
                app.addDataHolder(PropertiesDataHolder(app))
            }
            return app.savedDataHolders[PropertiesDataHolder::class.java] as PropertiesDataHolder
        }

        fun getQuestionnaireDataHolder(app: MarketsApplication): QuestionnaireDataHolder {
            if (!app.savedDataHolders.containsKey(QuestionnaireDataHolder::class.java)) {
                app.addDataHolder(QuestionnaireDataHolder(app))
            }
            return app.savedDataHolders[QuestionnaireDataHolder::class.java] as QuestionnaireDataHolder
        }

        fun getShortSignUpDataHolder(app: MarketsApplication): ShortSignUpDataHolder {
            if (!app.savedDataHolders.containsKey(ShortSignUpDataHolder::class.java)) {
                app.addDataHolder(ShortSignUpDataHolder(app))
            }
            return app.savedDataHolders[ShortSignUpDataHolder::class.java] as ShortSignUpDataHolder
        }

        /**
         * As with every accessor here, the app argument selects the cache: a different application
         * instance gets its own TimeZonesDataHolder.
         */
        fun getTimeZonesDataHolder(app: MarketsApplication): TimeZonesDataHolder {
            if (!app.savedDataHolders.containsKey(TimeZonesDataHolder::class.java)) {
                app.addDataHolder(TimeZonesDataHolder(app))
            }
            return app.savedDataHolders[TimeZonesDataHolder::class.java] as TimeZonesDataHolder
        }
    }
}
