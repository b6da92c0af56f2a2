/*
 * Opens an in-app live chat window for the signed-in user. When the network connects, a
 * FreeFormAction calls /dxmobile/securityServiceCall. On success, initChat takes the email from
 * the response body and chooses the chat group. MARKETSX accounts ask for premium group
 * availability through CheckLiveChatGroupEvent; other accounts go straight to the classic group.
 * openFragment then puts a ChatWindowFragment into the content view, and hideLibraryIndicator
 * hides its progress bar once the page has loaded.
 */
package com.fenvetro.dxmobile.cosmos.ui.chat;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.api.livechat.LiveChatResponse;
import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.activity.AbstractActionBarActivity;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.events.CheckLiveChatGroupEvent;
import com.fenvetro.dxmobile.cosmos.freeform.action.FreeFormAction;
import com.fenvetro.dxmobile.markets.api.accountlevel.AccountLevelEnum;
import com.fenvetro.dxmobile.markets.api.rest.FreeFormResponse;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;
import com.livechatinc.inappchat.ChatWindowFragment;

import resources.IntegerIds;
import app.resources.ResourceIds;
import app.resources.ViewIds;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveChatViewController extends DetailsViewController {
    private static final String CUSTOMER_ID_KEY = "customerId";
    private static final String ACCOUNT_LEVEL_KEY = "accountLevel";
    private static final String ACCOUNT_LEVEL_MARKETSX = "MARKETSX";
    /**
     * The constructor casts the given context to this type, so any other kind of context throws
     * ClassCastException.
     */
    private final AbstractActionBarActivity activity;
    /**
     * The content container reported to the base class is also the one openFragment replaces with
     * the chat fragment.
     */
    private final int[] contentIds = new int[]{ViewIds.contentViewId};
    private ChatWindowFragment chatWindowFragment;
    private FreeFormAction freeFormAction;
    /**
     * new Handler() binds to the Looper of the thread that builds the controller, so the delayed
     * indicator work runs on that thread.
     */
    private Handler handler = new Handler();
    private DefaultIndicationManagerImpl indicationManager;

    public LiveChatViewController(Context context) {
        super(context);
        this.activity = (AbstractActionBarActivity) context;
        indicationManager = new DefaultIndicationManagerImpl(getContext(), this);
    }

    private int getClassicGroupId() {
        return getContext().getResources().getInteger(IntegerIds.classicGroupId);
    }

    private int getPremiumGroupId() {
        return getContext().getResources().getInteger(IntegerIds.premiumGroupId);
    }

    /**
     * Parse failures are only printed, and optString returns an empty string when the key is
     * missing. In both cases, and also for {"email":""}, the email stored in UserInfoLO is used
     * instead.
     */
    private String getTraderEmail(String body) {
        String email = "";
        try {
            JSONObject response = new JSONObject(body);
            email = response.optString("email");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UserInfoResponse response = UserInfoLO.getInstance(((CosmosApplication) activity.getApplication()).getRegistry()).getUserInfo();
        return TextUtils.isEmpty(email) ? response.getUserData().getEmail() : email;
    }

    private void hideLibraryIndicator() {
        // commit() only schedules the fragment transaction, so the web view and progress bar are
        // looked up 500 ms later. If the web view is not found by then, no client is set and the
        // progress bar stays visible.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WebView webView = (WebView) LiveChatViewController.this.getView()
                        .findViewById(ViewIds.viewIdWebView);
                final ProgressBar progressBar = (ProgressBar) LiveChatViewController.this.getView()
                        .findViewById(ViewIds.viewIdProgressBar);
                if (webView != null) {
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            if (progressBar != null && progressBar.isShown()) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }, 500);
    }

    private void initChat(String body) {
        final String traderEmail = getTraderEmail(body);
        final UserInfoResponse response = UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo();

        // The account level is checked twice: here to decide whether to ask about the premium
        // group, and again in openFragment to tag the chat with MARKETSX.
        if (response.getAccountLevelState().getCurrent() == AccountLevelEnum.MARKETSX) {
            onEvent(new CheckLiveChatGroupEvent(this).withGroupId(getPremiumGroupId()).withListener(new LiveChatActionsListener() {
                @Override
                public void dataChanged(LiveObject object) {
                    LiveChatResponse chatResponse = ((LiveChatResponse) object.getCurrent());
                    // The premium group is used only when the check returns no error and reports
                    // the group active. An error or an inactive group falls back to the classic
                    // group.
                    if (ErrorTO.EMPTY.equals(chatResponse.getError())) {
                        int groupId = chatResponse.isActive() ? getPremiumGroupId() : getClassicGroupId();
                        openFragment(response, traderEmail, groupId);
                    } else {
                        openFragment(response, traderEmail, getClassicGroupId());
                    }
                }
            }));
        } else {
            openFragment(response, traderEmail, getClassicGroupId());
        }

    }

    private void openFragment(UserInfoResponse response, String traderEmail, int groupId) {
        int chatWindowTypeId = getContext().getResources().getInteger(IntegerIds.chatWindowTypeId);

        HashMap<String, String> eventParams = new HashMap<String, String>();
        eventParams.put(CUSTOMER_ID_KEY, response.getCustomerId());

        if (response.getAccountLevelState().getCurrent() == AccountLevelEnum.MARKETSX) {
            eventParams.put(ACCOUNT_LEVEL_KEY, ACCOUNT_LEVEL_MARKETSX);
        }

        chatWindowFragment = ChatWindowFragment.newInstance(chatWindowTypeId, groupId, traderEmail, traderEmail, eventParams);
        // The chat is added under the ".live_chat" tag and put on the back stack, so pressing back
        // removes the chat window and shows the container again.
        activity.getFragmentManager()
                .beginTransaction()
                .replace(ViewIds.contentViewId, chatWindowFragment, ".live_chat")
                .addToBackStack(".live_chat")
                .commit();
        hideLibraryIndicator();
    }

    @Override
    protected View createView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(getLayoutId(), null);
        initViewHolders(view);
        return view;
    }

    @Override
    protected int[] getContentViewIds() {
        return contentIds;
    }

    @Override
    protected IndicationManager getIndicationManager() {
        return indicationManager;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.liveChatLayout;
    }

    @Override
    public void onDestroy() {
        if (chatWindowFragment != null) {
            chatWindowFragment.onActivityResult(-1, -1, null);
        }
        // A request that is still running is stopped, and the reference is cleared so its callback
        // cannot start a chat after teardown.
        if (freeFormAction != null && freeFormAction.isExecuting()) {
            freeFormAction.stopAction();
            freeFormAction = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNetworkConnected() {
        // Each network connection builds a new action and replaces the previous reference, so
        // onDestroy can stop only the latest one.
        freeFormAction = new FreeFormAction(new AndroidActionData(getContext(), getPerformer()), new LiveChatActionsListener() {
            @Override
            public void dataChanged(LiveObject object) {
                FreeFormResponse response = (FreeFormResponse) object.getCurrent();
                // Only a response whose error is the ErrorTO.EMPTY instance starts the chat. Any
                // other error is shown through the vendor message displayer, and no chat window
                // opens.
                if (response.getErrorTO() == ErrorTO.EMPTY) {
                    initChat(response.getBody());
                } else {
                    getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).showMessage(response.getErrorTO());
                }
            }
        }).setRequestPath("/dxmobile/securityServiceCall");
        freeFormAction.execute();
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View view) {
        // No view holders are supplied, because the screen content comes from the chat fragment
        // placed in the content view.
        return new GenericViewHolder[0];
    }

    /**
     * Subclasses provide dataChanged, while this class ties the default indication to the state of
     * the live object: going stale shows it and going inactive hides it. Each method checks
     * isIndicationShown first, so repeated callbacks do not show or hide the indication twice.
     */
    private abstract class LiveChatActionsListener implements LiveObjectListener {
        @Override
        public void becomeInactive(LiveObject liveObject) {
            if (indicationManager.isIndicationShown()) {
                hideDefaultIndication();
            }
        }

        @Override
        public void becomeNotUpToDate(LiveObject liveObject) {
            if (!indicationManager.isIndicationShown()) {
                showDefaultIndication();
            }
        }

        /**
         * Becoming up to date leaves the indication alone; it is hidden only when the object
         * becomes inactive.
         */
        @Override
        public void becomeUpToDate(LiveObject liveObject) {
        }
    }
}
