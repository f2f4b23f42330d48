/*
 * Static helpers that drive a payment screen through the PayView interface. observeStates connects
 * permission events and the view model's success and failure events to observers. Those observers
 * cancel the loading dialog that showLoading displays and then call back into the view.
 * startPayment logs, checks that billing is supported and that product details are loaded, and
 * only then opens the landing activity. showErrorDialog and openResult show an error alert and the
 * result screen.
 */
package app.pay;

import android.content.Intent;
import android.widget.Toast;

import com.dalnezo.aiart.activity.ResultActivity;
import com.dalnezo.aiart.pay.LandingActivity0;

import androidx.appcompat.app.AlertDialog;

import app.billing.BillingManager;
import app.billing.PermissionHelper;
import app.billing.PurchaseVerifier;
import app.strings.Strings;
import app.tracking.core.EventTracker;
import app.tracking.core.LogUtil;

public final class PayActions {

    public static void observeStates(PayView view) {
        PermissionHelper.observeEvents(view);
        // The observers are bound to the view's lifecycle owner, so LiveData delivers events only
        // while it is active and removes the observers when it is destroyed.
        view.getViewModel().getSuccessEvent().observe(view.getLifecycleOwner(), new PayCompleteObserver(view));
        view.getViewModel().getFailureEvent().observe(view.getLifecycleOwner(), new PayFailObserver(view));
    }

    public static void showLoading(PayView view) {
        view.getLoadingDialog().show();
    }

    public static void showErrorDialog(PayView view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle(Strings.getText(20038));
        builder.setMessage(Strings.getText(20047));
        // Passing a null click listener makes the button simply dismiss the dialog.
        builder.setPositiveButton(Strings.getText(20039), null);
        builder.show();
    }

    public static void startPayment(PayView view) {
        LogUtil.Companion.logFormatted(30041,
                PurchaseVerifier.Companion.getInstance().getCachedValue());
        EventTracker.Companion.getInstance().logEvent(Strings.getText(30047));
        LogUtil.Companion.logRes(30042);
        // Each failed check logs, shows a short toast and returns early, so no activity is
        // started.
        if (!BillingManager.Companion.getInstance().isSupported()) {
            LogUtil.Companion.logRes(30043);
            Toast.makeText(view.getContext(),
                    Strings.getText(20045), Toast.LENGTH_SHORT).show();
            return;
        }
        // No product details are loaded yet, so there is nothing to buy.
        if (BillingManager.Companion.getInstance().getFirstSkuDetails() == null) {
            LogUtil.Companion.logRes(30044);
            Toast.makeText(view.getContext(),
                    Strings.getText(20046), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = PurchaseVerifier.Companion.getInstance().getCachedValue() == 1
                ? new Intent(view.getContext(), LandingActivity0.class)
                : new Intent(view.getContext(), LandingActivity0.class);
        view.getContext().startActivity(intent);
    }

    public static void openResult(PayView view) {
        view.getContext().startActivity(new Intent(view.getContext(), ResultActivity.class));
    }
}
