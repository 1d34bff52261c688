package com.pelrelor.vvhatsapp.calls;

import android.view.View;

import com.pelrelor.vvhatsapp.calls.CallerNameTalker.PlaceholderFragment;

/**
 * Flips btnSmsOnOff when its surrounding view is clicked, and keeps the read-SMS row in step with
 * it.
 */
class SmsToggleClickListener implements View.OnClickListener{
    final PlaceholderFragment fragment;

    SmsToggleClickListener(PlaceholderFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        boolean isChecked=!fragment.btnSmsOnOff.isChecked();
        fragment.btnSmsOnOff.setChecked(isChecked);
        // The read-SMS row is enabled only while SMS is switched on, so that option can't be
        // changed while SMS is off.
        fragment.layReadSmsStatus.setEnabled(isChecked);
    }
}
