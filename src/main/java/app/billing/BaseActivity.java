/*
 * Base activity that opens external links through ACTION_VIEW intents and ties each screen to a
 * boolean delivered on an event bus. onCreate disables BillingManager logging, registers the bus
 * observer and only then calls the subclass's setupViews, so applyState can arrive for as long as
 * the activity lives.
 */
package app.billing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jeremyliao.liveeventbus.LiveEventBus;

import come.prints.kt_base.BasePPActivity;

import app.info.AppInfoManager;

public abstract class BaseActivity extends BasePPActivity {

    /**
     * Parses the localized string at index 62 as a URI and hands it to whichever app handles
     * ACTION_VIEW.
     */
    public void openFirstUrl() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(62)));
        startActivity(intent);
    }

    public void openSecondUrl() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Same flow as openFirstUrl, but the URI comes from the config's default URL instead of a
        // localized string.
        intent.setData(Uri.parse(AppInfoManager.Companion.getInstance().getConfig().getDefaultUrl()));
        startActivity(intent);
    }

    public void openThirdUrl() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(61)));
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BillingManager.Companion.getInstance().setLoggingEnabled(false);

        observeLiveEvent();
        setupViews();
    }

    public abstract void setupViews();

    public abstract void applyState(boolean state);

    public void observeLiveEvent() {
        // The channel is keyed by the localized string at index 46 and bound to this activity's
        // lifecycle; a null value reaches applyState as false.
        LiveEventBus.get(AppInfoManager.Companion.getInstance().getLocalizedString(46), boolean.class)
                .observe(this, billingRequest -> applyState(billingRequest == null ? false : billingRequest));
    }
}
