/*
 * Shows a loading screen whose progress bar and rotating caption loop until one of three event-bus
 * channels fires, then opens MainActivity and closes itself. onCreate sets the layout, runs the
 * application's SDK setup, logs a tracked event, subscribes to channels keyed by localized strings
 * 99, 100 and 101, and only then starts the animation. Each subscription handler ignores its
 * payload and calls navigateToMain. The animator and caption index are fields shared by
 * startLoading, its listeners and navigateToMain.
 */
package com.dalnezo.aiart.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnezo.aiart.MyApplication;
import com.dalnezo.aiart.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import app.strings.Strings;
import app.info.AppInfoManager;
import app.tracking.core.EventTracker;

import java.util.Arrays;
import java.util.List;

public class SplashActivity extends BaseActivity {
    /**
     * Caption position in the loading-text list; reset to 0 by startLoading and advanced once per
     * animation repeat.
     */
    public int index;
    /**
     * Kept as a field so navigateToMain can cancel it; null until startLoading has run.
     */
    public ValueAnimator animator;

    public final void startLoading() {
        TextView tvTitle = findViewById(R.id.yrmppmuxsooo);
        TextView tvMsg = findViewById(R.id.yembzjhfnvedrh);

        tvTitle.setText(Strings.getText(20000));
        tvMsg.setText(Strings.getText(20001));

        ProgressBar progressBar = findViewById(R.id.doncgqonvqruat);
        TextView tvLoadingText = findViewById(R.id.rtoxmskm);

        index = 0;
        List<String> texts = Arrays.asList(Strings.getText(20071), Strings.getText(20072), Strings.getText(20073), Strings.getText(20074));

        tvLoadingText.setText(texts.get(index));

        // Animated values go straight to the progress bar, and ProgressBar clamps any value above
        // its max.
        animator = ValueAnimator.ofInt(0, 1000);
        // Accelerating, so each 8-second cycle fills slowly at first and then faster.
        animator.setInterpolator(new AccelerateInterpolator());
        // 设置动画执行的总时长
        animator.setDuration(8000);
        // Repeats until cancelled, so the bar keeps refilling until navigateToMain stops it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(valueAnimator -> {
            // 为进度条动态的设置最新的进度值
            int progress = (int) valueAnimator.getAnimatedValue();
            progressBar.setProgress(progress);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                // With four texts the index runs 0, 1, 2, 3 and back to 0, one step per 8-second
                // cycle.
                index = (index + 1) % texts.size();
                tvLoadingText.setText(texts.get(index));
            }
        });
        // 启动动画并开启动画序列
        animator.start();
    }

    public final void navigateToMain() {
        // The first of the three events opens the main screen; a later one finds it finishing.
        if (isFinishing()) {
            return;
        }
        // The null check covers navigation before startLoading has assigned the animator;
        // cancelling stops further progress updates and caption changes.
        if (animator != null) {
            animator.cancel();
        }
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    /**
     * The payloads of all three channels are ignored; only the arrival of an event matters.
     */
    private void handleReadyChanged(Boolean ready) {
        navigateToMain();
    }

    private void handleEnabledChanged(Boolean enabled) {
        navigateToMain();
    }

    private void handleMessage(String message) {
        navigateToMain();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fpxet);
        ((MyApplication) getApplication()).initSdks();
        EventTracker.Companion.getInstance().logTrackedEvent(this);
        // Observing with this activity as lifecycle owner ties each subscription to its lifecycle,
        // so it is removed when the activity is destroyed.
        LiveEventBus.get(AppInfoManager.Companion.getInstance().getLocalizedString(99), Boolean.class).observe(this, this::handleReadyChanged);
        LiveEventBus.get(AppInfoManager.Companion.getInstance().getLocalizedString(100), Boolean.class).observe(this, this::handleEnabledChanged);
        LiveEventBus.get(AppInfoManager.Companion.getInstance().getLocalizedString(101), String.class).observe(this, this::handleMessage);
        startLoading();
    }
}
