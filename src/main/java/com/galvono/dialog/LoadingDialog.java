/*
 * Builds a dialog holding just a ProgressBar; the nested Builder is the only way to create one.
 */
package com.galvono.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The spinner shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        // Outside touches do not close it, but the back key still cancels, since cancelable keeps
        // its default.
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call makes a new dialog, so callers keep the one they show in order to dismiss it.
         */
        public LoadingDialog creates() {
            return new LoadingDialog(context);
        }
    }
}
