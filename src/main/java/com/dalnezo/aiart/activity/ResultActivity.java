/*
 * Shows a generated image and its prompt taken from SessionHolder. The user can save the bitmap,
 * copy the prompt, or submit a new prompt through an InputPopup. Submitting starts ResultPoller
 * with the entered text and the current style; on success the activity takes the view model's
 * result and reloads the image, and on failure it shows an error dialog. It also shows a toast
 * whenever a string arrives on a LiveEventBus channel whose key is a Strings text. The activity
 * finishes at once if the session holds no result.
 */
package com.dalnezo.aiart.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.dalnezo.aiart.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.ui.widget.LoadingDialog;
import app.ui.widget.InputPopup;
import app.session.GenerationResult;
import app.session.SessionHolder;
import app.strings.Strings;
import app.util.ImageSaver;
import app.viewmodel2.ResultPoller;

public class ResultActivity extends BaseActivity {
    public ResultPoller viewModel;
    public InputPopup shareDialog;
    public GenerationResult result;
    public LoadingDialog loadingDialog;
    public ImageView resultImage;
    public TextView promptText;
    public Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wuaeue);
        result = SessionHolder.getInstance().getResult();
        if (result == null) {
            Toast.makeText(this, Strings.getText(20005), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // observeViewModel must run first: it creates loadingDialog and viewModel, which the popup
        // callback set up in initViews reaches through request.
        observeViewModel();
        initViews();
    }

    public final void observeViewModel() {
        loadingDialog = LoadingDialog.create(this);
        viewModel = new ViewModelProvider(this).get(ResultPoller.class);
        // Every success emission, true or false, closes the dialog, replaces result with the view
        // model's, and reloads the image.
        viewModel.getSuccessEvent().observe(this, success -> onResultReady(success));
        // Any failure emission closes the dialog and shows the error dialog; the Boolean value
        // itself is not read.
        viewModel.getFailureEvent().observe(this, error -> onErrorReceived(error));
        // Bound to this activity's lifecycle, so events stop reaching it once it is destroyed.
        LiveEventBus.get(Strings.getText(30025), String.class).observe(this, message -> onMessageReceived(message));
    }

    public final void initViews() {
        TextView titleText = findViewById(R.id.vayjdek);
        TextView promptTitle = findViewById(R.id.ksqsjso);
        TextView captionText = findViewById(R.id.smuncdcuxcifw);
        resultImage = findViewById(R.id.rxwfgufrquvag);
        promptText = findViewById(R.id.knaomqdo);

        captionText.setText(Strings.getText(20006));
        titleText.setText(Strings.getText(20043));
        promptTitle.setText(Strings.getText(20041));
        loadResultImage();

        View saveView = findViewById(R.id.nvxmiqwyltnif);
        View backView = findViewById(R.id.xsgkli);
        View copyView = findViewById(R.id.olvyfjzhuuwp);

        titleText.setOnClickListener(view -> onShareClicked(view));
        saveView.setOnClickListener(view -> onSaveClicked(view));
        backView.setOnClickListener(view -> onBackClicked(view));
        copyView.setOnClickListener(view -> onCopyClicked(view));

        // One popup instance is reused for every submit, and onDialogAction handles its clicks.
        shareDialog = new InputPopup(this, view -> onDialogAction(view));
    }

    public final void onDialogAction(View view) {
        // Clicks are told apart by view id: one id only dismisses, and the other checks the text
        // and submits. An empty entry keeps the popup open and shows a toast.
        if (view.getId() == R.id.sgfiov) {
            shareDialog.dismiss();
        } else if (view.getId() == R.id.emydjomofr) {
            if (TextUtils.isEmpty(shareDialog.getInputText())) {
                Toast.makeText(this, Strings.getText(20048), Toast.LENGTH_SHORT).show();
                return;
            }

            shareDialog.dismiss();
            request();
        }
    }

    public final void shareImage() {
        // The popup opens prefilled with the current prompt, anchored on the decor view.
        shareDialog.showWithText(getWindow().getDecorView(), result.getPrompt());
    }

    public final void saveBitmap() {
        // bitmap stays null until Glide delivers the image, so tapping save during a load shows a
        // message instead of saving.
        if (bitmap == null) {
            Toast.makeText(this, Strings.getText(20076), Toast.LENGTH_SHORT).show();
            return;
        }

        ImageSaver.saveBitmap(this, bitmap);
    }

    public final void copyText() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("", result.getPrompt());
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(this, Strings.getText(20008), Toast.LENGTH_SHORT).show();
    }

    public final void loadResultImage() {
        // Resetting bitmap and hiding the view first means save reports nothing to save until the
        // new image arrives, and the previous picture is not shown in the meantime.
        bitmap = null;
        resultImage.setVisibility(View.INVISIBLE);
        Glide.with(this).clear(resultImage);
        String prompt = result.getPrompt();
        Strings.passThrough(prompt);
        promptText.setText(prompt);
        RequestBuilder<Bitmap> builder = Glide.with(this).asBitmap();
        builder.load(result.getImageUrl());
        // The target only handles success; if loading fails, the image stays invisible and bitmap
        // stays null.
        builder.into(new SimpleTarget<Bitmap>() {
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                bitmap = resource;
                resultImage.setImageBitmap(bitmap);
                resultImage.setVisibility(View.VISIBLE);
            }
        });
    }

    private void onResultReady(Boolean success) {
        loadingDialog.cancel();
        // result is replaced before loadResultImage, which reads the prompt and the image URL from
        // it.
        result = viewModel.getResult();
        loadResultImage();
    }

    public void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Strings.getText(20038));
        builder.setMessage(Strings.getText(20047));
        builder.setPositiveButton(Strings.getText(20039), null);
        builder.show();
    }

    private void onErrorReceived(Boolean error) {
        loadingDialog.cancel();
        showErrorDialog();
    }

    public void request() {
        loadingDialog.show();
        // Sends the popup's current text, not the old prompt, together with the style of the
        // current result.
        viewModel.start(shareDialog.getInputText(), result.getStyle());
    }

    private void onMessageReceived(String message) {
        // The message content is not shown; every event produces the same toast.
        Toast.makeText(this, Strings.getText(20075), Toast.LENGTH_SHORT).show();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onCopyClicked(View view) {
        copyText();
    }

    private void onShareClicked(View view) {
        shareImage();
    }

    private void onSaveClicked(View view) {
        saveBitmap();
    }
}
