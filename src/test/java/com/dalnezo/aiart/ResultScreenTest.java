/*
 * Drives the result screen the way a user reaches it, through launch, payment and the create tab,
 * then checks the picture, saving, copying, regenerating from the input popup and closing. The
 * last three tests build ResultActivity directly from a GenerationResult put into SessionHolder,
 * and the null case shows the screen takes its input from that session. Toasts and labels are
 * compared with bare numbers because StringTable.get answers an id missing from its table with the
 * id's own number.
 */
package com.dalnezo.aiart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalnezo.aiart.activity.MainActivity;
import com.dalnezo.aiart.activity.ResultActivity;
import com.dalnezo.aiart.fragment.CreateFragment;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.session.GenerationResult;
import app.session.SessionHolder;
import app.util.ImageSaver;
import host.AppHost;
import host.MediaScanner;
import org.robolectric.annotation.Config;

@Config(shadows = MediaScanner.class)
public class ResultScreenTest extends AppTest {

    /** Generates from the create tab, as a user would, and opens the result screen. */
    private ResultActivity generate(String prompt) throws Exception {
        MainActivity main = launch();
        // Pops the intent launch() left queued, the first-run guide as StartUpTest checks, so the
        // next intent read from main is the one the start button causes.
        shadowOf(main).getNextStartedActivity();
        // Without a saved purchase the start button opens the subscription screen instead, as
        // SubscriptionTest shows.
        pay();
        // Page 1 of the main screen is the create tab, the page it opens on.
        CreateFragment create = (CreateFragment) main.viewModel.getFragments().get(1);
        create.mInput.setText(prompt);
        create.mBtnStart.performClick();
        return open(ResultActivity.class, awaitStarted(main));
    }

    private static void awaitPicture(ResultActivity result) throws InterruptedException {
        // Polls up to 100 times at 50 ms or more each, so for at least five seconds; it returns
        // either way and the caller's assertions decide.
        for (int i = 0; i < 100 && result.bitmap == null; i++) idle(50);
    }

    @Test
    public void showsPictureSavesItAndCopiesThePrompt() throws Exception {
        ResultActivity result = generate("a blue whale");
        assertEquals("a blue whale", result.promptText.getText().toString());
        awaitPicture(result);
        assertNotNull(result.bitmap);
        assertEquals(View.VISIBLE, result.resultImage.getVisibility());
        assertEquals(256, result.bitmap.getWidth());

        // Saves through the button with id nvxmiqwyltnif; 300 ms of idling lets the write and the
        // media scan finish before the directory is listed.
        result.findViewById(R.id.nvxmiqwyltnif).performClick();
        idle(300);
        // Only .jpg names are counted and exactly one must exist, so a second file or another
        // format fails here.
        File[] saved = ImageSaver.getSaveDir(result).listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertEquals("20075", lastToast()); // the media-scan message

        result.findViewById(R.id.olvyfjzhuuwp).performClick();
        // The copy button puts the prompt text, not the picture, on the clipboard.
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("a blue whale", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("20008", lastToast());
    }

    @Test
    public void inputPopupGeneratesAgainWithTheNewPromptInTheSameStyle() throws Exception {
        ResultActivity result = generate("a castle");
        awaitPicture(result);
        // The button with id vayjdek opens shareDialog, prefilled with the current prompt.
        result.findViewById(R.id.vayjdek).performClick();
        assertTrue(result.shareDialog.isShowing());
        assertEquals("a castle", result.shareDialog.getInputText());

        // An empty prompt is refused with a toast and the dialog stays open for another try.
        result.shareDialog.inputField.setText("");
        result.shareDialog.getContentView().findViewById(R.id.emydjomofr).performClick();
        assertEquals("20048", lastToast());
        assertTrue(result.shareDialog.isShowing());

        result.shareDialog.inputField.setText("a castle at night");
        result.shareDialog.getContentView().findViewById(R.id.emydjomofr).performClick();
        assertFalse(result.shareDialog.isShowing());
        // The new prompt shows only after the regenerate round trip, so it is polled like the
        // picture.
        for (int i = 0; i < 100 && !"a castle at night".equals(result.promptText.getText().toString()); i++) idle(50);
        assertEquals("a castle at night", result.promptText.getText().toString());
        // The style is still the first generation's; only the prompt changed.
        assertEquals("20026", result.result.getStyle());
        // The server's request log proves the new prompt was sent, not just shown on screen.
        assertTrue(AppHost.server.log().stream().anyMatch(l -> l.contains("text=\"a castle at night\"")));
        awaitPicture(result);
        assertNotNull(result.bitmap);

        result.findViewById(R.id.xsgkli).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void savingBeforeThePictureIsInOnlyShowsAToast() throws Exception {
        // prepareDevice is needed here because the activity is built without launch().
        AppHost.prepareDevice();
        // The image URL points at none.png on the local server, and the assertions below expect no
        // picture from it, so the save button finds no bitmap.
        SessionHolder.getInstance().setResult(new GenerationResult("p", "s", "http://127.0.0.1:18763/image/none.png"));
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
        idle(500);
        result.findViewById(R.id.nvxmiqwyltnif).performClick();
        assertEquals("20076", lastToast());
        assertEquals(View.INVISIBLE, result.resultImage.getVisibility());
        // Nothing may be written to the save dir while there is no bitmap.
        assertFalse(ImageSaver.getSaveDir(result).list().length > 0);
    }

    @Test
    public void aFailedMediaScanStillReportsTheSave() {
        AppHost.prepareDevice();
        SessionHolder.getInstance().setResult(new GenerationResult("p", "s", "http://127.0.0.1:18763/image/none.png"));
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
        ImageSaver.scanMedia(result, new File(result.getFilesDir(), "gone.jpg"), "jpg"); // the scan answers no uri
        // The same toast as after a successful save, so the message does not depend on the scan's
        // answer.
        assertEquals("20075", lastToast());
    }

    @Test
    public void withoutAResultItShowsAToastAndCloses() {
        // With a null session result the activity reports and finishes during setup itself.
        SessionHolder.getInstance().setResult(null);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
        assertEquals("20005", lastToast());
        assertTrue(result.isFinishing());
    }
}
