/*
 * Base for the app's screens. On create it lays content out behind a transparent status bar. On
 * each touch-down it hides the soft keyboard when a focused EditText exists and the touch lands
 * outside it. Every other touch action goes to the window first and then to onTouchEvent.
 */
package com.dalnezo.aiart.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Hide the soft keyboard when touching outside the focused text field
            View view = getCurrentFocus();
            // isTouchOutside returns false for a null or non-EditText focus, so view is non-null
            // whenever it is used below.
            if (isTouchOutside(view, ev)) {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

            return super.dispatchTouchEvent(ev);
        }

        // Non-down events skip super.dispatchTouchEvent; they are offered to the window's views
        // and fall back to onTouchEvent only when none consumes them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }

        return onTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFullscreenLayout();
    }

    public boolean isTouchOutside(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int [] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // Comparisons are strict, so a touch exactly on an edge counts as outside; with left
            // 10 and width 100, right is 110, so x 50 is inside and x 110 is outside.
            boolean inX = event.getX() > left && event.getX() < right;
            boolean inY = event.getY() > top && event.getY() < bottom;
            return !(inX && inY);
        }

        return false;
    }

    public final void setFullscreenLayout() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
