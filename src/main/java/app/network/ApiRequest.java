/*
 * Base class for one request/response exchange. execute builds a JSON payload from AppInfo fields
 * plus the PayloadWriter's data, encrypts and Base64-encodes it with the channel as password, and
 * sends it through HttpClient. When the request is marked encrypted, it also decodes, decrypts and
 * parses the reply. Results are left in public fields (statusCode, resultCode, responseBody,
 * response) for callers to read after execute. Subclasses turn the reply's data member into
 * ResponseEntity in parseResponse, and AppInfo needs its string table, app key and channel set
 * first.
 */
package app.network;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.codec.binary.Base64;
import app.logging.LogDelegator;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ApiRequest.
 *
 * @param <ResponseEntity> ResponseEntity
 */
public abstract class ApiRequest<ResponseEntity> {

    public static final LogDelegator logger = AppInfo.getLogger();

    public final int type;
    public final boolean encrypted;
    public final PayloadWriter writer;

    public String endpoint;
    /**
     * Chooses whether the reply's data member is read as a JSON array or as an object. If it does
     * not match the reply, a JSONException is logged and response stays null.
     */
    public boolean useArray = false;

    public String responseBody;
    /**
     * Never assigned here. While it is null, execute builds default headers; a caller that sets it
     * replaces those defaults entirely.
     */
    public Map<String, String> headers;

    public int statusCode;
    public int resultCode;
    public ResponseEntity response;

    public abstract ResponseEntity parseResponse(String data);

    /**
     * ApiRequest construct.
     *
     * @param type           int
     * @param writer         PayloadWriter
     * @param encryptPayload boolean
     */
    public ApiRequest(final int type, final PayloadWriter writer, final boolean encryptPayload) {
        this.type = type;
        this.encrypted = encryptPayload;
        this.writer = writer;
        this.response = null;
    }

    /**
     * True only for HTTP 200 together with application result 100 (HttpClient.getCodeOk). For
     * example, status 200 with a reply carrying result 504 is not successful, while an unencrypted
     * request gets result 100 on any 200.
     */
    public boolean isSuccessful() {
        return isHttpOk() && resultCode == HttpClient.getCodeOk();
    }

