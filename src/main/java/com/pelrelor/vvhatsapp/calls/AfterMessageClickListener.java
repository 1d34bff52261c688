/*
 * Opens a full-screen translucent dialog for editing the fragment's msgAfter text. The dialog
 * starts filled with the current value. OK saves the edited text under the key "AfterMessage" with
 * saveString, updates msgAfter in memory and closes the dialog. Cancel closes it without changing
 * anything. The layout used depends on whether CallerNameTalker.SELECTED_THEME is the white theme.
 */
package com.pelrelor.vvhatsapp.calls;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.pelrelor.vvhatsapp.calls.CallerNameTalker.PlaceholderFragment;

class AfterMessageClickListener implements View.OnClickListener{
    final PlaceholderFragment fragment;

    AfterMessageClickListener(PlaceholderFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        final Dialog dg = new Dialog(fragment.getActivity(), android.R.style.Theme_Translucent);
        // The no-title feature has to be requested before setContentView, which is why this comes
        // before the view is inflated and attached.
        dg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
        View view;
        if(CallerNameTalker.SELECTED_THEME == CallerNameTalker.WHITE_THEME){
            view = inflater.inflate(R.layout.dialog_enter_message_white, null);
        } else {
            view = inflater.inflate(R.layout.dialog_enter_message, null);
        }

        dg.setContentView(view);

        Button btnOk = view.findViewById(R.id.btnOk);
        Button btnCancel = view.findViewById(R.id.btnCancel);

        final EditText editMessage = view.findViewById(R.id.txtMessage);
        // The field is filled first, so the user edits the existing message instead of typing it
        // again.
        editMessage.setText(fragment.msgAfter);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The saved preference and the in-memory field are updated together, so the next
                // dialog and any later reads see the same text.
                fragment.saveString("AfterMessage", editMessage.getText().toString());
                fragment.msgAfter = editMessage.getText().toString();
                dg.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dg.dismiss();
            }
        });

        dg.show();
    }
}
