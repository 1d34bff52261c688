/*
 * Handles changes to the SMS sender-name switch. It updates the status label, saves the state
 * under "sms_name_status", and registers or unregisters the fragment's saySmsReceiver using
 * smsIntentFilter.
 */
package com.pelrelor.vvhatsapp.calls;

import android.widget.CompoundButton;

import com.pelrelor.vvhatsapp.calls.CallerNameTalker.PlaceholderFragment;

class SmsNameCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PlaceholderFragment fragment;

    SmsNameCheckedListener(PlaceholderFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.senderNameStatus.setText("SMS sender name is "+ (isChecked?PlaceholderFragment.ON:PlaceholderFragment.OFF));
        fragment.saveStatus("sms_name_status", isChecked);
        if(isChecked){
            // A new registration is made on every switch to on, using the activity's context.
            fragment.getActivity().registerReceiver(fragment.saySmsReceiver, fragment.smsIntentFilter);
        }
        else {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered, so every switch to off must follow a matching registration.
            fragment.getActivity().unregisterReceiver(fragment.saySmsReceiver);
        }
    }
}
