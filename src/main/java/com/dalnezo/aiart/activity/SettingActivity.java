/*
 * Settings screen with three labelled rows. Two rows open web pages through ACTION_VIEW intents
 * built from URIs looked up in Strings, and a back control calls onBackPressed. The about text
 * only gets its label and has no click handler.
 */
package com.dalnezo.aiart.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalnezo.aiart.R;

import app.strings.Strings;

public class SettingActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pwyoxoc);

        initViews();
    }

    public final void initViews() {
        TextView rateText = findViewById(R.id.ikvcciuphqnmo);
        TextView privacyText = findViewById(R.id.hzxpxjw);
        TextView aboutText = findViewById(R.id.liehvyz);

        rateText.setText(Strings.getText(20051));
        privacyText.setText(Strings.getText(20052));
        aboutText.setText(Strings.getText(20053));

        View rateView = findViewById(R.id.ehmgbdok);
        View privacyView = findViewById(R.id.byvbqj);
        View backView = findViewById(R.id.ffbnhsnebwbd);
        rateView.setOnClickListener(view -> onRateClicked(view));
        privacyView.setOnClickListener(view -> onPrivacyClicked(view));
        backView.setOnClickListener(view -> onBackClicked(view));
    }

    public final void openRatingPage() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The rating URI uses key 30019, the same key passed into the application Config.
        intent.setData(Uri.parse(Strings.getText(30019)));
        startActivity(intent);
    }

    public final void openPrivacyPage() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // This is an implicit intent, so the system chooses an app that handles the URI's scheme.
        intent.setData(Uri.parse(Strings.getText(30020)));
        startActivity(intent);
    }

    private void onRateClicked(View view) {
        openRatingPage();
    }

    private void onPrivacyClicked(View view) {
        openPrivacyPage();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }
}
