/*
 * Shows a full-screen loading dialog with an animated GIF, loaded by Glide, and a text from
 * Strings. Back presses and outside touches do not close it. The visible flag makes show and
 * cancel idempotent: show does nothing while the dialog is up, and cancel does nothing unless it
 * is up.
 */
package app.ui.widget;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnezo.aiart.R;

import app.strings.Strings;

import androidx.appcompat.app.AlertDialog;

public class LoadingDialog extends AlertDialog {
    public boolean visible=false;

    /**
     * With both cancel flags false, the dialog closes only when code calls cancel or dismiss.
     */
    public static LoadingDialog create(Context context){
        LoadingDialog loadingDialog=new LoadingDialog(context,R.style.Theme_Dialog_Black);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        return loadingDialog;
    }

    public LoadingDialog(Context context,int styleId){
        super(context,styleId);
    }

    @Override
    public void cancel() {
        if(!visible){
            return;
        }
        super.cancel();
        visible=false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs once, on the first show. Zero decor padding plus MATCH_PARENT width and height
        // stretch the window to fill the screen.
        setContentView(R.layout.fxqmlfi);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        //设定高度和宽度
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        ImageView imageView=findViewById(R.id.cghxrdssreeu);
        TextView textView=findViewById(R.id.vjykoatcvjnpp);

        // asGif makes Glide decode the drawable as an animated GIF into the ImageView. The view
        // must exist in the layout set above.
        Glide.with(getContext()).asGif().load(R.drawable.axguwuln).into(imageView);
        textView.setText(Strings.getText(20044));
    }

    @Override
    public void show() {
        if(visible){
            return;
        }
        super.show();
        visible=true;
    }
}
