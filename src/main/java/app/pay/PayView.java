/*
 * Contract a payment screen implements so that PayActions and the two observers can reach its
 * context, view model, loading dialog and result callbacks. It also carries the permission-request
 * methods it inherits.
 */
package app.pay;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.billing.PermissionRequester;
import app.viewmodel.EventViewModel;

public interface PayView extends PermissionRequester {

    void observeStates();

    void onSuccess();

    void onFailure();

    void onPermissionDenied();

    AlertDialog getLoadingDialog();

    EventViewModel getViewModel();

    @Override
    Context getContext();
}
