/*
 * Builds the header value that ApiRequest attaches by default: the install id keyed by the app id,
 * plus four random alphanumeric tokens. The tokens are created once per process and kept in static
 * fields. Each pair is formatted with template entry 16, and the pairs are joined with semicolons.
 */
package app.network;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.math.RandomUtils;
import app.logging.LogDelegator;

import java.util.HashMap;
import java.util.Map;

/**
 * HeaderBuilder.
 */
public class HeaderBuilder {

    public static final LogDelegator logger = AppInfo.getLogger();

    public static String deviceKey;
    public static String sessionKey;
    public static String userKey;
    public static String clientKey;

    public static void initKeys() {
        if (StringUtils.isBlank(deviceKey)) {
            // nextInt(4) yields 0 to 3, so this key has 12 to 15 characters; the others have 8-11,
            // 16-19 and 10-19. Keys that are already set, including by direct assignment, are
            // kept.
            deviceKey = RandomStringUtils.randomAlphanumeric(RandomUtils.nextInt(4) + 12);
        }
        if (StringUtils.isBlank(sessionKey)) {
            sessionKey = RandomStringUtils.randomAlphanumeric(RandomUtils.nextInt(4) + 8);
        }
        if (StringUtils.isBlank(userKey)) {
            userKey = RandomStringUtils.randomAlphanumeric(RandomUtils.nextInt(4) + 16);
        }
        if (StringUtils.isBlank(clientKey)) {
            clientKey = RandomStringUtils.randomAlphanumeric(RandomUtils.nextInt(10) + 10);
        }
    }

    /**
     * buildHeader.
     *
     * @param appId String
     * @param installId String
     *
     * @return String
     */
    public static synchronized String buildHeader(final String appId, final String installId) {

        // Without an install id, no header is produced and null is returned, which makes
        // ApiRequest.execute stop.
        if (StringUtils.isBlank(installId)) {
            logger.error(AppInfo.getString(9));
            return null;
        }

        initKeys();

        final Map<String, String> map = new HashMap<>();
        // HashMap gives no fixed iteration order, so the order of the segments may vary. An appId
        // equal to one of the token keys would be overwritten by that token.
        map.put(appId, installId);
        map.put(AppInfo.getString(12), deviceKey);
        map.put(AppInfo.getString(13), sessionKey);
        map.put(AppInfo.getString(14), userKey);
        map.put(AppInfo.getString(15), clientKey);

        final StringBuilder data = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (data.length() > 0) {
                data.append(";");
            }
            data.append(String.format(
                    AppInfo.getString(16),
                    entry.getKey(),
                    entry.getValue()));
        }

        return data.toString();
    }
}
