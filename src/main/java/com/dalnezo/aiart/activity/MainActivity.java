/*
 * Home screen that pairs a MainTabLayout with a NoScrollViewPager of fragments from
 * FragmentViewModel. Selecting a tab moves the pager, and page changes update the tab bar through
 * a TabLayoutOnPageChangeListener. The screen opens on index 1, launches GuideActivity on first
 * run only, and exits only on a second back press within 1500 ms.
 */
package com.dalnezo.aiart.activity;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.dalnezo.aiart.R;
import com.dalnezo.aiart.view.MainTabLayout;
import com.dalnezo.aiart.view.NoScrollViewPager;

import app.adapter.FragmentTabAdapter;
import app.strings.Strings;
import app.util.AppUtils;
import app.viewmodel2.FragmentViewModel;

import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseActivity {
    public NoScrollViewPager viewPager;
    public MainTabLayout tabLayout;
    public long lastBackPressTime;
    public FragmentViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pgawxcknrs);

        // Preloads the GIF into Glide's cache so later displays of it can skip loading it again.
        Glide.with(this).asGif().load(R.drawable.axguwuln).preload();
        initViews();
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // lastBackPressTime starts at 0, so the first press is always well past the window and
        // only shows the toast. A press at t+1200 after one at t gives 1200 ≤ 1500 and exits; at
        // t+1600 it only restarts the window.
        if (currentTime - lastBackPressTime <= 1500) {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }

        lastBackPressTime = System.currentTimeMillis();
        Toast.makeText(this, Strings.getText(20004), Toast.LENGTH_SHORT).show();
    }

    public final void initViews() {
        viewModel = new ViewModelProvider(this).get(FragmentViewModel.class);
        viewPager = findViewById(R.id.yudcnrlb);
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), viewModel.getFragments());
        viewPager.setAdapter(adapter);

        // Titles and icons are paired by index, so the two lists must stay the same length.
        List<String> titles = Arrays.asList(Strings.getText(20002), Strings.getText(20003));
        List<Integer> icons = Arrays.asList(R.drawable.xhbiv, R.drawable.udjfy);
        tabLayout = findViewById(R.id.gcrjyojoz);
        tabLayout.setTabs(titles, icons);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                getTabLayout(MainActivity.this).updateUnselectedTab(tab);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getTabLayout(MainActivity.this).updateSelectedTab(tab);
                // Passing false switches the page without the scroll animation.
                getViewPager(MainActivity.this).setCurrentItem(tab.getPosition(), false);
            }
        });
        // A limit of 2 keeps up to two pages on each side alive, so with two tabs neither page is
        // torn down when switching.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Index 1 is the second tab, so the screen opens on it instead of the first.
        viewPager.setCurrentItem(1);
        // The flag is marked done before the guide starts, so the guide appears only once even if
        // the user leaves it early.
        if (AppUtils.isFirstRun(this)) {
            AppUtils.markFirstRunDone(this);
            startActivity(new Intent(this, GuideActivity.class));
        }
    }

    /**
     * Static accessors that the anonymous tab listener uses to reach this activity's fields.
     */
    public static MainTabLayout getTabLayout(MainActivity activity) {
        return activity.tabLayout;
    }

    public static NoScrollViewPager getViewPager(MainActivity activity) {
        return activity.viewPager;
    }
}
