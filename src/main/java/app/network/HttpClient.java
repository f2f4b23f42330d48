/*
 * Sends one HTTP request with HttpURLConnection and optionally collects the reply body, gunzipping
 * it when it starts with the gzip magic bytes. The request method and log texts come from
 * AppInfo's string table. The code getters separate the HTTP statuses that ApiRequest checks (200,
 * 504) from the application result code 100 found in reply JSON.
 */
package app.network;

import org.apache.commons.lang.StringUtils;
import app.logging.LogDelegator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * HttpClient.
 */
public class HttpClient {

    public static final LogDelegator logger = AppInfo.getLogger();

    // gzip magic bytes 0x1F 0x8B read as a little-endian value
    private static final int GZIP = 0x8B1F;

    /**
     * Application-level success code carried in the reply JSON; it is compared with resultCode,
     * not with the HTTP status.
     */
    public static int getCodeOk() {
        return 100;
    }

    public static int getCodeSuccess() {
        return HttpURLConnection.HTTP_OK;
    }

    public static int getCodeGatewayTimeout() {
        return HttpURLConnection.HTTP_GATEWAY_TIMEOUT;
    }

    public static boolean isGzipped(final byte[] raw) {
        if (raw == null) {
            logger.error(AppInfo.getString(3));
            return false;
        } else if (raw.length < 2) {
            logger.error(AppInfo.getString(4));
            return false;
        }
        // Masking with 0xFF stops sign extension. Bytes 0x1F, 0x8B give 0x1F | (0x8B << 8) =
        // 0x8B1F, whereas an unmasked 0x8B is -117 and would set the high bits.
        return (((raw[0] & 0xFF) | ((raw[1] & 0xFF) << 8)) == GZIP);
    }

    /**
     * Returns the HTTP status, or 0 when the URL is blank or an IOException occurs before a
     * response code is read. The body goes into baos only when isDecode is true and baos is
     * non-null.
     */
    public static int sendRequest(final String serverUrl, final String reqData,
                           final Map<String, String> headerParams, final boolean isDecode,
                           final ByteArrayOutputStream baos) {
        int code = 0;
        HttpURLConnection conn = null;
        InputStream inStream = null;
        OutputStream output = null;
        if (StringUtils.isBlank(serverUrl)) {
            logger.error(AppInfo.getString(0));
            return code;
        } else {
            try {
                URL url = new URL(serverUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(AppInfo.getString(1));
                // Output is enabled only when there is a body to write, so a blank reqData sends
                // the request without a body.
                conn.setDoOutput(!StringUtils.isBlank(reqData));
                if (null != headerParams && !headerParams.isEmpty()) {
                    final StringBuilder sb = new StringBuilder();
                    for (final Map.Entry param : headerParams.entrySet()) {
                        sb.append(MessageFormat.format(
                                AppInfo.getString(44),
                                param.getKey(),
                                param.getValue()));
                        sb.append("\n");
                    }
                    logger.debug(sb.toString());
                    for (final Map.Entry<String, String> param : headerParams.entrySet()) {
                        conn.setRequestProperty(param.getKey(), param.getValue());
                    }
                }
                // Limits connecting to 5000 ms. A timeout throws SocketTimeoutException, which is
                // an IOException, so code stays 0.
                conn.setConnectTimeout(5000);
                if (!StringUtils.isBlank(reqData)) {
                    output = conn.getOutputStream();
                    output.write(reqData.getBytes(StandardCharsets.UTF_8));
                    output.flush();
                }
                // The status is stored before the body is read. An IOException while reading, such
                // as getInputStream raises for error statuses, still returns the real status.
                code = conn.getResponseCode();
                if (isDecode) {
                    if (baos == null) {
                        logger.debug(AppInfo.getString(2));
                    } else {
                        // Clearing baos first keeps a reused buffer from mixing an earlier reply
                        // with this one, and it stays empty if reading fails.
                        baos.reset();
                        final ByteArrayOutputStream rawResponse = new ByteArrayOutputStream();
                        inStream = conn.getInputStream();
                        final byte[] inBuf = new byte[512];
                        int inLen;
                        while ((inLen = inStream.read(inBuf)) >= 0) {
                            rawResponse.write(inBuf, 0, inLen);
                        }
                        // gunzip returns the raw bytes unchanged when they are not gzip, and null
                        // when they are empty or cannot be decompressed; in that case nothing is
                        // written.
                        final byte[] inArray = gunzip(rawResponse.toByteArray());
                        if (inArray != null) {
                            baos.write(inArray);
                        }
                    }
                }
            } catch (final IOException ex) {
                logger.exception(ex, "");
            } finally {
                if (null != inStream) {
                    try {
                        inStream.close();
                    } catch (final IOException e) {
                        logger.exception(e, "");
                    }
                }
                if (null != output) {
                    try {
                        output.close();
                    } catch (final IOException e) {
                        logger.exception(e, "");
                    }
                }
            }
        }
        return code;
    }

    /**
     * Returns null for null or empty input and on a decompression IOException. Non-gzip input is
     * returned as the same array, not a copy.
     */
    public static byte[] gunzip(final byte[] raw) {
        byte[] gzip = null;
        GZIPInputStream gzipIn = null;
        if (raw == null || raw.length == 0) {
            logger.error(AppInfo.getString(5));
        } else {
            if (!isGzipped(raw)) {
                logger.debug(AppInfo.getString(6));
                gzip = raw;
            } else {
                logger.debug(AppInfo.getString(7));
                try {
                    gzipIn = new GZIPInputStream(new ByteArrayInputStream(raw));
                    final ByteArrayOutputStream out = new ByteArrayOutputStream();
                    final byte[] buf = new byte[1024];
                    int size;
                    while ((size = gzipIn.read(buf)) > 0) {
                        out.write(buf, 0, size);
                    }
                    gzip = out.toByteArray();
                } catch (final IOException ex) {
                    logger.exception(ex, "");
                } finally {
                    try {
                        if (null != gzipIn) {
                            gzipIn.close();
                        }
                    } catch (final IOException ex) {
                        logger.exception(ex, "");
                    }
                }
            }
        }
        return gzip;
    }
}
