/*
 * A settings screen that turns on and off spoken announcements of incoming callers and SMS
 * senders, and keeps every choice in the private "settings" preferences. On first creation the
 * activity adds PlaceholderFragment and requests the phone, SMS, call-log and contacts
 * permissions. The fragment builds one text-to-speech engine and passes itself to each listener
 * and receiver. Those objects reach back into its fields and preference helpers, and the receivers
 * reread the saved messages and flags at each broadcast. onCreateView restores the switches from
 * their saved flags, and onDestroy undoes what the switches that are still on had set up.
 */
package com.pelrelor.vvhatsapp.calls;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Telephony;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

public class CallerNameTalker extends Activity {
    /**
     * SELECTED_THEME is a mutable static, so a value set anywhere stays for every later screen in
     * the process until it is set back. This is why the white-theme test restores DEFAULT_THEME.
     */
    static final int DEFAULT_THEME = 0;
    static final int WHITE_THEME = 1;
    static int SELECTED_THEME = DEFAULT_THEME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means this is the first creation. On recreation the framework restores the
        // fragment itself, so adding it again would stack a second copy, and the permission prompt
        // is not repeated.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new PlaceholderFragment()).commit();
            // Request code 0. The four permissions match what the receivers use: the phone-state
            // and SMS broadcasts, the caller's number and the contacts lookup.
            requestPermissions(new String[] { Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS }, 0);
        }
    }

    /** The settings screen: finds its views and hands each to its listener. */
    public static class PlaceholderFragment extends Fragment {
        static final String ON = "ON";
        static final String OFF = "OFF";
        static final float RATE_VERY_SLOW = 0.5f;
        static final float RATE_SLOW = 0.75f;
        static final float RATE_NORMAL = 1.0f;
        static final float RATE_FAST = 1.5f;
        // Rates in the order of arr_speed, for restoring the saved index.
        static final float[] RATES = {RATE_VERY_SLOW, RATE_SLOW, RATE_NORMAL, RATE_FAST};

        /**
         * Index i here labels RATES[i], and the same index is the int that is stored under
         * voice_speed.
         */
        final String[] arr_speed = {"Very Slow", "Slow", "Normal", "Fast"};
        /**
         * There is one engine per fragment, shared by both receivers. Their QUEUE_ADD calls line
         * up utterances on it in arrival order.
         */
        TextToSpeech tts;
        CompoundButton btnDetectOnOff, btnSmsOnOff, btnSMSContOnOff;
        TextView senderNameStatus, readSMSStatus;
        View layReadSmsStatus;
        /**
         * These are read once in onCreateView. The receivers reread the preferences instead of
         * these fields.
         */
        String msgBefore, msgAfter;
        /**
         * Each receiver is built once per fragment so that the very same object can later be
         * unregistered. It keeps a reference back to this fragment.
         */
        final BroadcastReceiver sayCallReceiver = new SayCallReceiver(this);
        final IntentFilter callIntentFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        final BroadcastReceiver saySmsReceiver = new SaySmsReceiver(this);
        final IntentFilter smsIntentFilter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_caller_name_talker, container, false);
            tts = new TextToSpeech(getActivity(), null);
            // The rate changes only when an index has been saved, so a first start keeps the
            // engine's own rate. A saved index must lie in 0..3 to index RATES; for example, 3
            // gives 1.5f.
            if (prefs().contains("voice_speed")) {
                tts.setSpeechRate(RATES[getVoiceSpeed()]);
            }
            msgBefore = getBeforeMessage();
            msgAfter = getAfterMessage();

            btnDetectOnOff = rootView.findViewById(R.id.btnDetectOnOff);
            btnSmsOnOff = rootView.findViewById(R.id.btnSmsOnOff);
            btnSMSContOnOff = rootView.findViewById(R.id.btnSMSContOnOff);
            senderNameStatus = rootView.findViewById(R.id.senderNameStatus);
            readSMSStatus = rootView.findViewById(R.id.readSMSStatus);
            layReadSmsStatus = rootView.findViewById(R.id.layReadSmsStatus);

            rootView.findViewById(R.id.layDetectStatus).setOnClickListener(new DetectToggleClickListener(this));
            rootView.findViewById(R.id.laySmsStatus).setOnClickListener(new SmsToggleClickListener(this));
            layReadSmsStatus.setOnClickListener(new SmsContToggleClickListener(this));
            btnDetectOnOff.setOnCheckedChangeListener(new DetectCheckedListener(this));
            btnSmsOnOff.setOnCheckedChangeListener(new SmsNameCheckedListener(this));
            btnSMSContOnOff.setOnCheckedChangeListener(new SmsReadCheckedListener(this));
            // Restoring through setChecked runs the change listeners, which set the labels and
            // register the receivers of the switches that were on.
            btnDetectOnOff.setChecked(prefs().getBoolean("detect_status", false));
            btnSmsOnOff.setChecked(prefs().getBoolean("sms_name_status", false));
            btnSMSContOnOff.setChecked(prefs().getBoolean("read_sms_status", false));
            // The read-text row takes clicks only while the SMS-name switch is on. On first start
            // both are off, so the row starts disabled.
            layReadSmsStatus.setEnabled(btnSmsOnOff.isChecked());

            rootView.findViewById(R.id.txtBeforeMessage).setOnClickListener(new BeforeMessageClickListener(this));
            rootView.findViewById(R.id.txtAfterMessage).setOnClickListener(new AfterMessageClickListener(this));
            rootView.findViewById(R.id.txtSpeakMessage).setOnClickListener(new SpeakMessageClickListener(this));
            rootView.findViewById(R.id.txtVoiceSpeed).setOnClickListener(new VoiceSpeedClickListener(this));
            rootView.findViewById(R.id.txtAbout).setOnClickListener(new FeedbackClickListener(this));
            return rootView;
        }

        @Override
        public void onDestroy() {
            // Mirrors the switch states: a receiver is unregistered only when its switch is on,
            // and then the engine is freed.
            if (btnDetectOnOff.isChecked()) {
                getActivity().unregisterReceiver(sayCallReceiver);
            }
            if (btnSmsOnOff.isChecked()) {
                getActivity().unregisterReceiver(saySmsReceiver);
            }
            tts.shutdown();
            super.onDestroy();
        }

        /**
         * Every helper opens the same private file through getActivity(), so they must run while
         * the fragment is attached.
         */
        SharedPreferences prefs() {
            return getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        }

        /**
         * apply() updates the in-memory preferences at once and writes to disk in the background,
         * so a getter called right after sees the new value.
         */
        void saveStatus(String key, boolean value) {
            prefs().edit().putBoolean(key, value).apply();
        }

        void saveInt(String key, int value) {
            prefs().edit().putInt(key, value).apply();
        }

        void saveString(String key, String value) {
            prefs().edit().putString(key, value).apply();
        }

        String getBeforeMessage() {
            // The default is empty, so with defaults the call phrase starts with a space, e.g. "
            // 5550000 is calling".
            return prefs().getString("Before Message", "");
        }

        String getAfterMessage() {
            return prefs().getString("AfterMessage", "is calling");
        }

        int getVoiceSpeed() {
            // The result indexes RATES and arr_speed. With nothing saved it is 2, which is Normal
            // (1.0f).
            return prefs().getInt("voice_speed", 2);
        }
    }
}
