/*
 * Callback surface that PermissionHelper drives: it supplies the context and lifecycle, and it
 * receives request() or onPermissionDenied().
 */
package app.billing;

import android.content.Context;

public interface PermissionRequester extends LifecycleHolder {

    void onPermissionDenied();

    Context getContext();

    void onRequestFinished();

    void request();
}
