/*
 * Builds a title-less message dialog from the dialog_custom layout. The Builder collects the
 * message, both button texts and both listeners through chained setters. create() inflates the
 * layout, fills its views and wires each button click to its listener, passing the new dialog. A
 * click does not dismiss the dialog by itself; that is left to the listener, which receives the
 * instance to dismiss.
 */
package com.selvolio.cibn.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selvolio.cibn.R;

/**
 * Message dialog with a confirm and a cancel button; each button calls its listener with the dialog.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Setters only store values and nothing is read until create(), so the calls can come in any
     * order. Each create() builds a fresh dialog from the stored values.
     */
    public static class Builder {

        private Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // This has to run before setContentView below, because a window feature cannot be
            // requested once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = View.inflate(context, R.layout.dialog_custom, null);
            ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(message);
            Button positive = (Button) view.findViewById(R.id.btn_dialog_positive);
            Button negative = (Button) view.findViewById(R.id.btn_dialog_negative);
            positive.setText(positiveText);
            negative.setText(negativeText);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the final dialog captured above, so the listener gets the same instance
                    // that create() returns.
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            dialog.setContentView(view);
            // Key navigation starts on the confirm button.
            positive.requestFocus();
            return dialog;
        }
    }
}
