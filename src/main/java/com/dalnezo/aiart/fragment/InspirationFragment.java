/*
 * Builds the inspiration screen from an activity-scoped HomeViewModel: a banner ViewPager2 with a
 * dots indicator, a grid of items, and start and settings buttons. A main-looper Handler reposts
 * autoScrollTask every 3 seconds. The task advances currentPosition unless onPause has set paused,
 * and a page-change callback keeps that position in line with swipes. Tapping the centred banner
 * or any grid item stores the item in SessionHolder and opens the detail screen with a
 * shared-element transition, falling back to a plain start if that throws. The start button checks
 * for a saved purchase, billing support and SKU details before opening the landing screen.
 */
package com.dalnezo.aiart.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalnezo.aiart.R;
import com.dalnezo.aiart.activity.InspirationDetailActivity;
import com.dalnezo.aiart.activity.SettingActivity;
import com.dalnezo.aiart.pay.LandingActivity0;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import app.adapter.BaseAdapter;
import app.adapter.IntegerAdapter;
import app.adapter.ItemAdapter;
import app.session.SessionHolder;
import app.strings.Strings;
import app.ui.widget.ScalePageTransformer;
import app.util.AppUtils;
import app.viewmodel2.HomeViewModel;
import app.billing.BillingManager;
import app.billing.PurchaseVerifier;
import app.tracking.core.EventTracker;
import app.tracking.core.LogUtil;

/**
 * 灵感
 */
public class InspirationFragment extends Fragment implements ItemAdapter.OnActionListener {
    /**
     * Inspiration screen: a banner carousel that advances every 3 s, above a two-column grid of
     * preset items.
     */
    public ViewPager2 viewPager;
    public DotsIndicator dotsIndicator;
    public RecyclerView recyclerView;

