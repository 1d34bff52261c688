/*
 * Handles changes to the SMS-read switch. It updates the readSMSStatus label to "on" or "off" and
 * saves the new state under the key "read_sms_status". It registers no receivers itself.
 */
package com.pelrelor.vvhatsapp.calls;

import android.widget.CompoundButton;

import com.pelrelor.vvhatsapp.calls.CallerNameTalker.PlaceholderFragment;

class SmsReadCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PlaceholderFragment fragment;

    SmsReadCheckedListener(PlaceholderFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.readSMSStatus.setText("SMS read is "+ (isChecked?PlaceholderFragment.ON:PlaceholderFragment.OFF));
        fragment.saveStatus("read_sms_status", isChecked);
    }
}
