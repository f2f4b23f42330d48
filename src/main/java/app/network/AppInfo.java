/*
 * Static store for the values every request needs. It holds the string table that supplies message
 * texts and JSON keys to the network classes, the logger they share, and identity fields that
 * ApiRequest copies into headers and payloads. init loads the table and reads package name,
 * version code and APK modification time from the Context; the other fields come from setters.
 * appKey, channel and installId must be set before ApiRequest.execute, which aborts without them.
 */
package app.network;

import org.apache.commons.lang.StringUtils;
import android.content.Context;
import android.content.pm.PackageManager;

import app.logging.LogDelegator;
import app.logging.LogFactory;
import lib.assetstrings.StringTableLoader;
import lib.assetstrings.StringTable;

import java.io.File;

/**
 * AppInfo setting.
 */
public class AppInfo {

    public static StringTable stringResources;

    /**
     * Other network classes copy this logger into static final fields when they are first loaded.
     * A class loaded before init therefore keeps the logger created here, even after init replaces
     * it.
     */
    public static LogDelegator logger = LogFactory.getLogger("");

    public static String appKey;
    public static String appId;
    public static String installId;
    public static String packageName;
    public static int versionCode;
    public static String deviceId;
    public static String sdkVersion;
    /**
     * Modification time of the installed APK file in milliseconds; it is 0 when init has not run
     * or the package lookup failed.
     */
    public static long apkLastModified;
    public static String language;
    public static String brand;
    /**
     * Serves as the password, and so as the key bytes, for encrypting requests and decrypting
     * replies.
     */
    public static String channel;

    /**
     * getLogger.
     *
     * @return LogDelegator
     */
    public static LogDelegator getLogger() {
        return logger;
    }

    public static String getString(int id) {
        // Returns an empty string until init has loaded a table, so every message and JSON key
        // built from it is empty before then.
        return stringResources == null ? "" : stringResources.get(id);
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getInstallId() {
        return installId;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static String getChannel() {
        return channel;
    }

    public static long getApkLastModified() {
        return apkLastModified;
    }

    public static String getBrand() {
        return brand;
    }

    public static String getLanguage() {
        return language;
    }

    /**
     * setAppKey.
     *
     * @param appKey String
     */
    public static void setAppKey(final String appKey) {
        AppInfo.appKey = appKey;
    }

    /**
     * setAppId.
     *
     * @param appId String
     */
    public static void setAppId(final String appId) {
        AppInfo.appId = appId;
    }

    /**
     * setInstallId.
     *
     * @param installId String
     */
    public static void setInstallId(final String installId) {
        AppInfo.installId = installId;
    }

    /**
     * setPackageName.
     *
     * @param packageName String
     */
    public static void setPackageName(final String packageName) {
        AppInfo.packageName = packageName;
    }

    /**
     * setDeviceId.
     *
     * @param deviceId String
     */
    public static void setDeviceId(final String deviceId) {
        AppInfo.deviceId = deviceId;
    }

    /**
     * setSdkVersion.
     *
     * @param sdkVersion String
     */
    public static void setSdkVersion(final String sdkVersion) {
        AppInfo.sdkVersion = sdkVersion;
    }

    /**
     * setChannel.
     *
     * @param channel String
     */
    public static void setChannel(final String channel) {
        AppInfo.channel = channel;
    }

    /**
     * setBrand.
     *
     * @param brand String
     */
    public static void setBrand(final String brand) {
        AppInfo.brand = brand;
    }


    /**
     * init.
     *
     * @param context Context
     * @param path String
     */
    public static void init(final Context context, final String path) {

        // A blank path returns before anything is loaded, which leaves packageName, versionCode
        // and apkLastModified unset as well.
        if (StringUtils.isBlank(path)) {
            return;
        }

        stringResources = StringTableLoader.getInstance().load(context, path);

        if (null != stringResources && !stringResources.isEmpty()) {
            logger = LogFactory.getLogger(
                    AppInfo.getString(46));
            logger.debug(AppInfo.getString(34));
        }

        packageName = context.getPackageName();

        try {
            // If the package lookup fails, both values keep their previous contents (0 on the
            // first run) and only the exception is logged.
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            apkLastModified = new File(context.getPackageManager()
                    .getApplicationInfo(packageName, 0).sourceDir).lastModified();
        } catch (final PackageManager.NameNotFoundException ex) {
            logger.exception(ex, "");
        }
    }

}