    public HomeViewModel viewModel;
    public View root;
    /**
     * Index of the shown banner, written by both the scroll task and the page callback; banner
     * clicks are accepted only at this position.
     */
    public int currentPosition = 0;
    /**
     * While true the task keeps reposting and re-selecting the same page without advancing.
     */
    public boolean paused;
    public Handler handler;
    public final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                currentPosition++;
                // With four icons, position 3 goes to 4, which equals the size and wraps to 0.
                if (currentPosition == viewModel.getIconResIds().size()) {
                    currentPosition = 0;
                }
            }
            // Runs even while paused, re-selecting the current page.
            viewPager.setCurrentItem(currentPosition, true);
            // The task reposts itself, so the loop runs until onDestroyView removes it.
            handler.postDelayed(autoScrollTask, 3000);
        }
    };

    public InspirationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.pltkm, container, false);
        initViews();
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view starts its own loop, so this one ends with the view it scrolls.
        handler.removeCallbacks(autoScrollTask);
    }

    public final void initViews() {
        TextView mTvStyle = root.findViewById(R.id.uxowear);
        TextView mTvTop = root.findViewById(R.id.jkcihiug);
        TextView mTvHistory = root.findViewById(R.id.virvsvj);

        mTvHistory.setText(Strings.getText(20031));
        mTvTop.setText(Strings.getText(20002));
        mTvStyle.setText(Strings.getText(20000));

        // Activity scope shares this view model with other fragments of the same activity.
        viewModel = new ViewModelProvider(getActivity()).get(HomeViewModel.class);

        viewPager = root.findViewById(R.id.rllistmtircot);
        dotsIndicator = root.findViewById(R.id.opemhpbi);
        recyclerView = root.findViewById(R.id.yhvfhrwafj);

        // ViewPager2's first child is its internal RecyclerView; 26 dp side padding with
        // clipToPadding off lets neighbouring pages show at the edges.
        View v = viewPager.getChildAt(0);
        if (v instanceof RecyclerView) {
            // 左右两边剩余的空间
            int padding = AppUtils.dpToPx(getContext(), 26.0F);
            v.setPadding(padding, 0, padding, 0);
            ((RecyclerView) v).setClipToPadding(false);
        }

        viewPager.setPageTransformer(new ScalePageTransformer());
        // 预加载
        viewPager.setOffscreenPageLimit(3);

        BaseAdapter bannerAdapter = new IntegerAdapter(getContext(), R.layout.sqqcsgaeps, viewModel.getIconResIds());
        viewPager.setAdapter(bannerAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Also fires for the scroll task's own setCurrentItem, so the next tick continues
                // from whatever page is visible after a swipe.
                currentPosition = position;
            }
        });

        bannerAdapter.setOnItemClickListener((view, position) -> onItemClick(view, position));

        dotsIndicator.setViewPager2(viewPager);

        ItemAdapter itemAdapter = new ItemAdapter(getContext(), R.layout.dqvbush, viewModel.getItems());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(itemAdapter);

        itemAdapter.setActionListener(this);

        root.findViewById(R.id.keifxamfycvtf).setOnClickListener(this::onStartClick);
        root.findViewById(R.id.djiilxuzknnmah).setOnClickListener(this::onSettingsClick);

        startAutoScroll();
    }

    public final void startAutoScroll() {
        // The main looper keeps the task's view updates on the UI thread; each initViews creates a
        // new Handler, and onDestroyView removes the task from the current one.
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(autoScrollTask, 3000);
    }

    private void onItemClick(View view, int position) {
        // Side banners visible through the padding can be tapped, but only the current page opens
        // the detail screen.
        if (currentPosition != position) {
            return;
        }
        // A banner position is mapped through getBannerIndexes to an index in the item list.
        int index = viewModel.getBannerIndexes().get(position);
        SessionHolder.getInstance().setItem(viewModel.getItems().get(index));
        Intent intent = new Intent(getActivity(), InspirationDetailActivity.class);
        try {
            // The tapped view is shared under the name "image"; if building or starting the
            // transition throws, the activity starts without animation.
            startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), Pair.create(view, "image")).toBundle());
        } catch (Exception exception) {
            startActivity(intent);
        }
    }

    private void onStartClick(View view) {
        if (BillingManager.Companion.getInstance().hasSavedPurchase(getContext())) {
            Toast.makeText(getContext(), Strings.getText(20032), Toast.LENGTH_SHORT).show();
            return;
        }
        startPayment();
    }

    private void onSettingsClick(View view) {
        startActivity(new Intent(getContext(), SettingActivity.class));
    }

    public final void startPayment() {
        // The cached verifier value and tracking events are logged before any check, so they are
        // recorded even when payment cannot start.
        LogUtil.Companion.logFormatted(30041, PurchaseVerifier.Companion.getInstance().getCachedValue());
        EventTracker.Companion.getInstance().logEvent(Strings.getText(30047));
        LogUtil.Companion.logRes(30042);
        // Two guards, billing not supported and no first SKU details, each show a toast and return
        // without navigating.
        if (!BillingManager.Companion.getInstance().isSupported()) {
            LogUtil.Companion.logRes(30043);
            Toast.makeText(getContext(), Strings.getText(20045), Toast.LENGTH_SHORT).show();
            return;
        }

        if (BillingManager.Companion.getInstance().getFirstSkuDetails() == null) {
            LogUtil.Companion.logRes(30044);
            Toast.makeText(getContext(), Strings.getText(20046), Toast.LENGTH_SHORT).show();
            return;
        }

        // 导航到对应的页面
        Intent intent;
        // Every cached value, including the default, opens LandingActivity0.
        switch (PurchaseVerifier.Companion.getInstance().getCachedValue()) {
            default:
            case 0:
            case 1:
                intent = new Intent(getContext(), LandingActivity0.class);
                break;
            case 2:
                intent = new Intent(getContext(), LandingActivity0.class);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onAction(View view, View textView, int position) {
        // A grid position indexes the item list directly, with no mapping as used for banners.
        SessionHolder.getInstance().setItem(viewModel.getItems().get(position));
        Intent intent = new Intent(getActivity(), InspirationDetailActivity.class);
        try {
            // Two shared elements: the tapped view as "image" and its text view as "name".
            startActivity(intent, ActivityOptionsCompat
                    .makeSceneTransitionAnimation(getActivity(), Pair.create(view, "image"),
                            Pair.create(textView, "name")).toBundle());
        } catch (Exception exception) {
            startActivity(intent);
        }
    }
}
