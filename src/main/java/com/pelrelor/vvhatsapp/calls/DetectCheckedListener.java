/*
 * Listens to the caller-detection switch: it saves the new state under detect_status and registers
 * or unregisters the fragment's call receiver to match.
 */
package com.pelrelor.vvhatsapp.calls;

import android.widget.CompoundButton;

import com.pelrelor.vvhatsapp.calls.CallerNameTalker.PlaceholderFragment;

class DetectCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PlaceholderFragment fragment;

    DetectCheckedListener(PlaceholderFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The state is saved before registering. onCreateView reads it back through setChecked,
        // which runs this method again and re-registers the receiver.
        fragment.saveStatus("detect_status", isChecked);
        // The call receiver is registered exactly while the switch is on.
        if(isChecked){
            fragment.getActivity().registerReceiver(fragment.sayCallReceiver, fragment.callIntentFilter);
        }
        else {
            fragment.getActivity().unregisterReceiver(fragment.sayCallReceiver);
        }
    }
}
