/*
 * Checks SmsReceiver on intents shaped like the platform's SMS_RECEIVED broadcast. One test calls
 * onReceive directly, with and without a listener; the other broadcasts through the app and
 * watches the code field on the sign-in screen.
 */
package com.dormevio.zhiyue.android.Receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestBackend;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {

    /**
     * Each hex string becomes one byte array in an Object array under "pdus", which is how the
     * broadcast carries its messages; HexFormat throws IllegalArgumentException on odd-length or
     * non-hex input.
     */
    static Intent sms(String... pdus) {
        Object[] parsed = new Object[pdus.length];
        for (int i = 0; i < pdus.length; i++) {
            parsed[i] = HexFormat.of().parseHex(pdus[i]);
        }
        return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", parsed);
    }

    @Test
    public void eachPduBodyOfAReceivedSmsIsParsed() {
        // a GSM deliver PDU with the 7-bit text "How are you?"
        String pdu = "07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07";
        SmsReceiver receiver = new SmsReceiver();
        // The call must not throw when no listener is set.
        receiver.onReceive(TestBackend.app(), sms(pdu, pdu)); // no listener: parsed and dropped

        List<String> bodies = new ArrayList<>();
        receiver.setSmsListener(bodies::add);
        // Two PDUs give two listener calls in order, one body each, rather than one joined text.
        receiver.onReceive(TestBackend.app(), sms(pdu, pdu));
        assertEquals(List.of("How are you?", "How are you?"), bodies);
    }

    @Test
    public void theCodeOfAnSmsFillsTheShownSignInScreen() {
        // a deliver PDU with the UCS-2 text "【智悦】验证码482913，5分钟内有效。"
        Intent code = sms("07911326040000F0040B911346610089F60008208062917314082A3010667A60A630119A8C8BC17801003400380032003900310033FF0C00355206949F5185670965483002");
        ActivityController<VipLoginActivity> screen = Robolectric.buildActivity(VipLoginActivity.class).setup();
        EditText codeText = screen.get().findViewById(R.id.et_vip_code);
        // Sent with the SMS broadcast permission, so only receivers holding it get the message.
        TestBackend.app().sendBroadcast(code, "android.permission.BROADCAST_SMS");
        // Runs the main looper so the queued broadcast reaches its receivers before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("482913", codeText.getText().toString());

        // Once the screen is paused, the same broadcast leaves the cleared field empty, so the
        // code is filled in only while the screen is resumed.
        screen.pause();
        codeText.setText("");
        TestBackend.app().sendBroadcast(code, "android.permission.BROADCAST_SMS");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", codeText.getText().toString());
    }
}
