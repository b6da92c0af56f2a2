package com.fenvetro.dxmobile.cosmos.ui.sms;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.clicktrades.android.R;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.creditcard.event.OpenSmsVerificationEvent;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import start.AppStart;
import start.AppTestRunner;
import start.AppUser;
import start.SignedIn;
import ua.gartevan.cosmos.CosmosMainActivity;

/**
 * Phone verification as the app opens it (OpenSmsVerificationEvent): the offer, then a code the
 * stand-in sends by SMS, typed back and checked; the phone verified becomes the user's.
 */
@RunWith(AppTestRunner.class)
public class SmsVerificationTest {
    @Rule
    public final AppStart.StandIn standIn = new AppStart.StandIn();

    @Test
    public void anSmsCodeIsSentAndVerified() throws Exception {
        CosmosMainActivity main = SignedIn.mainScreen("trader@example.com", "trader-pass");
        main.onEvent(new OpenSmsVerificationEvent(main));
        Activity screen = AppUser.until(a -> SignedIn.shown(a.findViewById(R.id.smsVerificationButton)));
        screen.findViewById(R.id.smsVerificationButton).performClick();
        AppUser.until(a -> button(a, R.string.sms_verification_send_code) != null);
        Button send = button(screen, R.string.sms_verification_send_code);
        EditText phone = SignedIn.find(send.getRootView(), EditText.class);
        assertEquals("+44 20 7946 0001", phone.getText().toString());
        phone.setText("+44 20 7946 0002");
        Button verify = button(screen, R.string.sms_verification_verify);
        send.performClick();
        AppUser.until(a -> verify.isEnabled());
        String sms = standIn.server().lastSms("+442079460002");
        // The code field is the first enabled edit text other than the phone field; non-digits are
        // stripped from the SMS, so "Code: 1234" becomes "1234".
        AppUser.find(send.getRootView(), EditText.class, e -> e.isEnabled() && e != phone).setText(sms.replaceAll("\\D", ""));
        verify.performClick();
        // The verify button leaving the window marks the end of the verification step.
        AppUser.until(a -> !verify.isAttachedToWindow());
        // The phone verified became the user's.
        AppUser.until(a -> "+442079460002".equals(UserInfoLO.getInstance(((CosmosApplication) a.getApplication()).getRegistry()).getUserInfo().getUserData().getPhone()));
    }

    private static Button button(Activity screen, int text) {
        return AppUser.find(screen.getWindow().getDecorView(), Button.class,
                b -> b.isShown() && b.getText().toString().equals(screen.getString(text)));
    }
}
