/*
 * Three-step onboarding shown over one screen. initViews binds the views, fills their texts from
 * Strings, sets up a one-row list of labels from the ItemCatalog view model and a text watcher,
 * and then shows step one. Each step makes its own layout visible, hides the other two, raises the
 * elevation of the view it points at, and wires its button to the next step. Step three's button
 * and the exit text both finish the activity. initViews needs setContentView to have run first,
 * because every lookup reads from that layout.
 */
package com.dalnezo.aiart.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnezo.aiart.R;

import app.adapter.StringAdapter;
import app.strings.Strings;
import app.util.AppUtils;
import app.viewmodel2.ItemCatalog;

public class GuideActivity extends BaseActivity {
    public ItemCatalog viewModel;
    /**
     * Only one of these three containers is visible at a time; each showStep method sets the
     * visibility of all three.
     */
    public ConstraintLayout stepOneLayout;
    public ConstraintLayout stepTwoLayout;
    public ConstraintLayout stepThreeLayout;
    public RecyclerView recyclerView;
    public StringAdapter adapter;
    public EditText inputField;
    public TextView titleText;
    public TextView hintText;

    public final void initViews() {
        // Scoped to this activity, so after a configuration change the same ItemCatalog instance
        // is returned.
        viewModel = new ViewModelProvider(this).get(ItemCatalog.class);
        inputField = findViewById(R.id.zjymzieltp);
        titleText = findViewById(R.id.diskp);
        TextView styleText = findViewById(R.id.gxlgxzadwqet);
        hintText = findViewById(R.id.xvskidaduiwamj);
        TextView exampleText = findViewById(R.id.uubljfqvo);
        TextView examplePrompt = findViewById(R.id.lkmff);

        ((TextView) findViewById(R.id.slvbeyrstys)).setText(Strings.getText(20002));
        examplePrompt.setText(Strings.getText(20010));
        titleText.setText(Strings.getText(20042));
        exampleText.setText(Strings.getText(20031));
        hintText.setText(Strings.getText(20007));
        styleText.setText(Strings.getText(20000));
        // The hint joins two texts with a newline, so it shows on two lines.
        inputField.setHint(Strings.getText(20011) + "\n" + Strings.getText(20012));

        recyclerView = findViewById(R.id.zzdtzxawpdb);
        // A span count of 1 with horizontal orientation gives a single scrolling row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        adapter = new StringAdapter(this, R.layout.mtxdb, viewModel.getLabels());
        recyclerView.setAdapter(adapter);
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // titleText is enabled only while the field holds text; clearing the field
                // disables it again.
                titleText.setEnabled(!TextUtils.isEmpty(inputField.getText()));
            }
        });
        stepOneLayout = findViewById(R.id.rbfiooxk);
        stepTwoLayout = findViewById(R.id.iwpaixketwg);
        stepThreeLayout = findViewById(R.id.dlufgxu);

        TextView stepOnePrompt = findViewById(R.id.wmyak);
        TextView stepTwoPrompt = findViewById(R.id.keyxbigvkokq);
        TextView stepThreePrompt = findViewById(R.id.qixkauersn);
        TextView stepOneText = findViewById(R.id.ialprmy);
        TextView stepTwoText = findViewById(R.id.pttsdcpeo);
        TextView stepThreeText = findViewById(R.id.pajievcfuaae);
        TextView exitText = findViewById(R.id.migoepekhv);

        // All three steps share the same prompt text; only the step texts below differ.
        stepOnePrompt.setText(Strings.getText(20037));
        stepTwoPrompt.setText(Strings.getText(20037));
        stepThreePrompt.setText(Strings.getText(20037));
        stepOneText.setText(Strings.getText(20033));
        stepTwoText.setText(Strings.getText(20034));
        stepThreeText.setText(Strings.getText(20035));
        exitText.setText(Strings.getText(20036));

        exitText.setOnClickListener(view -> onSkipClicked(view));
        showStepOne();
    }

    public final void showStepOne() {
        stepOneLayout.setVisibility(View.VISIBLE);
        stepTwoLayout.setVisibility(View.GONE);
        stepThreeLayout.setVisibility(View.GONE);

        // Elevation is converted from dp to pixels. Raising a view to 6 dp draws it above views
        // with lower elevation in the same parent, which is how each step marks its target.
        inputField.setElevation(AppUtils.dpToPx(this, 6));
        View stepOneNext = stepOneLayout.findViewById(R.id.uwxlmfaobjoi);
        stepOneNext.setOnClickListener(view -> onStepTwoClicked(view));
    }

    public final void showStepTwo() {
        stepOneLayout.setVisibility(View.GONE);
        stepTwoLayout.setVisibility(View.VISIBLE);
        stepThreeLayout.setVisibility(View.GONE);

        // Resets the step-one target to 0 before raising the list and hint text for step two.
        inputField.setElevation(AppUtils.dpToPx(this, 0));
        recyclerView.setElevation(AppUtils.dpToPx(this, 6));
        hintText.setElevation(AppUtils.dpToPx(this, 6));
        View stepTwoNext = stepTwoLayout.findViewById(R.id.gastrwmr);
        stepTwoNext.setOnClickListener(view -> onStepThreeClicked(view));
    }

    public final void showStepThree() {
        stepOneLayout.setVisibility(View.GONE);
        stepTwoLayout.setVisibility(View.GONE);
        stepThreeLayout.setVisibility(View.VISIBLE);

        // Clears every earlier target and highlights titleText; its elevation is never reset,
        // because the guide ends from this step.
        inputField.setElevation(AppUtils.dpToPx(this, 0));
        recyclerView.setElevation(AppUtils.dpToPx(this, 0));
        hintText.setElevation(AppUtils.dpToPx(this, 0));
        titleText.setElevation(AppUtils.dpToPx(this, 6));
        // Both ways out, this button and the exit text, go through closeGuide, which only finishes
        // the activity.
        View doneText = stepThreeLayout.findViewById(R.id.bidwxyvadbqsb);
        doneText.setOnClickListener(view -> onFinishClicked(view));
    }

    public final void closeGuide() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entgzzzi);

        initViews();
    }

    private void onSkipClicked(View view) {
        closeGuide();
    }

    private void onStepTwoClicked(View view) {
        showStepTwo();
    }

    private void onStepThreeClicked(View view) {
        showStepThree();
    }

    private void onFinishClicked(View view) {
        closeGuide();
    }
}
