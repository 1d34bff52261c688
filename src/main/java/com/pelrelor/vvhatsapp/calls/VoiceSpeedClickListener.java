/*
 * Shows a single-choice list of the labels in arr_speed, with the stored voice speed index
 * selected. Picking a label saves its index under "voice_speed", sets the matching TextToSpeech
 * speech rate, restarts detection if it is on, and closes the list. Cancel closes the dialog
 * without saving.
 */
package com.pelrelor.vvhatsapp.calls;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.pelrelor.vvhatsapp.calls.CallerNameTalker.PlaceholderFragment;

class VoiceSpeedClickListener implements View.OnClickListener {
    final  PlaceholderFragment fragment;

    VoiceSpeedClickListener(PlaceholderFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle("Set Voice Speed");
        // The stored value is an index into arr_speed, so it must fall within that array's range.
        int checkedItem= fragment.getVoiceSpeed();

        builder.setSingleChoiceItems(fragment.arr_speed, checkedItem, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(fragment.getActivity(), "Voice speed set to : " + fragment.arr_speed[which], Toast.LENGTH_SHORT).show();
                // The index is saved rather than the label, so reordering arr_speed would change
                // which speed a saved value means.
                fragment.saveInt("voice_speed", which);
                String speed = fragment.arr_speed[which];
                // The rate is chosen by exact label text, and a label other than these four is
                // saved but leaves the speech rate unchanged.
                if(speed.equals("Very Slow")){
                    fragment.tts.setSpeechRate(PlaceholderFragment.RATE_VERY_SLOW);
                }else if(speed.equals("Slow")){
                    fragment.tts.setSpeechRate(PlaceholderFragment.RATE_SLOW);
                }else if(speed.equals("Normal")){
                    fragment.tts.setSpeechRate(PlaceholderFragment.RATE_NORMAL);
                }else if(speed.equals("Fast")){
                    fragment.tts.setSpeechRate(PlaceholderFragment.RATE_FAST);
                }

                // Switching off and then on fires the switch's checked-change listener twice, so
                // whatever runs on those changes picks up the new rate. When detection is off,
                // nothing is restarted.
                if(fragment.btnDetectOnOff.isChecked()){
                    fragment.btnDetectOnOff.setChecked(false);
                    fragment.btnDetectOnOff.setChecked(true);
                }
                dialog.dismiss();// dismiss the alertbox after chose option
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
