/*
 * Checks the server protocol against the local server started by AppHost. Requests are made for a
 * strategy, a task id and a task status. The tests check AES encryption round trips, gzip
 * detection and unpacking, and JSON parsing of task results with null or odd fields. They also
 * check the ResultPoller, which keeps polling a delayed task until it finishes and stores the
 * result in SessionHolder, and which reports failure when no task can be created.
 */
package com.dalnezo.aiart;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;
import org.junit.Test;

import app.network.AesCrypto;
import app.network.AppInfo;
import app.network.HttpClient;
import app.session.SessionHolder;
import app.task.TaskApi;
import app.task.model.StrategyResult;
import app.task.model.TaskIdResult;
import app.task.model.TaskStatusResult;
import app.viewmodel2.ResultPoller;
import host.AppHost;

/** The server protocol (ApiRequest and its parts) and the generation poller. */
public class ProtocolTest extends AppTest {

    @Test
    public void requestsRoundTripThroughTheServer() throws Exception {
        // Launching first runs the app's start-up, which sets up the config and string table that
        // the requests use.
        launch();
        StrategyResult strategy = TaskApi.Companion.fetchStrategy("{}");
        assertEquals("com.dalnezo.aiart.premium", strategy.getSku());

        TaskIdResult task = TaskApi.Companion.fetchTaskId("a dune");
        // A new task gets a non-empty id, and its status names the server host and an image path
        // built from that id.
        assertFalse(task.getTaskId().isEmpty());
        TaskStatusResult status = TaskApi.Companion.fetchTaskStatus(task.getTaskId());
        assertEquals("http://127.0.0.1:18763", status.getHost());
        assertEquals("/image/" + task.getTaskId() + ".png", status.getTaskResultInfo().getImagePathList().get(0));

        // An unknown task id makes the server answer with an error code, which fetchTaskStatus
        // turns into null.
        assertNull(TaskApi.Companion.fetchTaskStatus("no-such-task")); // the server's error code
    }

    @Test
    public void cipherAndGzipRules() throws Exception {
        launch();
        byte[] plain = "{\"a\":1}".getBytes(StandardCharsets.UTF_8);
        // Encryption takes the channel as key and string 45 as the second argument. Decrypting
        // with the same pair gives back the input.
        byte[] sealed = AesCrypto.encrypt(plain, AppInfo.getChannel(), AppInfo.getString(45));
        assertArrayEquals(plain, AesCrypto.decrypt(sealed, AppInfo.getChannel(), AppInfo.getString(45)));
        // A different key makes decryption fail and return null instead of throwing.
        assertNull(AesCrypto.decrypt(sealed, "0123456789abcdef", AppInfo.getString(45)));
        assertNull(AesCrypto.encrypt(plain, "", null));
        // An empty input encrypts to an empty array rather than null.
        assertEquals(0, AesCrypto.encrypt(new byte[0], AppInfo.getChannel(), null).length);

        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            out.write(plain);
        }
        // isGzipped recognises the gzip header written by GZIPOutputStream.
        assertTrue(HttpClient.isGzipped(zipped.toByteArray()));
        assertArrayEquals(plain, HttpClient.gunzip(zipped.toByteArray()));
        // Input without a gzip header is returned unchanged, so plain and packed answers share one
        // path.
        assertArrayEquals(plain, HttpClient.gunzip(plain)); // a plain answer passes as it is
        // The gzip header is two bytes, so a single byte matching the first one is not enough.
        assertFalse(HttpClient.isGzipped(new byte[]{0x1f}));
        assertNull(HttpClient.gunzip(new byte[0]));
    }

    @Test
    public void taskStatusParsing() throws Exception {
        launch();
        TaskStatusResult result = new TaskStatusResult();
        // A null taskStatus and a taskResultInfo that is a plain string still parse: the info
        // object exists with a null image list.
        result.fromJson(new JSONObject("{\"taskId\":\"t\",\"host\":\"h\",\"taskStatus\":null,\"taskResultInfo\":\"x\"}"));
        assertEquals("h", result.getHost());
        assertEquals("t", result.taskId);
        assertNotNull(result.getTaskResultInfo());
        assertNull(result.getTaskResultInfo().getImagePathList());

        StrategyResult strategy = new StrategyResult();
        // A null sku stays null and is not turned into text.
        strategy.fromJson(new JSONObject("{\"strategy\":2,\"sku\":null}"));
        assertEquals(2, strategy.getStrategy());
        assertNull(strategy.getSku());
    }

    private static void await(ResultPoller poller) throws InterruptedException {
        // Waits in 50 ms steps, up to about 10 s, until either the success event or the failure
        // event holds a value.
        for (int i = 0; i < 200 && poller.getFailureEvent().getValue() == null && poller.getSuccessEvent().getValue() == null; i++) idle(50);
    }

    @Test
    public void pollerWaitsForTheTaskThenKeepsTheResult() throws Exception {
        launch();
        // The 1000 ms task delay makes the poller ask for status more than once, and the server
        // log must show a request with taskStatus=1.
        AppHost.server.setTaskDelayMillis(1000);
        try {
            ResultPoller poller = new ResultPoller();
            poller.start("a dune", "20013");
            await(poller);
            assertEquals(Boolean.TRUE, poller.getSuccessEvent().getValue());
            assertEquals("a dune", poller.getResult().getPrompt());
            // The poller stores the same result object in SessionHolder that it exposes.
            assertSame(poller.getResult(), SessionHolder.getInstance().getResult());
            assertTrue(AppHost.server.log().stream().filter(l -> l.contains("taskStatus=1")).count() >= 1);
        } finally {
            // The delay is reset in finally, so it is restored even when an assertion fails.
            AppHost.server.setTaskDelayMillis(0);
        }
    }

    @Test
    public void pollerFailsWhenNoTaskIsMade() throws Exception {
        launch();
        // With the server stopped no task id can be fetched, so the poller reports failure and
        // stores no result.
        AppHost.server.stop();
        AppHost.server = null;
        ResultPoller poller = new ResultPoller();
        poller.start("a dune", "20013");
        await(poller);
        assertEquals(Boolean.TRUE, poller.getFailureEvent().getValue());
        assertNull(SessionHolder.getInstance().getResult());
    }
}
