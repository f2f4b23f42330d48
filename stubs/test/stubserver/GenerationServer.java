/*
 * Stand-in for the app's remote generation server, used by the start command and the tests.
 *
 * Settings come from two files in the assets dir, the same stand-in string tables the app reads:
 * "ct_mco.png" (main table: 30011 AES key, 30021 base URL, 30026 API path) and "30003"
 * (request-library table: 1 HTTP method, 30 cipher name, 45 IV). Both hold plain "id=value"
 * lines, and an id a table lacks reads as the id's own number.
 *
 * The API path takes the app's encrypted request and answers with gzip(Base64(AES(json))), where
 * json is {"38": code, "28": data} and code 100 means OK. Request types: 1 strategy, 2 new task,
 * 3 task status. Finished tasks point at a PNG under /image/ drawn from the task's prompt.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GenerationServer {

    static {
        // Headless mode lets render draw into a BufferedImage on machines without a display; it is
        // set in a static block so it runs before any AWT class is touched.
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * App-level result codes go inside the encrypted JSON body under the key from libTable id 38;
     * the HTTP status of a decrypted request stays 200.
     */
    private static final int CODE_OK = 100;
    private static final int CODE_BAD_REQUEST = 400;
    private static final int CODE_SERVER_ERROR = 500;
    private static final int IMAGE_SIZE = 256;

    /**
     * createdAt is the creation time in milliseconds, compared against taskDelayMillis when the
     * task's status is asked for.
     */
    private record Task(String id, String prompt, long createdAt) {
    }

    private final Map<String, String> mainTable;
    private final Map<String, String> libTable;
    /**
     * Concurrent because handler threads from the pool both add tasks (type 2) and read them (type
     * 3 and image requests).
     */
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    /**
     * Kept for tests to check what the server saw; a synchronized list because several handler
     * threads append to it.
     */
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    /**
     * One pool of four threads serves both contexts; stop shuts it down along with the server.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final HttpServer http;
    /**
     * Volatile because a test thread writes it while handler threads read it; 0 makes every task
     * ready at its first status poll.
     */
    private volatile long taskDelayMillis = 0;

    private GenerationServer(final int port, final File assetsDir) throws IOException {
        // readTable throws when a file is absent, so a missing table stops the server from being
        // built rather than falling back to an empty one.
        mainTable = readTable(new File(assetsDir, "ct_mco.png"));
        libTable = readTable(new File(assetsDir, "30003"));
        // Binds to loopback only; passing port 0 picks a free port, which port() then reports.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // If the main table lacks id 30026, the context path becomes the number itself, "30026".
        http.createContext(lookup(mainTable, 30026), this::handleApi);
        http.createContext("/image/", this::handleImage);
        http.setExecutor(pool);
    }

    public static GenerationServer start(final int port, final File assetsDir) throws IOException {
        final GenerationServer server = new GenerationServer(port, assetsDir);
        server.http.start();
        return server;
    }

    public static void main(final String[] args) throws IOException {
        // With no arguments the server listens on 18763 and reads tables from stubs/assets
        // relative to the working directory.
        final int port = args.length > 0 ? Integer.parseInt(args[0]) : 18763;
        final File assets = new File(args.length > 1 ? args[1] : "stubs/assets");
        final GenerationServer server = start(port, assets);
        System.out.println("[server] listening on http://127.0.0.1:" + server.port()
                + lookup(server.mainTable, 30026));
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public List<String> log() {
        return log;
    }

    public void setTaskDelayMillis(final long ms) {
        taskDelayMillis = ms;
    }

    /** The table's value for id, or the id's own number when the table lacks it. */
    static String lookup(final Map<String, String> table, final int id) {
        // Keys are strings, so the int id is turned to text for both the lookup and the fallback;
        // a table without 38 makes result use "38" as its key.
        return table.getOrDefault(String.valueOf(id), String.valueOf(id));
    }

    private static Map<String, String> readTable(final File file) throws IOException {
        final Map<String, String> table = new HashMap<>();
        for (final String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            final int eq = line.indexOf('=');
            if (eq > 0) {
                // Values are trimmed here, so trailing spaces in a key or IV line do not reach the
                // cipher.
                table.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        return table;
    }

    private void record(final String line) {
        log.add(line);
        System.out.println("[server] " + line);
    }

    // ---- API ----

    private void handleApi(final HttpExchange exchange) {
        // Try-with-resources closes the exchange on every path, including the early returns.
        try (exchange) {
            final String path = exchange.getRequestURI().getPath();
            // HttpServer matches contexts by prefix, so paths such as the API path plus "/x" reach
            // this handler; the exact comparison turns them away with 404.
            if (!path.equals(lookup(mainTable, 30026))) {
                record("unknown path " + path + " -> 404");
                sendPlain(exchange, 404, "not found");
                return;
            }
            // The allowed HTTP method is read from the table (id 1) and compared without regard to
            // case.
            if (!exchange.getRequestMethod().equalsIgnoreCase(lookup(libTable, 1))) {
                record(exchange.getRequestMethod() + " " + path + " -> 405");
                sendPlain(exchange, 405, "method not allowed");
                return;
            }
            final String plain;
            try {
                final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                if (body.isBlank()) {
                    throw new IllegalArgumentException("empty body");
                }
                // Whitespace is removed first because the basic Base64 decoder rejects line
                // breaks; its IllegalArgumentException on bad input ends in HTTP 400 like a failed
                // decryption.
                plain = new String(crypt(Cipher.DECRYPT_MODE,
                        Base64.getDecoder().decode(body.replaceAll("\\s", ""))), StandardCharsets.UTF_8);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                record("body does not decrypt (" + e.getClass().getSimpleName() + ") -> HTTP 400");
                sendPlain(exchange, 400, "body does not decrypt");
                return;
            }
            JSONObject answer;
            try {
                // A body that decrypts but is not JSON still gets an encrypted HTTP 200 answer,
                // carrying code 500 and no data.
                answer = answer(new JSONObject(plain));
            } catch (JSONException e) {
                record("request is not valid JSON (" + e.getMessage() + ") -> code " + CODE_SERVER_ERROR);
                answer = result(CODE_SERVER_ERROR, null);
            }
            final byte[] encrypted = Base64.getEncoder().encode(
                    crypt(Cipher.ENCRYPT_MODE, answer.toString().getBytes(StandardCharsets.UTF_8)));
            // The response is built inside out: JSON, then AES, then Base64, then gzip, so the
            // client has to undo them in the opposite order.
            send(exchange, 200, "application/octet-stream", gzip(encrypted));
        } catch (Exception e) {
            // Failures outside the handled cases, such as an encryption error, are only logged and
            // no response is written before the exchange closes.
            record("request failed: " + e);
        }
    }

    private JSONObject answer(final JSONObject request) throws JSONException {
        // The type is read from the key named by id 27, then from the key named by id 117, and a
        // request with neither gets -1, which the default branch rejects.
        final int type = request.optInt(lookup(libTable, 27), request.optInt(lookup(libTable, 117), -1));
        final JSONObject data = request.optJSONObject(lookup(libTable, 28));
        final String userId = data == null ? "" : data.optString("userId", "");
        // A missing data object leaves userId empty, so every request type needs data carrying a
        // non-empty userId.
        if (userId.isEmpty()) {
            return reject("type=" + type + " without userId");
        }
        switch (type) {
            case 1: {
                final String packageName = request.optString(lookup(libTable, 115), "");
                if (packageName.isEmpty()) {
                    return reject("type=1 strategy for userId=" + userId + " without package name");
                }
                // The SKU is derived from the request's package name, for example a package "a.b"
                // yields "a.b.premium".
                final String sku = packageName + ".premium";
                record("type=1 strategy for userId=" + userId + " -> strategy=0 sku=" + sku);
                return result(CODE_OK, new JSONObject().put("strategy", 0).put("sku", sku));
            }
            case 2: {
                // data is known to be non-null here, since an empty userId has already been
                // rejected.
                final String text = data.optString("text", "");
                if (text.isEmpty()) {
                    return reject("type=2 task for userId=" + userId + " without text");
                }
                final Task task = new Task(UUID.randomUUID().toString(), text, System.currentTimeMillis());
                tasks.put(task.id(), task);
                record("type=2 task for userId=" + userId + " text=\"" + text + "\" -> taskId=" + task.id());
                return result(CODE_OK, new JSONObject().put("taskId", task.id()));
            }
            case 3: {
                final String taskId = data.optString("taskId", "");
                final Task task = tasks.get(taskId);
                if (task == null) {
                    return reject("type=3 status for userId=" + userId + " taskId=" + taskId + " unknown task");
                }
                // Example: with a 5000 ms delay, a poll 3000 ms after creation gets taskStatus 1
                // and no image list; a poll at 5000 ms or later gets status 2.
                final boolean ready = System.currentTimeMillis() - task.createdAt() >= taskDelayMillis;
                final String image = "/image/" + task.id() + ".png";
                final JSONObject status = new JSONObject()
                        .put("taskId", task.id())
                        .put("host", "http://127.0.0.1:" + port())
                        .put("taskStatus", ready ? 2 : 1);
                if (ready) {
                    status.put("taskResultInfo", new JSONObject().put("imagePathList", new JSONArray().put(image)));
                }
                record("type=3 status for userId=" + userId + " taskId=" + taskId
                        + (ready ? " -> taskStatus=2 " + image : " -> taskStatus=1"));
                return result(CODE_OK, status);
            }
            default:
                return reject("type=" + type + " for userId=" + userId + " unknown type");
        }
    }

    private JSONObject reject(final String line) throws JSONException {
        record(line + " -> code " + CODE_BAD_REQUEST);
        return result(CODE_BAD_REQUEST, null);
    }

    /**
     * data is left out entirely when null, so rejected requests carry only the code.
     */
    private JSONObject result(final int code, final JSONObject data) throws JSONException {
        final JSONObject json = new JSONObject().put(lookup(libTable, 38), code);
        if (data != null) {
            json.put(lookup(libTable, 28), data);
        }
        return json;
    }

    private byte[] crypt(final int mode, final byte[] input) throws GeneralSecurityException {
        final String cipherName = lookup(libTable, 30);
        // Key and IV are the UTF-8 bytes of table text, so their byte lengths must suit the
        // cipher, for example 16 bytes of IV for an AES block mode, or init throws.
        final byte[] key = lookup(mainTable, 30011).getBytes(StandardCharsets.UTF_8);
        final byte[] iv = lookup(libTable, 45).getBytes(StandardCharsets.UTF_8);
        final Cipher cipher = Cipher.getInstance(cipherName);
        // The key algorithm is the part of the cipher name before the first slash, for example
        // "AES/CBC/PKCS5Padding" gives "AES".
        cipher.init(mode, new SecretKeySpec(key, cipherName.split("/")[0]), new IvParameterSpec(iv));
        return cipher.doFinal(input);
    }

    // ---- images ----

    private void handleImage(final HttpExchange exchange) {
        try (exchange) {
            final String path = exchange.getRequestURI().getPath();
            final String name = path.substring("/image/".length());
            // The name minus its four-character ".png" suffix is the task id, for example
            // "/image/abc.png" looks up task "abc"; any other suffix gives 404.
            final Task task = name.endsWith(".png") ? tasks.get(name.substring(0, name.length() - 4)) : null;
            if (task == null || !exchange.getRequestMethod().equalsIgnoreCase("GET")) {
                record(exchange.getRequestMethod() + " " + path + " -> 404");
                sendPlain(exchange, 404, "not found");
                return;
            }
            // The image is drawn again on each request from the stored prompt, and is served
            // without checking whether the task's delay has passed.
            final byte[] png = render(task.prompt());
            record("GET " + path + " -> image/png " + png.length + " bytes");
            send(exchange, 200, "image/png", png);
        } catch (Exception e) {
            record("image request failed: " + e);
        }
    }

    /** A square filled with a colour taken from the prompt's hash, the prompt written on top. */
    private static byte[] render(final String prompt) throws IOException {
        // The low 24 bits of the prompt's hash become RGB, so equal prompts always get the same
        // colour.
        final Color fill = new Color(prompt.hashCode() & 0xFFFFFF);
        // Weighted brightness picks the text colour; for example fill (255, 255, 0) gives (76245 +
        // 149685 + 0) / 1000 = 225, above 128, so the text is black.
        final int luma = (fill.getRed() * 299 + fill.getGreen() * 587 + fill.getBlue() * 114) / 1000;
        final BufferedImage image = new BufferedImage(IMAGE_SIZE, IMAGE_SIZE, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = image.createGraphics();
        g.setColor(fill);
        g.fillRect(0, 0, IMAGE_SIZE, IMAGE_SIZE);
        g.setColor(luma > 128 ? Color.BLACK : Color.WHITE);
        final FontMetrics metrics = g.getFontMetrics();
        // Text starts 8 px from the top, and y is the baseline, hence the font ascent is added.
        int y = 8 + metrics.getAscent();
        StringBuilder line = new StringBuilder();
        for (final String word : prompt.split("\\s+")) {
            // A word moves to a new line once the line would pass 240 px (256 minus 8 px margins
            // on each side); a lone word wider than that is still drawn on one line and clipped.
            if (line.length() > 0 && metrics.stringWidth(line + " " + word) > IMAGE_SIZE - 16) {
                g.drawString(line.toString(), 8, y);
                y += metrics.getHeight();
                line = new StringBuilder();
            }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        // Draws the last, unfinished line; lines that run past the bottom edge are simply cut off.
        g.drawString(line.toString(), 8, y);
        g.dispose();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- plumbing ----

    private static byte[] gzip(final byte[] data) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the gzip stream writes its trailer, so the bytes are read only after the try
        // block ends.
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(data);
        }
        return out.toByteArray();
    }

    private static void sendPlain(final HttpExchange exchange, final int status, final String text)
            throws IOException {
        send(exchange, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(final HttpExchange exchange, final int status, final String contentType,
                             final byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        // The exact body length is sent as the content length, so the body must be written in full
        // before the stream closes.
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
