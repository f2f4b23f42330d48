/*
 * Exposes a LifecycleOwner so helpers can bind bus observers to the caller's lifecycle.
 */
package app.billing;

import androidx.lifecycle.LifecycleOwner;

public interface LifecycleHolder {
    LifecycleOwner getLifecycleOwner();
}
