package app.pay;

import android.content.Context;

import d.b.k.b;

import app.billing.PermissionRequester;
import app.viewmodel.PayViewModel;

/**
 * Host of the payment flow; PayActions and the pay observers call back through these methods.
 */
public interface PayView extends PermissionRequester {

    @Override
    void dismiss();

    void onSuccess();

    void onFailure();

    void onPermissionDenied();

    b getLoadingDialog();

    PayViewModel getViewModel();

    @Override
    Context getContext();
}
