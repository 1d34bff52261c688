/*
 * Announces each incoming SMS by its sender's contact name. When the saved read flag is on, it
 * also speaks the message body right after the sender.
 */
package com.pelrelor.vvhatsapp.calls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.speech.tts.TextToSpeech;
import android.telephony.SmsMessage;

import com.pelrelor.vvhatsapp.calls.CallerNameTalker.PlaceholderFragment;

class SaySmsReceiver extends BroadcastReceiver {
    final PlaceholderFragment fragment;

    SaySmsReceiver(PlaceholderFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag that SmsReadCheckedListener saves decides whether the text is read too.
        boolean readText = fragment.prefs().getBoolean("read_sms_status", false);
        // getMessagesFromIntent yields one SmsMessage per PDU, so each part gets its own "SMS
        // from" line. QUEUE_ADD keeps each sender ahead of its body.
        for(SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)){
            fragment.tts.speak("SMS from " + SayCallReceiver.contactName(context, sms.getOriginatingAddress()),
                    TextToSpeech.QUEUE_ADD, null);
            if(readText){
                fragment.tts.speak(sms.getMessageBody(), TextToSpeech.QUEUE_ADD, null);
            }
        }
    }
}
