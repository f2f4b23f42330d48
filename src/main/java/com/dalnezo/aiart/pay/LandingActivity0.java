/*
 * Subscription screen built on BaseActivity, which decides when setupViews and applyState run. The
 * buy button hands BillingManager's first product details to its purchase flow. The close button
 * finishes the screen, and the three links open URLs through BaseActivity. A true state finishes
 * the screen, and a false one leaves it open.
 */
package com.dalnezo.aiart.pay;

import com.dalnezo.aiart.R;

import app.billing.BaseActivity;
import app.billing.BillingManager;

/**
 * The subscription screen: buy starts the billing flow for the first product; a purchase that
 * went through closes it.
 */
public class LandingActivity0 extends BaseActivity {
    @Override
    public void setupViews() {
        setContentView(R.layout.activity_landing);
        findViewById(R.id.landing_buy).setOnClickListener(view ->
                BillingManager.Companion.getInstance().launchPurchaseFlow(this, BillingManager.Companion.getInstance().getFirstSkuDetails()));
        findViewById(R.id.landing_close).setOnClickListener(view -> finish());
        findViewById(R.id.landing_first_link).setOnClickListener(view -> openFirstUrl());
        findViewById(R.id.landing_second_link).setOnClickListener(view -> openSecondUrl());
        findViewById(R.id.landing_third_link).setOnClickListener(view -> openThirdUrl());
    }

    @Override
    public void applyState(boolean state) {
        if (state) {
            finish();
        }
    }
}
