/*
 * Shows or hides the soft keyboard for one EditText through the InputMethodManager of that view's
 * own context.
 */
package com.calbevia.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的显示与隐藏
 */
public final class KeyboardUtils
{
    public static void showKeyboard(EditText editText)
    {
        // Focus is taken first because the input method shows only for the focused view;
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(EditText editText)
    {
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // With the window token and no flags, the keyboard is hidden for the whole window,
        // whichever view holds focus.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
