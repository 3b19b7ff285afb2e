package app.recharge.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.billpay.BaseStatusResponse;
import com.google.gson.Gson;
import com.zalmevex.apblib.util.MainThreadHolder;

import events.MobileRechargeDoneEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mobile recharge reply, as Gson reads it, reaches the OTP dialog's event with its code and message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RechargeResponseListenerTest {

    public static class Screen {
        MobileRechargeDoneEvent event;

        @Subscribe
        public void onMobileRechargeDone(MobileRechargeDoneEvent event) {
            this.event = event;
        }
    }

    @Test
    public void aRefusedMobileRechargeReachesTheScreenWithItsErrorCode() {
        BaseStatusResponse reply = new Gson().fromJson(
                "{\"code\":\"1\",\"errorCode\":\"99105\",\"messageText\":\"Invalid MPIN\"}", BaseStatusResponse.class);
        Screen screen = new Screen();
        MainThreadHolder.register(screen);
        try {
            new RechargeResponseListener(new RechargeRequestHelper(), RechargeRequestHelper.MOBILE_RECHARGE_RESPONSE)
                    .onResponse(reply);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            MainThreadHolder.unregister(screen);
        }
        assertNotNull(screen.event);
        assertFalse(screen.event.response.isSuccessful());
        assertEquals("99105", screen.event.response.getErrorCode());
        assertEquals("Invalid MPIN", screen.event.response.getMessageText());
    }
}
