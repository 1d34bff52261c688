/*
 * Lets a click on the surrounding view flip btnSMSContOnOff, so its checked-change listener runs
 * just as for a direct tap.
 */
package com.pelrelor.vvhatsapp.calls;

import android.view.View;

import com.pelrelor.vvhatsapp.calls.CallerNameTalker.PlaceholderFragment;

class SmsContToggleClickListener implements View.OnClickListener {
    final PlaceholderFragment fragment;

    SmsContToggleClickListener(PlaceholderFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        boolean isChecked=!fragment.btnSMSContOnOff.isChecked();
        fragment.btnSMSContOnOff.setChecked(isChecked);
    }
}
