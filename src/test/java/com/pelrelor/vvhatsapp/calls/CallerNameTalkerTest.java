package com.pelrelor.vvhatsapp.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class CallerNameTalkerTest {
    CallerNameTalker activity = Robolectric.buildActivity(CallerNameTalker.class).setup().get();

    @After
    public void resetTheme() {
        CallerNameTalker.SELECTED_THEME = CallerNameTalker.DEFAULT_THEME;
    }

    CallerNameTalker.PlaceholderFragment fragment() {
        return (CallerNameTalker.PlaceholderFragment) activity.getFragmentManager()
                .findFragmentById(android.R.id.content);
    }

    void tap(int id) {
        activity.findViewById(id).performClick();
    }

    Dialog enterMessage(int id, String text) {
        tap(id);
        Dialog dg = ShadowDialog.getLatestDialog();
        ((EditText) dg.findViewById(R.id.txtMessage)).setText(text);
        return dg;
    }

    @Test
    public void startShowsTheScreenWithSavedMessages() {
        fragment().saveString("Before Message", "Look,");
        fragment().saveString("AfterMessage", "rings");
        activity = Robolectric.buildActivity(CallerNameTalker.class).setup().get();
        assertNotNull(activity.findViewById(R.id.btnDetectOnOff));
        assertEquals("Look,", fragment().msgBefore);
        assertEquals("rings", fragment().msgAfter);
    }

    @Test
    public void messageDialogsStoreOnOkAndKeepOnCancel() {
        Dialog before = enterMessage(R.id.txtBeforeMessage, "Hey");
        before.findViewById(R.id.btnOk).performClick();
        assertEquals("Hey", fragment().msgBefore);
        assertEquals("Hey", fragment().getBeforeMessage());

        Dialog after = enterMessage(R.id.txtAfterMessage, "dropped");
        after.findViewById(R.id.btnCancel).performClick();
        assertFalse(after.isShowing());
        assertEquals("is calling", fragment().msgAfter);
        assertEquals("is calling", fragment().getAfterMessage());

        after = enterMessage(R.id.txtAfterMessage, "rings");
        after.findViewById(R.id.btnOk).performClick();
        assertEquals("rings", fragment().getAfterMessage());
        tap(R.id.txtAfterMessage);
        assertEquals("rings", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString());
    }

    @Test
    public void whiteThemeAloneUsesTheWhiteLayout() {
        assertEquals(0xFFFFFFFF, enterMessage(R.id.txtAfterMessage, "").<EditText>findViewById(R.id.txtMessage).getCurrentTextColor());
        CallerNameTalker.SELECTED_THEME = CallerNameTalker.WHITE_THEME;
        assertEquals(0xFF000000, enterMessage(R.id.txtBeforeMessage, "").<EditText>findViewById(R.id.txtMessage).getCurrentTextColor());
    }

    @Test
    public void speakSampleSpeaksBeforeNameAfter() {
        enterMessage(R.id.txtBeforeMessage, "Hey").findViewById(R.id.btnOk).performClick();
        tap(R.id.txtSpeakMessage);
        TextToSpeech tts = fragment().tts;
        assertEquals("Hey Alex Morgan is calling", shadowOf(tts).getLastSpokenText());
        assertEquals(TextToSpeech.QUEUE_ADD, shadowOf(tts).getQueueMode());
    }

    @Test
    public void voiceSpeedChoiceIsStoredAndPreselected() {
        tap(R.id.txtVoiceSpeed);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        assertEquals("Very Slow", list.getAdapter().getItem(0));
        assertEquals("Fast", list.getAdapter().getItem(3));
        shadowOf(list).performItemClick(3);
        assertEquals(3, fragment().getVoiceSpeed());

        tap(R.id.txtVoiceSpeed);
        assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void feedbackTextStartsTheComposer() {
        tap(R.id.txtAbout);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtFeedback).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.gm.ComposeActivityGmail", sent.getComponent().getClassName());
        assertEquals("Talk Caller Name Feedback", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
