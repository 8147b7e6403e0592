/*
 * Builds the dialog when the Builder is made, and each setter applies straight to it. The private
 * constructor means only Builder can create one.
 */
package com.galvono.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A question with a title, a message and two buttons, put together by its Builder.
 */
public class CustomDialog extends AlertDialog {

    private CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * One instance per Builder, and create returns this same object on every call, so a second
         * create does not give a fresh dialog.
         */
        private final CustomDialog dialog;

        public Builder(Context context) {
            dialog = new CustomDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            // Both buttons may share one listener, which tells them apart by its which argument,
            // BUTTON_POSITIVE or BUTTON_NEGATIVE.
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public CustomDialog create() {
            return dialog;
        }
    }
}
