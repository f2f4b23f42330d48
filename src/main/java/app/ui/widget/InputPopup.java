/*
 * Shows a full-screen, focusable popup with a text field and several tappable views. The caller's
 * listener handles two of them, and the popup handles clearing, confirming and hiding the keyboard
 * itself. showWithText fills the field, shows the popup at the bottom of the given view and
 * focuses the field; getInputText reads the field back. Confirming goes through dismissOrHide:
 * while isKeyboardShown reports the keyboard as open, a tap only hides it, and a second tap closes
 * the popup.
 */
package app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnezo.aiart.R;

import app.strings.Strings;

public class InputPopup extends PopupWindow {

    public View.OnClickListener clickListener;
    public Activity activity;

    public EditText inputField;

    /**
     * Both arguments must be non-null for later calls. The same listener receives taps from the
     * view at R.id.sgfiov and from generateText, so it gets the tapped View as its argument. The
     * keyboard methods read system services and the window through activity.
     */
    public InputPopup(Activity activity, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.activity=activity;

        // 拿到我们自定义的布局
        View contentView = LayoutInflater.from(activity).inflate(R.layout.tthslgxt, null);

        inputField = contentView.findViewById(R.id.wfndcfdlf);
        TextView generateText = contentView.findViewById(R.id.emydjomofr);
        TextView hideKB = contentView.findViewById(R.id.hxxwyhixrseyxk);
        generateText.setText(Strings.getText(20042));
        hideKB.setText(Strings.getText(20040));
        contentView.findViewById(R.id.sgfiov).setOnClickListener(clickListener);
        generateText.setOnClickListener(clickListener);
        contentView.findViewById(R.id.ptfhdp).setOnClickListener(view -> clearInput(view));

        contentView.findViewById(R.id.bdqznmcfvvnq).setOnClickListener(view -> onConfirmClick(view));
        contentView.findViewById(R.id.osmzlsmx).setOnClickListener(view -> onHideClick(view));

        // The content is set before sizing. Focusable is enabled below so that the EditText can
        // take keyboard input, since a PopupWindow that is not focusable does not pass key events
        // to its views.
        this.setContentView(contentView);

        // 设置宽度
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置高度
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupStyle);

    }

    private void clearInput(View view) {
        inputField.setText("");
    }


    private void onConfirmClick(View view) {
        dismissOrHide();
    }

    private void onHideClick(View view) {
        hideKeyboard();
    }

    /**
     * Exceptions are printed and swallowed, so a failed check leaves the popup as it was.
     */
    public final void dismissOrHide() {
        try {
            if (!isKeyboardShown()) {
                this.dismiss();
            } else {
                hideKeyboard();
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Returns an empty string, not null, when the field is empty; null only when inputField itself
     * is null.
     */
    public String getInputText(){
        if(inputField==null){
            return null;
        }else {
            return inputField.getText().toString();
        }
    }

    public final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // A keyboard the user forced open is left showing.
            imm.hideSoftInputFromWindow(inputField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Worked example: a decor height of 1800 gives a threshold of 1200 in integer math. A
     * visible-frame bottom of 1800 returns false, and a bottom of 1000 returns true. The
     * activity's window is measured, not the popup's.
     */
    public final boolean isKeyboardShown() {
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // 可见区域底部低于窗口高度的 2/3 时视为键盘已弹出
        return screenHeight * 2 / 3 > r.bottom;
    }

    /**
     * The text is set before showing so the field opens with it. Focus is requested only after
     * showAtLocation, once the content is in a displayed window.
     */
    public void showWithText(View rootView,String text) {
        inputField.setText(text);
        this.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        inputField.requestFocus();
    }

}