    public int getType() {
        return type;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public ResponseEntity getResponse() {
        return response;
    }

    public boolean isHttpOk() {
        return statusCode == HttpClient.getCodeSuccess();
    }

    public void execute() {

        if (StringUtils.isBlank(AppInfo.getAppKey())) {
            logger.error(AppInfo.getString(19));
            return;
        }

        String payload = buildPayload();
        if (StringUtils.isBlank(payload)) {
            logger.error(AppInfo.getString(18));
            return;
        }

        logger.debug(MessageFormat.format(
                AppInfo.getString(39), AppInfo.getAppKey()));
        logger.debug(MessageFormat.format(
                AppInfo.getString(40), payload));

        // The request body is always encrypted; the encrypted flag only decides whether the reply
        // is read and decrypted.
        String body = AesCrypto.encryptToString(
                payload.getBytes(StandardCharsets.UTF_8),
                AppInfo.getChannel(),
                AppInfo.getString(45));
        if (StringUtils.isBlank(body)) {
            logger.error(AppInfo.getString(31));
            return;
        }

        logger.debug(MessageFormat.format(
                AppInfo.getString(41), body));

        Map<String, String> urlHeaders = getHeaders();
        if (null == urlHeaders) {
            urlHeaders = new HashMap<>();
            String headerValue = HeaderBuilder.buildHeader(
                    StringUtils.isBlank(AppInfo.getAppId())
                            ? AppInfo.getString(11)
                            : AppInfo.getAppId(),
                    AppInfo.getInstallId());
            if (StringUtils.isBlank(headerValue)) {
                logger.error(AppInfo.getString(20));
                return;
            }
            urlHeaders.put(AppInfo.getString(8), headerValue);
            urlHeaders.put(
                    AppInfo.getString(21),
                    AppInfo.getString(22));
        }

        String serviceUrl = StringUtils.isBlank(endpoint) ? AppInfo.getAppKey() : endpoint;
        ByteArrayOutputStream responseBuffer = new ByteArrayOutputStream();

        // encrypted is passed as isDecode, so responseBuffer is filled only for encrypted
        // requests. statusCode is 0 when no response code was obtained, for example when the URL
        // is blank.
        statusCode = HttpClient.sendRequest(serviceUrl, body, urlHeaders, encrypted, responseBuffer);
        if (!isHttpOk()) {
            this.responseBody = responseBuffer.size() > 0
                    ? new String(responseBuffer.toByteArray(), StandardCharsets.UTF_8)
                    : AppInfo.getString(37);
            return;
        }

        if (!encrypted) {
            // With no reply body to inspect, HTTP 200 alone counts as application success, and
            // response stays null.
            resultCode = HttpClient.getCodeOk();
            return;
        }

        byte[] decoded = Base64.decodeBase64(responseBuffer.toByteArray());
        if (decoded.length == 0) {
            logger.error(AppInfo.getString(32));
            return;
        }

        body = AesCrypto.decryptToString(
                decoded,
                AppInfo.getChannel(),
                AppInfo.getString(45),
                StandardCharsets.UTF_8);
        if (StringUtils.isBlank(body)) {
            logger.error(AppInfo.getString(33));
            return;
        }

        logger.debug(MessageFormat.format(
                AppInfo.getString(42), body));

        try {
            JSONObject json = new JSONObject(body);
            resultCode = json.getInt(AppInfo.getString(38));
            // The result code read from the reply is mapped to responseBody: 504 stores entry 36,
            // 100 stores an empty string, and any other value stores entry 37.
            this.responseBody = resultCode == HttpClient.getCodeGatewayTimeout()
                    ? AppInfo.getString(36)
                    : resultCode == HttpClient.getCodeOk()
                       ? ""
                       : AppInfo.getString(37);
            // Data is parsed only for result 100, and only when the reply holds the entry-28
            // member, the same key buildPayload writes the request data under.
            if (resultCode == HttpClient.getCodeOk()
                    && json.has(AppInfo.getString(28))) {
                this.response = useArray
                        ? parseResponse(json.getJSONArray(AppInfo.getString(
                                28)).toString())
                        : parseResponse(json.getJSONObject(AppInfo.getString(
                        28)).toString());
            }
        } catch (final JSONException e) {
            // resultCode is already set when a later parse step fails, so isSuccessful can be true
            // while response is still null.
            logger.exception(e, "");
        }
    }

    /**
     * Returns null when there is no writer or a JSONException occurs, and execute then treats the
     * payload as blank and stops. Optional fields are omitted when null (language also when
     * blank), and the request type is written twice, under entries 117 and 27.
     */
    public final String buildPayload() {

        if (null == writer) {
            logger.error(AppInfo.getString(17));
            return null;
        }

        String payload = null;

        JSONObject json = new JSONObject();
        try {
            json.put(AppInfo.getString(115), AppInfo.getPackageName());
            json.put(AppInfo.getString(116), AppInfo.getVersionCode());
            json.put(AppInfo.getString(117), getType());
            if (null != AppInfo.getDeviceId()) {
                json.put(AppInfo.getString(118), AppInfo.getDeviceId());
            }
            if (null != AppInfo.getSdkVersion()) {
                json.put(AppInfo.getString(119), AppInfo.getSdkVersion());
            }
            json.put(AppInfo.getString(120),
                    AppInfo.getApkLastModified());
            if (!StringUtils.isBlank(AppInfo.getLanguage())) {
                json.put(AppInfo.getString(159), AppInfo.getLanguage());
            }
            if (null != AppInfo.getBrand()) {
                json.put(AppInfo.getString(160), AppInfo.getBrand());
            }

            Object data;
            if (writer.isArray()) {
                data = new JSONArray();
                writer.writeArray((JSONArray) data);
                json.put(AppInfo.getString(27), getType());
                json.put(AppInfo.getString(28), data);
            } else {
                data = new JSONObject();
                writer.writeObject((JSONObject) data);
                json.put(AppInfo.getString(27), getType());
                json.put(AppInfo.getString(28), data);
            }

            payload = json.toString();
        } catch (final JSONException e) {
            logger.exception(e, "");
        }

        return payload;
    }

    public void setEndpoint(final String endpoint) {
        this.endpoint = endpoint;
    }
}
