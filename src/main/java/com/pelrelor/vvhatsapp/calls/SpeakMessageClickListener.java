package com.pelrelor.vvhatsapp.calls;

import android.speech.tts.TextToSpeech;
import android.view.View;

import com.pelrelor.vvhatsapp.calls.CallerNameTalker.PlaceholderFragment;

/**
 * Plays a sample announcement: the before message, then a fixed sample name, then the after
 * message, spoken through the fragment's TextToSpeech.
 */
class SpeakMessageClickListener implements View.OnClickListener {
    final PlaceholderFragment fragment;


    SpeakMessageClickListener(PlaceholderFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        String msgSpeak=fragment.getBeforeMessage() + " Alex Morgan "
                + fragment.getAfterMessage();
        // QUEUE_ADD adds this to the end of anything already being spoken instead of interrupting
        // it.
        fragment.tts.speak(msgSpeak,TextToSpeech.QUEUE_ADD, null);
    }
}
