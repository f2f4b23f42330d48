/*
 * Adds one tab per title with the icon at the same index and marks state by opacity. Selected tabs
 * are fully opaque and the rest are drawn at 0.4. Both lists must be the same length, or get
 * throws for a missing icon. Opacity is set only while tabs are added, so the caller calls the two
 * update methods when the selection changes.
 */
package com.dalnezo.aiart.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Bottom tabs with a title and an icon each; the selected tab is shown fully, the others dimmed.
 */
public class MainTabLayout extends TabLayout {
    public MainTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabs(List<String> titles, List<Integer> iconResIds) {
        for (int i = 0; i < titles.size(); i++) {
            Tab tab = newTab().setText(titles.get(i)).setIcon(iconResIds.get(i));
            addTab(tab);
            // TabLayout selects the first tab added to an empty layout, so on a fresh layout tab 0
            // starts opaque and the others start dimmed.
            if (tab.isSelected()) {
                updateSelectedTab(tab);
            } else {
                updateUnselectedTab(tab);
            }
        }
    }

    public void updateSelectedTab(Tab tab) {
        tab.view.setAlpha(1f);
    }

    public void updateUnselectedTab(Tab tab) {
        tab.view.setAlpha(0.4f);
    }
}
