/*
 * Keeps app-wide billing state for one shared instance. It registers itself as the purchase
 * store's listener and turns setup, SKU-detail, purchase-update and purchase-query callbacks into
 * cached SKU lists, a saved purchase time in shared preferences, tracked events and bus posts.
 * Startup runs through init, then setConnected and a successful onSetupFinished, each of which
 * calls checkReadyState. Only the second of those calls loads the verifier's SKU. Purchase results
 * flow from onPurchasesUpdated into processPurchases and handlePurchaseResult, while queried
 * purchases go through handlePurchases. The subscriptionMode flag chooses whether callbacks fill
 * the subscription fields or the in-app fields.
 */
package app.billing

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.info.AppInfoManager
import app.store.BillingListener
import app.store.PurchaseStore
import app.tracking.core.EventTracker
import app.tracking.core.LogUtil
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.Arrays
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED

// The Java companions, read as values: Kotlin takes `X.Companion.f()` for the nested class.
private val logUtil: LogUtil.Companion = LogUtil.Companion
private val eventTracker: EventTracker.Companion = EventTracker.Companion
private val purchaseVerifier: PurchaseVerifier.Companion = PurchaseVerifier.Companion

/** 应用计费信息 */
class BillingManager : BillingListener() {
    /**
     * Null until applySkus runs, and skuList falls back to a single default entry while it is
     * null.
     */
    private var subscriptionSkus: List<String>? = null
    /**
     * Chooses whether incoming callbacks are treated as SUBS or INAPP, and applySkus sets it back
     * to true.
     */
    private var subscriptionMode = true
    private var connected = false
    /**
     * Counts calls to checkReadyState under lock. Readiness fires only on the call that makes it
     * exactly 2, so every later call does nothing.
     */
    private var settingsInitCounter = 0
    private var loggingEnabled = false
    /**
     * Set to the application context in init. handlePurchases reads it without a check, so init
     * must run before any purchase query, or the lateinit access throws.
     */
    private lateinit var context: Context
    private var skuDetails: List<SkuDetails>? = null
    private var inAppSkuDetails: List<SkuDetails>? = null
    private var inAppPurchases: List<Purchase>? = null
    /**
     * Guards settingsInitCounter so that two concurrent callbacks cannot both see the count reach
     * 2.
     */
    private val lock = Any()
    val preferences: PurchaseStore
        get() = PurchaseStore.getInstance()

    /**
     * Records the connection status and always counts as one readiness signal. A disconnect still
     * advances the counter, so checkReadyState then takes its not-ready branch.
     */
    fun setConnected(connected: Boolean) {
        eventTracker.instance.logEvent(AppInfoManager.instance.getLocalizedStringOrEmpty(if (connected) 102 else 103))
        this.connected = connected
        if (!connected) {
            logUtil.logRes(38)
        }
        checkReadyState()
    }

    /**
     * Returns false without starting anything when either argument is null. Otherwise it hands the
     * details to the store's purchase flow and returns true, and the outcome arrives later through
     * onPurchasesUpdated.
     */
    fun launchPurchaseFlow(activity: Activity?, details: SkuDetails?): Boolean {
        if (activity == null) {
            logUtil.logFormatted(87, AppInfoManager.instance.getLocalizedStringOrEmpty(72))
            return false
        }
        if (details == null) {
            logUtil.logFormatted(87, "", AppInfoManager.instance.getLocalizedStringOrEmpty(72))
            return false
        }
        eventTracker.instance.logEvent(AppInfoManager.instance.getLocalizedStringOrEmpty(92))
        logUtil.logFormatted(86, activity.componentName.className, details.sku, details.price)
        preferences.startPurchaseFlow(activity, details)
        return true
    }


    /**
     * Example: setConnected(true) takes the counter to 1, and an OK onSetupFinished takes it to 2.
     * At that point the verifier's SKU is applied if connected; otherwise a message is posted on
     * the bus. A third call takes it to 3 and changes nothing.
     */
    fun checkReadyState() {
        synchronized(lock) {
            if (++settingsInitCounter == 2) {
                logUtil.logRes(39)
                if (instance.isSupported && connected) {
                    processSkus(purchaseVerifier.instance.sku)
                } else {
                    LiveEventBus.get<String>(AppInfoManager.instance.getLocalizedString(101)).post(AppInfoManager.instance.getLocalizedString(101))
                }
            }
        }
    }

