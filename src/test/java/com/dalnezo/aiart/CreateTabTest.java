/*
 * Drives the create tab of the main screen. The tests cover the enabled state of the start button,
 * clearing the prompt, filling it with a random preset and picking a style. They also check that a
 * paid generation sends prompt and style to the server and opens the result screen. An empty
 * prompt and an unpaid user are stopped with a toast, and a failed request shows an error dialog.
 */
package com.dalnezo.aiart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalnezo.aiart.activity.MainActivity;
import com.dalnezo.aiart.activity.ResultActivity;
import com.dalnezo.aiart.activity.SettingActivity;
import com.dalnezo.aiart.fragment.CreateFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.session.SessionHolder;
import host.AppHost;

public class CreateTabTest extends AppTest {

    /**
     * The create tab is the second fragment held by the main view model.
     */
    private CreateFragment createTab(MainActivity main) {
        return (CreateFragment) main.viewModel.getFragments().get(1);
    }

    @Test
    public void paidGenerateSendsPromptWithStyleAndOpensResult() throws Exception {
        MainActivity main = launch();
        // Discarding the guide intent started at launch lets awaitStarted return the result screen
        // instead.
        shadowOf(main).getNextStartedActivity(); // the guide
        CreateFragment create = createTab(main);
        pay();
        create.mInput.setText("a red fox");
        // Picking the style at position 1 is what adds 20013 to the prompt sent below.
        create.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fmzsdoiixwppcn).performClick();
        assertTrue(create.mBtnStart.isEnabled());
        create.mBtnStart.performClick();
        // The loading dialog stays up while the request runs and must be gone once the result
        // screen starts.
        assertTrue(create.loadingDialog.visible);
        Intent next = awaitStarted(main);
        assertNotNull(next);
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(create.loadingDialog.visible);
        assertEquals("a red fox", SessionHolder.getInstance().getResult().getPrompt());
        // The result keeps the image URL made from the local server's base and its image path.
        assertTrue(SessionHolder.getInstance().getResult().getImageUrl().startsWith("http://127.0.0.1:18763/image/"));
        // The request body joins prompt and style as one text field separated by a comma and a
        // space.
        assertTrue(AppHost.server.log().stream().anyMatch(l -> l.contains("text=\"a red fox, 20013\"")));
    }

    @Test
    public void promptFieldClearRandomAndStyleList() throws Exception {
        MainActivity main = launch();
        CreateFragment create = createTab(main);
        // The start button is enabled only while the prompt field holds text.
        assertFalse(create.mBtnStart.isEnabled());
        create.mInput.setText("x");
        assertTrue(create.mBtnStart.isEnabled());
        create.root.findViewById(R.id.wcwdn).performClick();
        assertEquals("", create.mInput.getText().toString());
        assertFalse(create.mBtnStart.isEnabled());

        // The random button fills the field with the prompt of one of the presets.
        create.root.findViewById(R.id.slvbeyrstys).performClick();
        String random = create.mInput.getText().toString();
        assertTrue(create.mViewModel.getItems().stream().anyMatch(item -> item.getPrompt().equals(random)));

        // Style 0 is selected at start, the list holds 18 styles, and a click moves the selection
        // to the clicked row.
        assertEquals(0, create.adapter.getSelectedPosition());
        assertEquals(18, create.adapter.getItemCount());
        create.recyclerView.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.fmzsdoiixwppcn).performClick();
        assertEquals(3, create.adapter.getSelectedPosition());

        create.root.findViewById(R.id.uunvettmekpmc).performClick();
        assertEquals(SettingActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
    }

    @Test
    public void emptyPromptAndUnpaidGenerateStopWithAToast() throws Exception {
        MainActivity main = launch();
        shadowOf(main).getNextStartedActivity();
        CreateFragment create = createTab(main);
        create.mBtnStart.performClick();
        // The empty-prompt check runs before the payment check, so this toast appears even though
        // nothing was paid.
        assertEquals("20048", lastToast());

        create.mInput.setText("a cat");
        create.mBtnStart.performClick();
        assertEquals("20046", lastToast()); // unpaid: the subscription flow, which has no product here
        assertFalse(create.loadingDialog.visible);
        // No activity is started and the loading dialog never shows when generation is refused.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void failedGenerationShowsTheErrorDialog() throws Exception {
        MainActivity main = launch();
        shadowOf(main).getNextStartedActivity();
        CreateFragment create = createTab(main);
        pay();
        AppHost.server.stop(); // the server does not answer
        AppHost.server = null;
        create.mInput.setText("a cat");
        create.mBtnStart.performClick();
        // Waits up to 100 times 50 ms, about 5 s, while the loading dialog is still the latest one
        // shown.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() instanceof app.ui.widget.LoadingDialog; i++) idle(50);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals("20047", ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        assertFalse(create.loadingDialog.visible);
        // A failed generation stores no result in the session.
        assertNull(SessionHolder.getInstance().getResult());
    }
}
