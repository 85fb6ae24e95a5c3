/*
 * Dialog fragment base that lets the user dismiss the dialog and reports whether its dialog exists
 * and is on screen.
 */
package com.calbevia.dialog;

import android.app.DialogFragment;
import android.os.Bundle;

public class BaseDialogFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    public boolean isShowing() {
        return (getDialog() != null && getDialog().isShowing());
    }
}
