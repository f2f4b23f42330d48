/*
 * Shows one inspiration item from SessionHolder: its prompt, style, image and style tag, with
 * actions to copy the prompt and to share. As a PayView it hands its dialog, view model, lifecycle
 * owner and context to PayActions and PermissionHelper. Sharing goes through onRequestFinished to
 * PermissionHelper.checkPermission, and onPermissionDenied starts payment. request starts
 * ResultPoller with the item's prompt and style, and onSuccess and onFailure route to PayActions
 * to open the result or show an error.
 */
package com.dalnezo.aiart.activity;

import androidx.appcompat.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.dalnezo.aiart.R;

import app.billing.PermissionHelper;
import app.ui.widget.LoadingDialog;
import app.pay.PayActions;
import app.pay.PayView;
import app.session.SessionHolder;
import app.session.ItemInfo;
import app.strings.Strings;
import app.util.AppUtils;
import app.viewmodel2.ResultPoller;

public class InspirationDetailActivity extends BaseActivity implements PayView {
    public LoadingDialog loadingDialog;
    public ResultPoller viewModel;
    public ItemInfo item;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cuegflydu);
        item = SessionHolder.getInstance().getItem();
        // Every binding below reads item, so without one the activity shows a message and returns
        // before initViews and observeStates run.
        if (item == null) {
            Toast.makeText(this, Strings.getText(20005), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        initViews();
        observeStates();
    }

    public final void initViews() {
        // initViews runs before observeStates, so viewModel and loadingDialog are already set by
        // the time getViewModel and getLoadingDialog can be called.
        viewModel = new ViewModelProvider(this).get(ResultPoller.class);
        loadingDialog = LoadingDialog.create(this);
        TextView titleText = findViewById(R.id.zofiuyimlufed);
        TextView metaText = findViewById(R.id.qtrprnsfoxhjae);
        TextView shareText = findViewById(R.id.zfyhfxlz);
        TextView previewText = findViewById(R.id.rsdeozqegorn);
        TextView styleText = findViewById(R.id.hbekb);
        ImageView imageView = findViewById(R.id.rxyseh);
        ImageView tagImage = findViewById(R.id.blxkpmb);

        // shareText and titleText get the same text.
        shareText.setText(Strings.getText(20009));
        titleText.setText(Strings.getText(20009));
        metaText.setText(item.getPrompt());
        styleText.setText(item.getStyle());
        imageView.setImageResource(item.getImageRes());
        previewText.setText(Strings.getText(20007));
        tagImage.setImageResource(AppUtils.getDrawableRes(item.getStyle()));

        View backView = findViewById(R.id.nvrjlwzhrrlhe);
        View copyView = findViewById(R.id.etwlwypsadv);
        View doneView = findViewById(R.id.nvrjlwzhrrlhe);

        backView.setOnClickListener(view -> onBackClicked(view));
        copyView.setOnClickListener(view -> onCopyClicked(view));
        shareText.setOnClickListener(view -> onShareClicked(view));
        doneView.setOnClickListener(view -> onDoneClicked(view));
    }

    /**
     * No share intent is built here; sharing goes through onRequestFinished, which runs the
     * permission check.
     */
    public final void shareItem() {
        onRequestFinished();
    }

    public final void copyText() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The clip label is empty; only the item's prompt is copied.
        ClipData clipData = ClipData.newPlainText("", item.getPrompt());
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(this, Strings.getText(20008), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionDenied() {
        PayActions.startPayment(this);
    }

    @Override
    public AlertDialog getLoadingDialog() {
        // This compiles only because LoadingDialog is an AlertDialog subtype.
        return loadingDialog;
    }

    @Override
    public void observeStates() {
        PayActions.observeStates(this);
    }

    @Override
    public ResultPoller getViewModel() {
        return viewModel;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // The activity itself serves as both the lifecycle owner here and the context below.
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onRequestFinished() {
        PermissionHelper.checkPermission(this);
    }

    @Override
    public void onFailure() {
        PayActions.showErrorDialog(this);
    }

    @Override
    public void onSuccess() {
        PayActions.openResult(this);
    }

    @Override
    public void request() {
        // The loading dialog is shown before the poll starts, so it is already up when the view
        // model begins work.
        PayActions.showLoading(this);
        getViewModel().start(item.getPrompt(), item.getStyle());
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onDoneClicked(View view) {
        onBackPressed();
    }

    private void onCopyClicked(View view) {
        copyText();
    }

    private void onShareClicked(View view) {
        shareItem();
    }
}