    fun processSkus(jsonObject: String?) {
        // Null or empty input returns here, so the non-null assertion below cannot fail.
        if (TextUtils.isEmpty(jsonObject)) return
        applySkus(listOf(jsonObject!!))
    }

    /**
     * Stores the list as the subscription SKUs, switches to subscription mode and saves the list
     * in the store under SUBS. A null or empty list changes nothing.
     */
    fun applySkus(list: List<String>?) {
        if (list.isNullOrEmpty()) return
        setSubscriptionSkus(list)
        logUtil.logFormatted(40, Arrays.toString(list.toTypedArray()))
        subscriptionMode = true
        val pref = preferences
        pref.saveSkus(BillingClient.SkuType.SUBS, list)
    }

    /**
     * Synchronized on this instance so timestamp writes are serialised. A stored 0 is what
     * hasSavedPurchase reads as no purchase.
     */
    @Synchronized
    fun savePurchaseTime(context: Context?, time: Long) {
        if (context == null) return
        context.getSharedPreferences(AppInfoManager.instance.getLocalizedString(48), Context.MODE_PRIVATE).edit().putLong(AppInfoManager.instance.getLocalizedString(49), time).apply()
    }

    fun setLoggingEnabled(loggingEnabled: Boolean) {
        this.loggingEnabled = loggingEnabled
    }

    fun setSkuDetails(skuDetails: List<SkuDetails>?) {
        this.skuDetails = skuDetails
    }

    fun setSubscriptionSkus(skus: List<String>?) {
        subscriptionSkus = skus
    }

    override fun onPurchaseAcknowledged(billingClient: BillingClient, purchase: Purchase) {
    }

    override fun onPurchaseConsumed(client: BillingClient, purchase: Purchase) {
    }

    override fun onBillingServiceDisconnected(billingResult: BillingResult) {
        logUtil.logRes(45)
    }

    /**
     * Only an OK setup clears the collected purchased SKUs and counts towards readiness. Any other
     * code posts false without counting, so readiness then needs a later successful setup.
     */
    override fun onSetupFinished(billingResult: BillingResult) {
        if (BillingResponseCode.OK == billingResult.responseCode) {
            logUtil.logFormatted(29, billingResult.responseCode)
            eventTracker.instance.logEvent(AppInfoManager.instance.getLocalizedStringOrEmpty(98))
            clearPurchases()
            checkReadyState()
        } else {
            logUtil.logFormatted(30, billingResult.responseCode)
            LiveEventBus.get<Boolean>(AppInfoManager.instance.getLocalizedString(99)).post(false)
            eventTracker.instance.logEvent(AppInfoManager.instance.getLocalizedStringOrEmpty(99))
        }
    }

    /**
     * Uses the mode at callback time to tag the saved purchases, keeps the in-app list only in
     * in-app mode, then evaluates the list for the purchase outcome.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        logUtil.logFormatted(75, billingResult.responseCode,
                list?.let { Arrays.toString(it.toTypedArray()) } ?: AppInfoManager.instance.getLocalizedStringOrEmpty(72))
        val subMode: String
        if (subscriptionMode) {
            subMode = BillingClient.SkuType.SUBS
        } else {
            subMode = BillingClient.SkuType.INAPP
            inAppPurchases = list
        }
        val pref = preferences
        pref.savePurchases(subMode, list)
        processPurchases(billingResult, list)
    }

    /**
     * Details go into the subscription or the in-app cache by mode. A null or empty list counts as
     * no details, so the bus receives false and the other event name is logged.
     */
    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {
        if (subscriptionMode) {
            setSkuDetails(skuDetailsList)
        } else {
            inAppSkuDetails = skuDetailsList
        }
        val hasDetails = null != skuDetailsList && skuDetailsList.isNotEmpty()
        if (!hasDetails) {
            logUtil.logFormatted(42, billingResult.responseCode)
        } else {
            val detailsStr = skuDetailsList?.let { Arrays.toString(it.toTypedArray()) }
            logUtil.logFormatted(41, billingResult.responseCode,
                    detailsStr ?: AppInfoManager.instance.getLocalizedStringOrEmpty(72))
        }
        LiveEventBus.get<Boolean>(AppInfoManager.instance.getLocalizedString(100)).post(hasDetails)
        eventTracker.instance.logEvent(if (hasDetails) AppInfoManager.instance.getLocalizedStringOrEmpty(100) else AppInfoManager.instance.getLocalizedStringOrEmpty(101))
    }

