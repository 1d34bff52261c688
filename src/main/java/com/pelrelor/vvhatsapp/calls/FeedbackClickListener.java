/*
 * Shows the about dialog, sized to the full screen width. Tapping its feedback text sends an
 * explicit intent to the Gmail compose activity, with the recipient address and subject already
 * filled in and an empty body.
 */
package com.pelrelor.vvhatsapp.calls;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelrelor.vvhatsapp.calls.CallerNameTalker.PlaceholderFragment;

class FeedbackClickListener implements View.OnClickListener {
    final PlaceholderFragment fragment;

    FeedbackClickListener(PlaceholderFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        final Dialog dg = new Dialog(fragment.getActivity());
        // The title feature is requested on the window before setContentView, because later
        // requests are refused.
        dg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v_about = fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog_about_app, null);
        TextView txtFeedBack = v_about.findViewById(R.id.txtFeedback);
        txtFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setType("plain/text");
                sendIntent.setData(Uri.parse("support@talker.example"));

                // The intent names one exact activity, so only that mail app can handle it, and
                // startActivity throws ActivityNotFoundException when it is not installed.
                sendIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");

                sendIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                        new String[] { "support@talker.example" });
                sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Talk Caller Name Feedback");
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

                // The activity is started through the fragment, so the fragment must still be
                // attached when the text is tapped.
                fragment.startActivity(sendIntent);
            }
        });
        dg.setContentView(v_about);
        // The layout parameters are changed after setContentView and then written back, so the
        // dialog spans the screen width and only grows as tall as its content.
        WindowManager.LayoutParams lp = dg.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dg.getWindow().setAttributes(lp);
        dg.show();
    }
}
