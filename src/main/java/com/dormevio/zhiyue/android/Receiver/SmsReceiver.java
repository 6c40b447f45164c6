/*
 * Turns an SMS_RECEIVED broadcast into text for one registered listener. Each PDU in the "pdus"
 * extra is decoded with SmsMessage.createFromPdu, and its display body is passed to the
 * SmsListener set through setSmsListener. A message split over several PDUs therefore reaches the
 * listener as several calls.
 */
package com.dormevio.zhiyue.android.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

public class SmsReceiver extends BroadcastReceiver {
    private SmsListener smsListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            if (intent.getExtras() != null && intent.getExtras().get("pdus") != null) {
                Object[] sms = (Object[]) intent.getExtras().get("pdus");
                for (Object smsobj : sms) {
                    SmsMessage message = SmsMessage.createFromPdu((byte[]) smsobj);
                    String smsMessage = message.getDisplayMessageBody();
                    // With no listener set, the PDUs are still decoded but their bodies are
                    // dropped.
                    if (smsListener != null) {
                        smsListener.onSmsBody(smsMessage);
                    }
                }
            }
        }
    }

    public void setSmsListener(SmsListener smsListener) {
        this.smsListener = smsListener;
    }

    public interface SmsListener {
        void onSmsBody(String smsBody);
    }
}