    override fun onConsumeResponse(billingResult: BillingResult, token: String) {
        // Forwards the raw response code of a consume call to bus listeners.
        LiveEventBus.get<Int>(AppInfoManager.instance.getEventKey("inapp_consume_result")).post(billingResult.responseCode) // 触发接口结果事件
    }

    /**
     * Runs on successful setup so that SKUs collected earlier do not linger before purchases are
     * queried again.
     */
    fun clearPurchases() {
        skusmb.clear()
        val pref = preferences
        pref.clearSkus(BillingClient.SkuType.SUBS)
    }

    /**
     * Returns the first cached detail. When nothing is cached it re-applies skuList (the one-entry
     * default if none was configured) and returns null, so callers get a value only after details
     * have arrived.
     */
    val firstSkuDetails: SkuDetails?
        get() {
            val details = skuDetails
            return if (!details.isNullOrEmpty()) {
                skuDetails!![0]
            } else {
                applySkus(skuList)
                null
            }
        }

    /** Configured subscription SKUs, or the single default SKU when none were set. */
    val skuList: List<String>
        get() = subscriptionSkus ?: listOf(AppInfoManager.instance.getLocalizedStringOrEmpty(52))

    fun cachedSkuDetails(): List<SkuDetails>? = skuDetails

    val isSupported: Boolean
        get() = true

    /**
     * True only when savePurchaseTime has stored a non-zero time. handlePurchases writes 0 when no
     * owned purchase is found, which turns this false.
     */
    fun hasSavedPurchase(context: Context?): Boolean {
        if (context == null) return false
        val pt = context.getSharedPreferences(AppInfoManager.instance.getLocalizedString(48), Context.MODE_PRIVATE).getLong(AppInfoManager.instance.getLocalizedString(49), 0L)
        return pt != 0L
    }

    companion object {
        /**
         * SYNCHRONIZED lazy initialisation builds exactly one instance even when several threads
         * touch it first.
         */
        private val INSTANCE = lazy(SYNCHRONIZED) { BillingManager() }
        val instance: BillingManager by INSTANCE
    }


