/*
 * Handles the success event: it ignores the Boolean value, cancels the host's loading dialog and
 * then calls onSuccess.
 */
package app.pay;

import androidx.lifecycle.Observer;

public class PayCompleteObserver implements Observer<Boolean> {

    public final PayView host;

    public PayCompleteObserver(PayView host) {
        this.host = host;
    }

    @Override
    public void onChanged(Boolean value) {
        host.getLoadingDialog().cancel();
        host.onSuccess();
    }
}
