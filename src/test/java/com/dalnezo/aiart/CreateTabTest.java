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

    private CreateFragment createTab(MainActivity main) {
        return (CreateFragment) main.viewModel.getFragments().get(1);
    }

    @Test
    public void paidGenerateSendsPromptWithStyleAndOpensResult() throws Exception {
        MainActivity main = launch();
        shadowOf(main).getNextStartedActivity(); // the guide
        CreateFragment create = createTab(main);
        pay();
        create.mInput.setText("a red fox");
        create.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fmzsdoiixwppcn).performClick();
        assertTrue(create.mBtnStart.isEnabled());
        create.mBtnStart.performClick();
        assertTrue(create.store.visible);
        Intent next = awaitStarted(main);
        assertNotNull(next);
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(create.store.visible);
        assertEquals("a red fox", SessionHolder.getInstance().getSession().getPrompt());
        assertTrue(SessionHolder.getInstance().getSession().getImageUrl().startsWith("http://127.0.0.1:18763/image/"));
        assertTrue(AppHost.server.log().stream().anyMatch(l -> l.contains("text=\"a red fox, 20013\"")));
    }
}
