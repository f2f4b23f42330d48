/*
 * Holds the process-wide app settings in one lazily built instance. The application assigns config
 * and strategyConfig and calls initialize, which keeps the application context and loads the
 * string table. getUid, getPackageName and getVersionCode need that context, and getUid also needs
 * the table for its preferences file name. Reading config before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package app.info

import android.content.Context
import lib.assetstrings.StringTable
import lib.assetstrings.StringTableLoader
import java.util.Locale
import java.util.UUID

/** App-wide settings: the config the application hands in and its own string table. */
class AppInfoManager {
    private lateinit var context: Context
    /**
     * Stays null until initialize loads a table, so until then getLocalizedString answers an empty
     * string for every id.
     */
    private var strings: StringTable? = null
    lateinit var config: Config
    lateinit var strategyConfig: StrategyConfig

    fun initialize(context: Context, options: StringConfig) {
        // Keeps the application context, which lives as long as the process, rather than whatever
        // context the caller passed in.
        this.context = context.applicationContext
        strings = StringTableLoader.getInstance().load(context, options.stringFileName)
    }

    /**
     * A missing table and a null entry both become an empty string, so callers never receive null.
     */
    fun getLocalizedString(id: Int): String = strings?.get(id) ?: ""

    fun getLocalizedStringOrEmpty(id: Int): String = getLocalizedString(id)

    fun getEventKey(name: String): String = name

    fun passThrough(name: String): String = name

    /**
     * Joins the two strings with no separator added: host h and path /a give h/a, so the
     * configured path carries its own leading slash.
     */
    fun getRequestUrl(): String = config.apiHost + config.apiPath

    fun getEventUrl(): String = config.apiHost + config.eventPath

    /** A blank host falls back to the configured API host. */
    fun resolveHost(host: String?): String = if (host.isNullOrBlank()) config.apiHost else host

    /** A random id made on first use and kept for this install. */
    @Synchronized
    fun getUid(): String {
        // String-table entry 48 names the preferences file, so initialize must run first.
        val prefs = context.getSharedPreferences(getLocalizedString(48), Context.MODE_PRIVATE)
        // The first call stores a fresh UUID with apply, and later calls read it back. The lock
        // keeps two concurrent first calls on this instance from storing two different ids.
        return prefs.getString("uid", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("uid", it).apply() }
    }

    fun getLanguage(): String = Locale.getDefault().language

    fun getCountry(): String = Locale.getDefault().country

    fun getPackageName(): String = context.packageName

    fun getVersionCode(): Int = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    /** The application's settings, in the order the application passes them. */
    class Config(
        val tag: String,
        val logTag: String,
        val cipherKey: String,
        val encryptNumberKey: String,
        val encryptNumberValue: String,
        launcherClass: Class<*>,
        val channel: String,
        val subChannel: String,
        val appId: String,
        val appsFlyerKey: String,
        val providerAuthority: String,
        val defaultUrl: String,
        val apiHost: String,
        val apiPath: String,
        val eventPath: String,
        val userAgent: String,
        val referrer: String,
        val retryCount: String,
        val timeoutMillis: Long,
        val startDelayMillis: Long,
        val retryIntervalMillis: String,
        privacyUrl: String,
        termsUrl: String,
        supportUrl: String,
        appKey: String,
        val isDebug: Boolean
    )

    class StrategyConfig(name: String, var sku: String)

    /** Names of the string-table files the SDKs load. */
    class StringConfig(
        val stringFileName: String,
        val gppStringFileName: String,
        val requestLibFileName: String,
        val requestEntityFileName: String,
        val eventStringFileName: String,
        reportFileName: String,
        analyticsFileName: String,
        billingFileName: String,
        trackingFileName: String
    )

    companion object {
        /**
         * A SYNCHRONIZED lazy builds exactly one instance, even when several threads race on first
         * access.
         */
        val instance: AppInfoManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppInfoManager() }
    }
}
