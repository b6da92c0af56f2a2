/*
 * Builds the manage-withdrawal page as two tabs, revoke and add, in a pager bound to a tab bar,
 * and routes events and withdrawal info to the selected tab. On construction it picks the default
 * tab from the data holders and then registers itself on the shared documents holder. The
 * controller's onDestroy removes that listener. Each event goes first to the current tab's
 * processor, then to this class's processor, then to the superclass. The local processor turns a
 * completed document upload into an upload event for the tab.
 */
package com.fenvetro.dxmobile.cosmos.withdrawal;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.fenvetro.dxmarket.api.withdrawal.GetWithdrawalInfoResponse;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.AddMethodRestoreDataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.ManageWithdrawalDataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.RevokeMethodRestoreDataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.WithdrawalDocumentUploadedEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.tabs.AddMethodTabViewHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.tabs.CosmosTabViewHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.tabs.RevokeMethodTabViewHolder;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.google.android.material.tabs.TabLayout;

import app.resources.StringIds;
import app.resources.ViewIds;
import app.binding.adapters.DataHolders;

import java.util.ArrayList;
import java.util.List;

public class ManageWithdrawalViewHolderProvider extends GenericViewHolder<UpdateResponse> implements DataHolderAware {

    /**
     * Starts as the first tab in tabsList and then follows tab selection; it receives events first
     * and gets withdrawal info.
     */
    private CosmosTabViewHolder currentTab;
    private final TabLayout tabLayout;
    private final ViewPager tabPager;

    private UIEventProcessor processor = new DefaultCosmosEventProcessor() {

        @Override
        public boolean process(DataHolderChangedEvent event) {
            // The document upload name is the last path segment. For example,
            // ".../docs/passport.pdf" gives "passport.pdf". The upload event goes through onEvent,
            // so the current tab takes it first. Other data names return false so later
            // processors can handle them.
            if (event.getDataName().equals("withdrawal_document_upload_complete")) {
                String fileName = DataHolders.Companion.getDocumentsDataHolder(getApp()).getFilePath().getLastPathSegment();
                onEvent(new WithdrawalDocumentUploadedEvent(this).setName(fileName));
                return true;
            }
            return false;
        }
    };
    /**
     * The order follows ManageWithdrawalTabEnum.values(), REVOKE then ADD, and tab positions index
     * into it.
     */
    private List<CosmosTabViewHolder> tabsList;


    /**
     * Declaration order fixes the tab order; each constant holds its title string id.
     */
    public enum ManageWithdrawalTabEnum {
        REVOKE(StringIds.revokeTitle),
        ADD(StringIds.addTitle);

        private final int titleId;

        ManageWithdrawalTabEnum(int titleId) {
            this.titleId = titleId;
        }

        public int getTitleId() {
            return titleId;
        }
    }

    public ManageWithdrawalViewHolderProvider(Context context, View view, UIEventListener listener) {
        super(context, view, listener);

        tabLayout = view.findViewById(ViewIds.tabLayout);
        tabPager = view.findViewById(ViewIds.tabPager);

        initTabs();
        // Registered after the tabs exist, so upload notifications find a current tab.
        DataHolders.Companion.getDocumentsDataHolder(getApp()).addListener(this);
    }

    private void initTabs() {
        // ADD becomes the default only when no default is stored, no revoke data is pending, and
        // saved add-method data exists, so the user returns to an unfinished add form.
        if ((getDataHolder(ManageWithdrawalDataHolder.class).getDefaultTab() == null) &&
                (getDataHolder(RevokeMethodRestoreDataHolder.class).isClear()) &&
                (!getDataHolder(AddMethodRestoreDataHolder.class).isClear())
        ) {
            getDataHolder(ManageWithdrawalDataHolder.class).setDefaultTab(ManageWithdrawalTabEnum.ADD);
        }
        tabsList = new ArrayList<>();
        for (ManageWithdrawalTabEnum tab : ManageWithdrawalTabEnum.values()) {
            CosmosTabViewHolder tabViewHolder = newTabViewHolder(tab);
            if (tabViewHolder != null) {
                tabViewHolder.setTitleId(tab.getTitleId());
                // Reference comparison is enough for enum constants; with no stored default, no
                // tab is marked default.
                tabViewHolder.setDefault(getDataHolder(ManageWithdrawalDataHolder.class).getDefaultTab() == tab);
                tabsList.add(tabViewHolder);
            }
        }
        // Cleared right after reading, so a stored default tab applies to one build only.
        getDataHolder(ManageWithdrawalDataHolder.class).clear();
        if (!tabsList.isEmpty()) {
            // REVOKE when both tabs exist, until a tab selection changes it.
            currentTab = tabsList.get(0);
        }
        ManageWithdrawalPagerAdapter adapter = new ManageWithdrawalPagerAdapter(this, getContext(), tabsList);
        tabPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(tabPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Relies on tab positions matching tabsList order, since the adapter is built from
                // this list.
                currentTab = tabsList.get(tab.getPosition());
                // Each newly selected tab fires its own init event.
                getPerformer().fireEvent(currentTab.getInitEvent());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The adapter decides the starting page; the tab selection listener is already registered
        // by then.
        tabPager.setCurrentItem(adapter.getStartPosition());
    }

    /**
     * Both tabs get this provider as their parent and event listener. Other enum values yield
     * null, which initTabs skips.
     */
    private CosmosTabViewHolder newTabViewHolder(ManageWithdrawalTabEnum tab) {
        CosmosTabViewHolder viewHolder;

        switch (tab) {
            case REVOKE:
                viewHolder = new RevokeMethodTabViewHolder(
                        ManageWithdrawalViewHolderProvider.this, getApp(), getContext(), this);
                break;
            case ADD:
                viewHolder = new AddMethodTabViewHolder(
                        ManageWithdrawalViewHolderProvider.this, getApp(), getContext(), this);
                break;
            default:
                viewHolder = null;
        }
        return viewHolder;
    }

    @Override
    public <DH extends DataHolder> DH getDataHolder(Class<? extends DH> dataHolderClass) {
        return super.getDataHolder(dataHolderClass);
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // Short-circuits, so a tab that consumes an event hides it from the upload handler and the
        // superclass.
        return (currentTab != null && event.processBy(currentTab.getProcessor())) || event.processBy(processor) || super.onEvent(event);
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    @Override
    protected UpdateResponse getObjectFromUpdate(Object object) {
        // Updates that are not an UpdateResponse become null.
        return object instanceof UpdateResponse ? (UpdateResponse) object : null;
    }

    @Override
    public void setDataFromObject(UpdateResponse data) {
        // Only withdrawal info is forwarded, and only to the selected tab.
        if (data instanceof GetWithdrawalInfoResponse) {
            currentTab.setData(data);
        }
    }
}
