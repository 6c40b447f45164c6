package com.dormevio.zhiyue.android.Receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dormevio.zhiyue.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {

    @Test
    public void eachPduBodyOfAReceivedSmsIsParsed() {
        // a GSM deliver PDU with the 7-bit text "How are you?"
        byte[] pdu = HexFormat.of().parseHex("07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07");
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu, pdu});
        SmsReceiver receiver = new SmsReceiver();
        receiver.onReceive(TestBackend.app(), sms); // no listener: parsed and dropped

        List<String> bodies = new ArrayList<>();
        ReflectionHelpers.setField(receiver, "smsListener", (SmsReceiver.SmsListener) bodies::add);
        receiver.onReceive(TestBackend.app(), sms);
        assertEquals(List.of("How are you?", "How are you?"), bodies);
    }
}
