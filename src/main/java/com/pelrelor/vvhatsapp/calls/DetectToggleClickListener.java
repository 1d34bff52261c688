/*
 * Lets a click on the surrounding view flip btnDetectOnOff, as if the switch itself had been
 * tapped.
 */
package com.pelrelor.vvhatsapp.calls;

import android.view.View;

import com.pelrelor.vvhatsapp.calls.CallerNameTalker.PlaceholderFragment;

class DetectToggleClickListener implements View.OnClickListener {
    final PlaceholderFragment fragment;

    DetectToggleClickListener(PlaceholderFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        boolean isChecked=!fragment.btnDetectOnOff.isChecked();
        // setChecked notifies the switch's checked-change listener whenever the state actually
        // changes.
        fragment.btnDetectOnOff.setChecked(isChecked);
    }
}
