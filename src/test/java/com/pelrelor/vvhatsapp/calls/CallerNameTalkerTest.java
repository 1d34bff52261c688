/*
 * Robolectric tests that drive the settings screen through taps and dialogs and feed it ringing
 * and SMS broadcasts. They then check the saved preferences, the switch labels and the utterances
 * recorded by the shadow text-to-speech engine. A test content provider answers the contacts
 * lookup. The helpers post events and then idle the main looper, so queued clicks and broadcasts
 * run before the assertions. Because SELECTED_THEME is static, a test that changes it must reset
 * it.
 */
package com.pelrelor.vvhatsapp.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HexFormat;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CallerNameTalkerTest {
    static final String KNOWN = "+15551234567";
    // A GSM SMS-DELIVER from KNOWN reading "Hi there".
    static final String PDU = "00040B915155214365F700006221219100000008C834888E2ECBCB";

    // The phone's contacts, as the host's stand-in: KNOWN belongs to Jane Roe.
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            // The columns follow the requested projection, so the name lands in column 0, where
            // contactName reads it.
            MatrixCursor cursor = new MatrixCursor(projection);
            // getLastPathSegment decodes the "%2B" that Uri.encode produced, so KNOWN matches.
            // Every other number gets an empty cursor, and contactName falls back to the number.
            if (KNOWN.equals(uri.getLastPathSegment())) cursor.addRow(new Object[] { "Jane Roe" });
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    { Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY); }
    /**
     * Initializers run in textual order, so the content provider from the block above is
     * registered before this activity is set up. JUnit builds a new instance per test, so each
     * test gets a new activity.
     */
    CallerNameTalker activity = Robolectric.buildActivity(CallerNameTalker.class).setup().get();

    CallerNameTalker.PlaceholderFragment fragment() {
        // The activity added the fragment into android.R.id.content, so it is found by that id.
        return (CallerNameTalker.PlaceholderFragment) activity.getFragmentManager()
                .findFragmentById(android.R.id.content);
    }

    /** A finger's tap: a disabled view takes it without clicking. */
    void tap(int id) {
        View view = activity.findViewById(id);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The click is posted on touch-up, so idling runs it along with any dialog it opens.
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void ring(String number) {
        // Carries the same action and extras as a real ringing broadcast. A null number mimics the
        // copy of the broadcast that comes without a number.
        activity.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        idle();
    }

    void sms() {
        // Builds an SMS_RECEIVED intent in the shape getMessagesFromIntent reads: a "pdus" array
        // of raw bytes plus the "3gpp" format.
        activity.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] { HexFormat.of().parseHex(PDU) }).putExtra("format", "3gpp"));
        idle();
    }

    List<String> spoken() {
        // Returns the utterances recorded by the engine of the current activity's fragment, in
        // speak order.
        return shadowOf(fragment().tts).getSpokenTextList();
    }

    String label(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    Dialog enterMessage(int id, String text) {
        tap(id);
        // The dialog is returned without pressing a button, so the caller chooses OK or Cancel.
        Dialog dg = ShadowDialog.getLatestDialog();
        ((EditText) dg.findViewById(R.id.txtMessage)).setText(text);
        return dg;
    }

    @Test
    public void startRestoresSavedMessagesAndSwitches() {
        fragment().saveString("Before Message", "Look,");
        fragment().saveString("AfterMessage", "rings");
        // The rows are tapped in this order because the read row becomes enabled only once SMS is
        // on.
        tap(R.id.layDetectStatus);
        tap(R.id.laySmsStatus);
        tap(R.id.layReadSmsStatus);
        // A second activity rebuilds the screen from the saved values. activity now points at it,
        // so fragment() and spoken() read the new fragment.
        activity = Robolectric.buildActivity(CallerNameTalker.class).setup().get();
        assertEquals("Look,", fragment().msgBefore);
        assertEquals("rings", fragment().msgAfter);
        assertEquals("SMS sender name is ON", label(R.id.senderNameStatus));
        assertEquals("SMS read is ON", label(R.id.readSMSStatus));
        assertTrue(activity.findViewById(R.id.layReadSmsStatus).isEnabled());
        ring(KNOWN);
        sms();
        // The expected order is the call phrase, then the SMS sender, then the body because read
        // is on.
        assertEquals(List.of("Look, Jane Roe rings", "SMS from Jane Roe", "Hi there"), spoken());
    }

    @Test
    public void messageDialogsStoreOnOkAndKeepOnCancel() {
        enterMessage(R.id.txtBeforeMessage, "Hey").findViewById(R.id.btnOk).performClick();
        enterMessage(R.id.txtAfterMessage, "rings").findViewById(R.id.btnOk).performClick();
        // Cancel must leave the stored after-message as "rings", while both OK presses store their
        // text.
        enterMessage(R.id.txtAfterMessage, "dropped").findViewById(R.id.btnCancel).performClick();
        assertEquals("Hey rings", fragment().msgBefore + " " + fragment().msgAfter);
        assertEquals("Hey rings", fragment().getBeforeMessage() + " " + fragment().getAfterMessage());
        tap(R.id.txtAfterMessage);
        // Reopening shows the stored text, not the text that was cancelled.
        assertEquals("rings", ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.txtMessage).getText().toString());
    }

    @Test
    public void whiteThemeAloneUsesTheWhiteLayout() {
        // The default theme gives white text in the message field, and the white theme gives
        // black.
        assertEquals(0xFFFFFFFF, enterMessage(R.id.txtAfterMessage, "").<EditText>findViewById(R.id.txtMessage).getCurrentTextColor());
        CallerNameTalker.SELECTED_THEME = CallerNameTalker.WHITE_THEME;
        assertEquals(0xFF000000, enterMessage(R.id.txtBeforeMessage, "").<EditText>findViewById(R.id.txtMessage).getCurrentTextColor());
        // Reset here, or the static value would leak into later tests.
        CallerNameTalker.SELECTED_THEME = CallerNameTalker.DEFAULT_THEME;
    }

    @Test
    public void speakSampleSpeaksBeforeNameAfter() {
        enterMessage(R.id.txtBeforeMessage, "Hey").findViewById(R.id.btnOk).performClick();
        // The sample phrase joins the saved "Hey", a name and the default after-message.
        tap(R.id.txtSpeakMessage);
        assertEquals(List.of("Hey Alex Morgan is calling"), spoken());
    }

    @Test
    public void voiceSpeedChoiceIsStoredAndPreselected() {
        tap(R.id.txtVoiceSpeed);
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals("Very Slow", list.getAdapter().getItem(0));
        assertEquals("Fast", list.getAdapter().getItem(3));
        // Picking index 3 (Fast) stores 3. The reopened list preselects the stored index.
        shadowOf(list).performItemClick(3);
        assertEquals(3, fragment().getVoiceSpeed());

        tap(R.id.txtVoiceSpeed);
        list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(3, list.getCheckedItemPosition());
        shadowOf(list).performItemClick(0);
        tap(R.id.txtVoiceSpeed);
        assertEquals(0, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void feedbackTextStartsTheComposer() {
        tap(R.id.txtAbout);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtFeedback).performClick();
        // The started intent must name the composer class and carry the subject.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.gm.ComposeActivityGmail", sent.getComponent().getClassName());
        assertEquals("Talk Caller Name Feedback", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void detectOnSpeaksTheCallerWhileOn() {
        tap(R.id.layDetectStatus);
        // KNOWN speaks the provider's name, an unknown number is spoken as itself, and null speaks
        // nothing. Once detection is off, the last ring is silent. Both phrases begin with a space
        // from the empty before-message.
        ring(KNOWN);
        ring("5550000");
        ring(null);
        tap(R.id.layDetectStatus);
        ring(KNOWN);
        assertEquals(List.of(" Jane Roe is calling", " 5550000 is calling"), spoken());
    }

    @Test
    public void smsOnSpeaksTheSenderAndWithReadOnTheText() {
        // The first SMS arrives with read off and speaks only the sender. The second, sent after
        // read is on, adds the body.
        tap(R.id.laySmsStatus);
        assertEquals("SMS sender name is ON", label(R.id.senderNameStatus));
        sms();
        tap(R.id.layReadSmsStatus);
        assertEquals("SMS read is ON", label(R.id.readSMSStatus));
        sms();
        assertEquals(List.of("SMS from Jane Roe", "SMS from Jane Roe", "Hi there"), spoken());
    }

    @Test
    public void smsOffUnregistersAndDisablesTheReadRow() {
        // The read row is disabled while SMS is off, so this tap and the one after turning SMS on
        // and off again are ignored. The final SMS must speak nothing, which shows that the
        // receiver was unregistered.
        tap(R.id.layReadSmsStatus);
        tap(R.id.laySmsStatus);
        tap(R.id.laySmsStatus);
        tap(R.id.layReadSmsStatus);
        sms();
        assertEquals("SMS sender name is OFF", label(R.id.senderNameStatus));
        assertEquals("SMS read is OFF", label(R.id.readSMSStatus));
        assertEquals(List.of(), spoken());
    }
}
