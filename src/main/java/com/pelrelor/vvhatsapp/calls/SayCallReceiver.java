/*
 * Speaks who is calling. On a phone-state broadcast that reports ringing with a number, it looks
 * the number up in the contacts. It then queues the before-message, the name and the after-message
 * on the fragment's engine. contactName is static so the SMS receiver can reuse it, and it falls
 * back to the raw number.
 */
package com.pelrelor.vvhatsapp.calls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import com.pelrelor.vvhatsapp.calls.CallerNameTalker.PlaceholderFragment;

class SayCallReceiver extends BroadcastReceiver {
    final PlaceholderFragment fragment;

    SayCallReceiver(PlaceholderFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        // Android also sends a RINGING broadcast without the number; that one speaks nothing.
        if(TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))
                && number != null){
            // The messages are reread from preferences at each ring rather than taken from the
            // cached fields, so an edit applies to the next call. With the defaults and an unknown
            // 5550000 this speaks " 5550000 is calling". QUEUE_ADD waits for any phrase that is
            // already playing.
            fragment.tts.speak(fragment.getBeforeMessage() + " " + contactName(context, number) + " "
                    + fragment.getAfterMessage(), TextToSpeech.QUEUE_ADD, null);
        }
    }

    /** The display name of the contact that has this number, or the number itself when none has. */
    static String contactName(Context context, String number) {
        // Uri.encode escapes characters such as '+', so the whole number stays one path segment.
        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        // Only DISPLAY_NAME is requested, so the name is column 0. try-with-resources closes the
        // cursor and skips closing when it is null.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[] { PhoneLookup.DISPLAY_NAME }, null, null, null)) {
            // A null cursor or an empty one (no matching contact) falls through to the number.
            // When several contacts match, the first row wins.
            if(cursor != null && cursor.moveToFirst()){
                return cursor.getString(0);
            }
        }
        return number;
    }
}
