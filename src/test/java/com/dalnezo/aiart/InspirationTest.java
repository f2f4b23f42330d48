/*
 * Covers the inspiration tab and its detail screen. The tests check the banner carousel, which
 * advances every three seconds and wraps from the last banner to the first. They check that only
 * the centred banner and the grid presets open the detail screen with their preset stored in
 * SessionHolder. They also cover the subscribe and settings buttons and the detail screen's copy,
 * generate and close actions for paid and unpaid users.
 */
package com.dalnezo.aiart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnezo.aiart.activity.InspirationDetailActivity;
import com.dalnezo.aiart.activity.MainActivity;
import com.dalnezo.aiart.activity.ResultActivity;
import com.dalnezo.aiart.activity.SettingActivity;
import com.dalnezo.aiart.fragment.InspirationFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.session.ItemInfo;
import app.session.SessionHolder;
import app.util.AppUtils;
import host.AppHost;

/** The inspiration tab and the detail screen it opens. */
public class InspirationTest extends AppTest {

    /**
     * Drops the guide intent queued by launch, then selects tab 0 so the inspiration fragment is
     * shown.
     */
    private InspirationFragment inspirationTab(MainActivity main) {
        shadowOf(main).getNextStartedActivity(); // the guide
        main.tabLayout.getTabAt(0).select();
        return (InspirationFragment) main.viewModel.getFragments().get(0);
    }

    @Test
    public void bannersAdvanceEveryThreeSecondsAndFollowASwipe() throws Exception {
        InspirationFragment tab = inspirationTab(launch());
        // The banner pager holds 8 pages.
        assertEquals(8, tab.viewPager.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After three seconds of looper time the pager moves one page, from 0 to 1.
        assertEquals(1, tab.viewPager.getCurrentItem());
        tab.viewPager.setCurrentItem(7, false); // a swipe to the last banner
        // currentPosition follows the pager, so the next timed step starts from the page a swipe
        // left it on.
        assertEquals(7, tab.currentPosition);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // From the last page, 7, the next step goes to 0.
        assertEquals(0, tab.viewPager.getCurrentItem()); // wraps around
    }

    @Test
    public void aRecreatedTabRunsOneBannerLoop() throws Exception {
        MainActivity main = launch();
        InspirationFragment tab = inspirationTab(main);
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        // Detaching removes the pending banner task from the handler.
        assertFalse(tab.handler.hasCallbacks(tab.autoScrollTask));
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After re-attaching, one three-second step lands on page 1. Two running loops would move
        // it two pages in that time.
        assertEquals(1, tab.viewPager.getCurrentItem());
    }

    @Test
    public void centredBannerAndGridPresetOpenTheirPreset() throws Exception {
        MainActivity main = launch();
        InspirationFragment tab = inspirationTab(main);
        // Page 2 becomes the centred banner.
        tab.viewPager.setCurrentItem(2, false);
        idle(100);
        androidx.recyclerview.widget.RecyclerView pages = (androidx.recyclerview.widget.RecyclerView) tab.viewPager.getChildAt(0);
        // The pager's RecyclerView is its first child, so holders are looked up through it by page
        // position.
        pages.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.vnuik).performClick();
        assertNull(shadowOf(main).getNextStartedActivity()); // not the centred one
        pages.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.vnuik).performClick();
        assertEquals(InspirationDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The centred banner on page 2 stores preset 12 of the tab's item list as the session
        // item.
        assertSame(tab.viewModel.getItems().get(12), SessionHolder.getInstance().getItem());

        // Clicking grid row 1 stores preset 1.
        tab.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.kivpxo).performClick();
        assertEquals(InspirationDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertSame(tab.viewModel.getItems().get(1), SessionHolder.getInstance().getItem());
    }

    @Test
    public void subscribeAndSettingsButtons() throws Exception {
        MainActivity main = launch();
        InspirationFragment tab = inspirationTab(main);
        // The subscribe button shows a toast when there are no product details, and a different
        // toast once paid.
        tab.root.findViewById(R.id.keifxamfycvtf).performClick();
        assertEquals("20046", lastToast()); // no product details here
        pay();
        tab.root.findViewById(R.id.keifxamfycvtf).performClick();
        assertEquals("20032", lastToast()); // already bought
        tab.root.findViewById(R.id.djiilxuzknnmah).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The session item is set before the activity is built, because the detail screen reads it
     * during creation.
     */
    private InspirationDetailActivity openDetail(ItemInfo item) {
        SessionHolder.getInstance().setItem(item);
        return Robolectric.buildActivity(InspirationDetailActivity.class).setup().get();
    }

    @Test
    public void detailShowsThePresetAndCopiesItsPrompt() throws Exception {
        MainActivity main = launch();
        ItemInfo item = inspirationTab(main).viewModel.getItems().get(5);
        InspirationDetailActivity detail = openDetail(item);
        assertEquals(item.getPrompt(), ((TextView) detail.findViewById(R.id.qtrprnsfoxhjae)).getText().toString());
        assertEquals(item.getStyle(), ((TextView) detail.findViewById(R.id.hbekb)).getText().toString());
        // Compares drawable resource ids, because the ImageViews hold drawables, not ids.
        assertEquals(item.getImageRes(), shadowOf(((ImageView) detail.findViewById(R.id.rxyseh)).getDrawable()).getCreatedFromResId());
        // The style icon comes from AppUtils.getDrawableRes for the preset's style.
        assertEquals(AppUtils.getDrawableRes(item.getStyle()), shadowOf(((ImageView) detail.findViewById(R.id.blxkpmb)).getDrawable()).getCreatedFromResId());

        // The copy button puts the preset prompt on the clipboard as the primary clip.
        detail.findViewById(R.id.etwlwypsadv).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(item.getPrompt(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        detail.findViewById(R.id.zfyhfxlz).performClick();
        assertEquals("20046", lastToast()); // unpaid: the subscription flow, no product here
        // The close button finishes the detail screen.
        detail.findViewById(R.id.nvrjlwzhrrlhe).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void paidDetailGeneratesWithThePresetPromptAndStyle() throws Exception {
        MainActivity main = launch();
        ItemInfo item = inspirationTab(main).viewModel.getItems().get(5);
        pay();
        InspirationDetailActivity detail = openDetail(item);
        detail.findViewById(R.id.zfyhfxlz).performClick();
        // When paid, generate shows the loading dialog and then starts the result screen.
        assertTrue(detail.loadingDialog.visible);
        Intent next = awaitStarted(detail);
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(item.getPrompt(), SessionHolder.getInstance().getResult().getPrompt());
        // Generating from a preset sends its own prompt and style joined by a comma and a space.
        String sent = "text=\"" + item.getPrompt() + ", " + item.getStyle() + "\"";
        assertTrue(AppHost.server.log().stream().anyMatch(l -> l.contains(sent)));
    }

    @Test
    public void detailWithoutAPresetShowsAToastAndCloses() {
        // Without a session item the detail screen shows a toast and finishes immediately.
        InspirationDetailActivity detail = openDetail(null);
        assertEquals("20005", lastToast());
        assertTrue(detail.isFinishing());
    }
}
