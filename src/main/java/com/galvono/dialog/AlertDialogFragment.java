/*
 * Shows a title and message, and a positive and negative button only when their text is given;
 * both buttons report to one callback with the button code. The texts live in the arguments
 * bundle, but the callback is only a field.
 */
package com.galvono.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A question with up to two buttons; text is title, message, positive and negative button.
 */
public class AlertDialogFragment extends DialogFragment {

    public interface AlertDialogFragmentCallBack {
        void onClick(DialogInterface dialog, int which);
    }

    /**
     * Not kept in the arguments, so after the fragment is recreated it is null and the buttons
     * just close the dialog.
     */
    private AlertDialogFragmentCallBack callBack;

    /**
     * The varargs order is title, message, positive, negative. Fewer than two strings makes
     * onCreateDialog throw when it reads text[1].
     */
    public static AlertDialogFragment newInstance(boolean cancelable, AlertDialogFragmentCallBack callBack, String... text) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putStringArray("text", text);
        fragment.setArguments(args);
        fragment.setCancelable(cancelable);
        fragment.callBack = callBack;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] text = getArguments().getStringArray("text");
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            if (callBack != null) {
                callBack.onClick(dialog, which);
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(text[0]).setMessage(text[1]);
        // Example: three strings give one positive button, and four add a negative one.
        if (text.length > 2) {
            builder.setPositiveButton(text[2], listener);
        }
        if (text.length > 3) {
            builder.setNegativeButton(text[3], listener);
        }
        return builder.create();
    }
}
