/*
 * Lets the keyboard submit the login form: pressing Enter or the IME Done action passes the
 * current email and password text to LoginActivity.validateAndLogin.
 */
package com.torroren.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorActionListener
    implements android.widget.TextView.OnEditorActionListener
{
	final LoginActivity activity;

            EditorActionListener(LoginActivity loginActivity)
            {
                activity = loginActivity;
            }

            public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // A hardware Enter counts only on ACTION_DOWN, so one press does not submit twice.
                // The event may be null for IME actions, hence the null check before reading it.
                if(event != null&&event.getKeyCode() == KeyEvent.KEYCODE_ENTER&&event.getAction() == KeyEvent.ACTION_DOWN || actionId == EditorInfo.IME_ACTION_DONE)
                    activity.validateAndLogin(activity.emailField.getText().toString(), activity.passwordField.getText().toString());
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
}
