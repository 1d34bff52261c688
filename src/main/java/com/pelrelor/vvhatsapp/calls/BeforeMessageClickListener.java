/*
 * Works like the after-message dialog, but for the fragment's msgBefore text. It opens prefilled
 * and uses the themed layout. OK stores the edited text under the key "Before Message" (with a
 * space) and updates msgBefore. Cancel only dismisses the dialog.
 */
package com.pelrelor.vvhatsapp.calls;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.pelrelor.vvhatsapp.calls.CallerNameTalker.PlaceholderFragment;

class BeforeMessageClickListener implements View.OnClickListener {
    final PlaceholderFragment fragment;

    BeforeMessageClickListener(PlaceholderFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        final Dialog dg = new Dialog(fragment.getActivity(), android.R.style.Theme_Translucent);
        // Requested before setContentView because Android rejects window feature requests after
        // the content is set.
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
        editMessage.setText(fragment.msgBefore);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The key includes a space, and whatever reads this message back must use exactly
                // the same string.
                fragment.saveString("Before Message", editMessage.getText().toString());
                fragment.msgBefore = editMessage.getText().toString();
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
