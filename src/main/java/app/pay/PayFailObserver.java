/*
 * Handles the failure event: it ignores the Boolean value, cancels the host's loading dialog and
 * then calls onFailure.
 */
package app.pay;

import androidx.lifecycle.Observer;

public class PayFailObserver implements Observer<Boolean> {

    public final PayView host;

    public PayFailObserver(PayView host) {
        this.host = host;
    }

    @Override
    public void onChanged(Boolean value) {
        host.getLoadingDialog().cancel();
        host.onFailure();
    }
}