    /**
     * A PURCHASED entry wins at once; otherwise the last PENDING or UNSPECIFIED entry is reported.
     * Example: [PENDING, UNSPECIFIED] reports UNSPECIFIED with the second purchase, and [PENDING,
     * PURCHASED] stops at the second entry with PURCHASED. An empty list reports state -1 with no
     * purchase.
     */
    fun processPurchases(billingResult: BillingResult, list: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        var result = -1
        var purchase: Purchase? = null
        if (!list.isNullOrEmpty()) {
            for (p in list) {
                p ?: continue
                when (p.purchaseState) {
                    Purchase.PurchaseState.PURCHASED -> {
                        purchase = p
                        result = Purchase.PurchaseState.PURCHASED
                        handlePurchaseResult(responseCode, purchase, result)
                        return
                    }
                    Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                        result = Purchase.PurchaseState.UNSPECIFIED_STATE
                        purchase = p
                    }
                    Purchase.PurchaseState.PENDING -> {
                        result = Purchase.PurchaseState.PENDING
                        purchase = p
                    }
                }
            }
        }
        handlePurchaseResult(responseCode, purchase, result)
    }


    /**
     * Collects the first SKU of each purchased entry across queries. Only clearPurchases empties
     * it, so repeated queries can add the same SKU more than once.
     */
    private val skusmb = ArrayList<String>()
    /**
     * Ignores the response code and works only from the list. The first entry whose package name
     * equals this app's and whose state is PURCHASED has its time saved, using now when that time
     * is 0; otherwise 0 is saved, clearing the flag read by hasSavedPurchase.
     */
    fun handlePurchases(type: String, list: List<Purchase>?) {
        if (list.isNullOrEmpty()) {
            logUtil.logFormatted(88, false, AppInfoManager.instance.getLocalizedStringOrEmpty(72))
            savePurchaseTime(context, 0)
        } else {
            logUtil.logMessage(Arrays.toString(list.toTypedArray()))
            for (p in list) {
                p ?: continue
                if (p.purchaseState == Purchase.PurchaseState.PURCHASED && p.skus.firstOrNull() != null) skusmb.add(p.skus.first())
            }
            // Posted as true whenever the list is non-empty, even if no entry matches in the loop
            // below.
            LiveEventBus.get(AppInfoManager.instance.getEventKey("sku_purchase_result"), Boolean::class.java).post(true)
            var found = false
            for (p in list) {
                p ?: continue
                val pkg = p.packageName
                if (TextUtils.equals(pkg, context.packageName) && p.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    logUtil.logFormatted(88, true, Arrays.toString(p.skus.toTypedArray()))
                    savePurchaseTime(context, if (p.purchaseTime == 0L) System.currentTimeMillis() else p.purchaseTime)
                    found = true
                    break
                }
            }
            if (!found) {
                logUtil.logFormatted(88, false, AppInfoManager.instance.getLocalizedStringOrEmpty(72))
                savePurchaseTime(context, 0)
            }
        }
    }

    override fun onQueryPurchasesResponse(type: String, billingResult: BillingResult, list: List<Purchase>?) {
        if (billingResult.responseCode == BillingResponseCode.OK && !list.isNullOrEmpty()) logUtil.logFormatted(76, type, billingResult.responseCode, Arrays.toString(list.toTypedArray())) else logUtil.logFormatted(76, type, AppInfoManager.instance.getLocalizedStringOrEmpty(72), AppInfoManager.instance.getLocalizedStringOrEmpty(72))
        val pref = preferences
        // The raw list is saved under the query type before evaluation, whether or not the code is
        // OK and even when the list is empty.
        pref.savePurchases(type, list)
        handlePurchases(type, list)
    }

    /**
     * Stores the application context, registers this instance with the store and initialises the
     * verifier. It must run before any callback arrives.
     */
    fun init(ctx: Context) {
        context = ctx.applicationContext
        with(preferences) {
            addListener(this@BillingManager)
            attachContext(ctx)
            setDebugMode(true)
        }
        purchaseVerifier.instance.init(ctx)
    }

    /**
     * Success needs all three of an OK code, a non-null purchase and PURCHASED state; it then
     * saves the time, tracks the purchase and posts true. Any other combination posts false, for
     * example OK with PENDING. Last, an event named by the state is logged, and -1 falls to the
     * else branch.
     */
    fun handlePurchaseResult(responseCode: Int, purchase: Purchase?, state: Int) {
        if (responseCode == BillingResponseCode.OK && purchase != null && state == Purchase.PurchaseState.PURCHASED) {
            logUtil.logFormatted(77, responseCode, Arrays.toString(purchase.skus.toTypedArray()))
            instance.savePurchaseTime(context, if (purchase.purchaseTime == 0L) System.currentTimeMillis() else purchase.purchaseTime)
            eventTracker.instance.logPurchase()
            LiveEventBus.get<Boolean>(AppInfoManager.instance.getLocalizedString(46)).post(true) // 触发事件
        } else {
            // This extra failure event is sent only when the verifier's cached value is 1 and
            // setLoggingEnabled(true) has been called.
            if (purchaseVerifier.instance.cachedValue == 1 && loggingEnabled) {
                val bundle = Bundle()
                bundle.putString(AppInfoManager.instance.getLocalizedStringOrEmpty(108), AppInfoManager.instance.getLocalizedStringOrEmpty(108) + responseCode)
                eventTracker.instance.logEventWithParams(AppInfoManager.instance.getLocalizedStringOrEmpty(108), bundle)
            }
            logUtil.logFormatted(78, responseCode)
            LiveEventBus.get<Boolean>(AppInfoManager.instance.getLocalizedString(46)).post(false) // 触发事件
            val bundle = Bundle()
            bundle.putString(AppInfoManager.instance.getLocalizedStringOrEmpty(115), AppInfoManager.instance.getLocalizedStringOrEmpty(115) + responseCode)
            eventTracker.instance.logEvent(AppInfoManager.instance.getLocalizedStringOrEmpty(116))
        }
        val purchaseState: String = when (state) {
            Purchase.PurchaseState.PURCHASED -> AppInfoManager.instance.getLocalizedStringOrEmpty(105)
            Purchase.PurchaseState.UNSPECIFIED_STATE -> AppInfoManager.instance.getLocalizedStringOrEmpty(104)
            Purchase.PurchaseState.PENDING -> AppInfoManager.instance.getLocalizedStringOrEmpty(106)
            else -> AppInfoManager.instance.getLocalizedStringOrEmpty(107)
        }
        eventTracker.instance.logEvent(purchaseState)
    }


}
