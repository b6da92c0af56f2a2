/*
 * Runs a multi-step sign-up screen, routing UI events first through an embedded processor and only
 * then to the superclass. The processor turns a "next pressed" event into a validation pass over
 * the sign-up data holder, then into a finish or next-step event, and leaves what finishing and
 * stepping mean to subclasses. Back presses move the data holder one step back. onViewCreated
 * fetches the user-info live object and clears the data holder before onStart subscribes to that
 * object, registers for back presses and installs a keyboard layout listener; onStop undoes those,
 * and onDestroy detaches the view holders from the data holder.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.activity.OnBackPressedListener;
import com.fenvetro.dxmarket.client.ui.generic.activity.event.RegisterBackPressListenerEvent;
import com.fenvetro.dxmarket.client.ui.generic.activity.event.UnregisterBackPressListenerEvent;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.misc.KeyboardGlobalLayoutListener;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.auth.event.MarketsValidateEvent;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.signup.event.SignUpFinishEvent;
import com.fenvetro.dxmobile.cosmos.ui.signup.event.SignUpNextPressedEvent;
import com.fenvetro.dxmobile.cosmos.ui.signup.event.SignUpNextStepEvent;
import com.fenvetro.dxmobile.cosmos.ui.signup.event.SignUpPreviousStepEvent;
import com.fenvetro.dxmobile.cosmos.ui.signup.event.SocialSignUpFinishEvent;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.model.LiveObject;

import app.resources.ResourceIds;

public abstract class SignUpViewController extends DetailsViewController implements OnBackPressedListener {
    /**
     * Every handler returns true, so an event it takes counts as consumed and never reaches the
     * superclass's onEvent.
     */
    private final DefaultCosmosEventProcessor processor = new DefaultCosmosEventProcessor() {
        @Override
        public boolean process(final SignUpFinishEvent event) {
            processSignUpFinishEvent();
            return true;
        }

        @Override
        public boolean process(final SocialSignUpFinishEvent event) {
            processSocialSignInEvent(event);
            return true;
        }

        @Override
        public boolean process(final SignUpNextStepEvent event) {
            processSignUpNextStepEvent();
            return true;
        }

        @Override
        public boolean process(final SignUpPreviousStepEvent event) {
            processSignUpPreviousStepEvent();
            return true;
        }

        @Override
        public boolean process(final MarketsValidateEvent event) {
            // The validate event is a carrier: its success flag is filled here from the data
            // holder's validate result, and the sender reads the flag back once dispatch returns.
            event.setValidationSuccess(getDataHolder().validate());
            return true;
        }

        @Override
        public boolean process(final SignUpNextPressedEvent event) {
            final MarketsValidateEvent validateEvent = new MarketsValidateEvent(this);
            // Dispatching through the controller's onEvent instead of calling validate directly
            // sends the event through this same processor, so it lands in the MarketsValidateEvent
            // handler above.
            SignUpViewController.this.onEvent(validateEvent);
            if (validateEvent.isValidationSuccess()) {
                // A true finish flag sends SignUpFinishEvent and a false one SignUpNextStepEvent;
                // failed validation sends neither, so the user stays on the current step.
                SignUpViewController.this.onEvent(event.isFinish() ? new SignUpFinishEvent(this) : new SignUpNextStepEvent(this));
            }
            return true;
        }
    };
    private final IndicationManager indicationManager;
    private KeyboardGlobalLayoutListener keyboardListener;
    /**
     * Assigned in onViewCreated and used in onStart and onStop without a null check, so the view
     * must be created before the controller starts.
     */
    private LiveObject userInfoLO;
    protected AlertDialog progress;

    public SignUpViewController(Context context) {
        super(context);
        indicationManager = new DefaultIndicationManagerImpl(context, this);
    }

    @Override
    public IndicationManager getIndicationManager() {
        return indicationManager;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.signUpController;
    }

    protected abstract SignUpDataHolder getDataHolder();

    protected abstract void processSignUpFinishEvent();

    protected abstract void processSocialSignInEvent(SocialSignUpFinishEvent event);

    protected abstract void processSignUpNextStepEvent();

    protected abstract void processSignUpPreviousStepEvent();

    @Override
    public boolean onBackPressed() {
        // Whatever goToPreviousSignUpStep returns is handed back as this listener's back-press
        // result.
        return getDataHolder().goToPreviousSignUpStep();
    }

    @Override
    public boolean onEvent(final UIEvent event) {
        // The short-circuit means the superclass sees only events the processor does not take.
        return event.processBy(processor) || super.onEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A fresh listener is made on each start and kept in the field, because onStop must remove
        // this same instance.
        keyboardListener = new KeyboardGlobalLayoutListener(getContext(), getView());
        getView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);

        // Paired with the unregister event fired in onStop, so the controller receives back
        // presses only while started.
        getPerformer().fireEvent(new RegisterBackPressListenerEvent(this));

        userInfoLO.addLiveObjectListener(this);
    }

    @Override
    protected void onStop() {
        // The keyboard is hidden and the live-object listener removed before super.onStop; the
        // layout listener and back-press registration are removed after it.
        getApp().hideKeyboard(getView());
        userInfoLO.removeLiveObjectListener(this);

        super.onStop();

        getView().getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);

        getPerformer().fireEvent(new UnregisterBackPressListenerEvent(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pager and the footer listen to the app's sign-up data holder, and the footer to the
        // app's keyboard changes, from their construction; the screen gone, they are taken off.
        if (getViewHolders() != null) {
            for (GenericViewHolder holder : getViewHolders()) {
                getDataHolder().removeListener(holder);
                if (holder instanceof SignUpFooterViewHolder) {
                    getApp().removeKeyboardListener((SignUpFooterViewHolder) holder);
                }
            }
        }
    }

    @Override
    protected void onViewCreated(View root) {
        userInfoLO = UserInfoLO.getInstance(getApp().getRegistry());
        // The data holder is cleared each time the view is created.
        getDataHolder().clear();
    }

    @Override
    public CosmosApplication getApp() {
        // The cast requires the application to be a CosmosApplication; any other type throws
        // ClassCastException.
        return (CosmosApplication) super.getApp();
    }
}
