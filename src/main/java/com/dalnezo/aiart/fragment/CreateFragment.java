/*
 * Runs the prompt screen: a text input, a two-row sideways grid of style labels, and buttons to
 * clear, fill a random prompt, open settings, generate or buy. As a PayView, its callbacks hand
 * the work to PayActions and PermissionHelper, and the generating flag decides what request()
 * does. The generate button sets the flag and enters through onRequestFinished, which runs the
 * permission check; the start button clears it and goes through onPermissionDenied to the payment
 * flow. When the flag is set, request() shows loading and starts the view model with the input
 * text and the selected label. Observers are registered in onCreateView before the views are
 * bound.
 */
package com.dalnezo.aiart.fragment;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnezo.aiart.R;
import com.dalnezo.aiart.activity.SettingActivity;

import app.adapter.StringAdapter;
import app.pay.PayActions;
import app.pay.PayView;
import app.strings.Strings;
import app.ui.widget.LoadingDialog;
import app.viewmodel2.ItemCatalog;
import app.viewmodel2.ResultPoller;
import app.billing.BillingManager;
import app.billing.PermissionHelper;

import java.util.Random;

public class CreateFragment extends Fragment implements PayView {
    public EditText mInput;
    public StringAdapter adapter;
    public View root;
    public LoadingDialog loadingDialog;
    public ItemCatalog mViewModel;
    public RecyclerView recyclerView;
    public TextView mTvError;
    public TextView mBtnStart;
    /**
     * request() does nothing while this is false; only a generate click with non-empty input sets
     * it, and a start click clears it.
     */
    public boolean generating = false;

    public CreateFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.xyyqfbm, container, false);
        // Scoped to this fragment, so the ItemCatalog outlives configuration changes but is not
        // shared with other fragments.
        mViewModel = new ViewModelProvider(this).get(ItemCatalog.class);
        observeStates();
        initViews();
        return root;
    }

    public final void initViews() {
        mInput = root.findViewById(R.id.zjymzieltp);
        mBtnStart = root.findViewById(R.id.diskp);
        TextView mTvStyle = root.findViewById(R.id.gxlgxzadwqet);
        mTvError = root.findViewById(R.id.xvskidaduiwamj);
        TextView mTvHistory = root.findViewById(R.id.uubljfqvo);
        TextView mTvEmpty = root.findViewById(R.id.lkmff);
        TextView mTvTop = root.findViewById(R.id.slvbeyrstys);

        mTvTop.setText(Strings.getText(20002));
        mTvEmpty.setText(Strings.getText(20010));
        mBtnStart.setText(Strings.getText(20042));
        mTvHistory.setText(Strings.getText(20031));
        mTvError.setText(Strings.getText(20007));
        mTvStyle.setText(Strings.getText(20000));
        // Two hint strings joined by a newline give a two-line hint.
        mInput.setHint(Strings.getText(20011) + "\n" + Strings.getText(20012));

        loadingDialog = LoadingDialog.create(getContext());

        recyclerView = root.findViewById(R.id.zzdtzxawpdb);
        // Span count 2 with horizontal orientation lays labels out in two rows that scroll
        // sideways.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false));

        // The adapter gets the view model's label list, and request() reads that same list at the
        // adapter's selected position, so both must index one list.
        adapter = new StringAdapter(getContext(), R.layout.mtxdb, mViewModel.getLabels());
        recyclerView.setAdapter(adapter);

        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The enabled state changes only on edits, which is why onGenerateClick still
                // checks for empty input on clicks before any edit.
                mBtnStart.setEnabled(!TextUtils.isEmpty(mInput.getText()));
            }
        });
        mBtnStart.setOnClickListener(this::onGenerateClick);
        root.findViewById(R.id.wcwdn).setOnClickListener(this::onClearClick);
        // The same view as the top title, so tapping the title fills a random prompt.
        root.findViewById(R.id.slvbeyrstys).setOnClickListener(this::onRandomClick);
        root.findViewById(R.id.uunvettmekpmc).setOnClickListener(this::onSettingsClick);
        root.findViewById(R.id.cggxramrlm).setOnClickListener(this::onStartClick);
    }

    private void onGenerateClick(View view) {
        if (TextUtils.isEmpty(mInput.getText())) {
            Toast.makeText(getContext(), Strings.getText(20048), Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the permission check so that request() acts on this generation; a later start
        // click clears it again.
        generating = true;
        onRequestFinished();
    }

    private void onClearClick(View view) {
        mInput.setText("");
    }

    private void onRandomClick(View view) {
        fillRandomPrompt();
    }

    private void onSettingsClick(View view) {
        startActivity(new Intent(getContext(), SettingActivity.class));
    }

    private void onStartClick(View view) {
        // A saved purchase ends here with a toast, leaving the flag unchanged.
        if (BillingManager.Companion.getInstance().hasSavedPurchase(getContext())) {
            Toast.makeText(getContext(), Strings.getText(20032), Toast.LENGTH_SHORT).show();
            return;
        }
        generating = false;
        onPermissionDenied();
    }

    public final void fillRandomPrompt() {
        Random random = new Random();
        // nextInt needs a positive bound, so this throws if the item list is empty. The bound
        // is exclusive, so every index from 0 to size-1 is possible.
        int index = random.nextInt(mViewModel.getItems().size());
        // Prompts come from the item list, not the label list shown in the grid.
        mInput.setText(mViewModel.getItems().get(index).getPrompt());
    }

    @Override
    public ResultPoller getViewModel() {
        // The fragment-scoped ItemCatalog is returned as the ResultPoller, which compiles only
        // because ItemCatalog is a ResultPoller.
        return mViewModel;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public AlertDialog getLoadingDialog() {
        return loadingDialog;
    }

    @Override
    public void request() {
        if (!generating) {
            return;
        }
        PayActions.showLoading(this);
        // The selected position must be a valid index into the label list or get throws; the
        // prompt is the input's current text.
        getViewModel().start(mInput.getText().toString(), mViewModel.getLabels().get(adapter.getSelectedPosition()));
    }

    @Override
    public void onRequestFinished() {
        // Despite its name, this only runs the permission check; onGenerateClick uses it as the
        // entry point of generation.
        PermissionHelper.checkPermission(this);
    }

    @Override
    public void onPermissionDenied() {
        PayActions.startPayment(this);
    }

    @Override
    public void observeStates() {
        PayActions.observeStates(this);
    }

    @Override
    public void onFailure() {
        PayActions.showErrorDialog(this);
    }

    @Override
    public void onSuccess() {
        PayActions.openResult(this);
    }
}
