/*
 * Base ViewModel that exposes one-shot success and failure signals as lazily created LiveData. The
 * fire methods use postValue, so they may be called from any thread, and observers only ever see
 * TRUE.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public abstract class EventViewModel extends ViewModel {

    public MutableLiveData<Boolean> failureEvent;
    public MutableLiveData<Boolean> successEvent;

    /**
     * Created on first access, so the fire methods and the observers share one instance.
     */
    public MutableLiveData<Boolean> getFailureEvent() {
        if (this.failureEvent == null) {
            this.failureEvent = new MutableLiveData<>();
        }
        return this.failureEvent;
    }

    public MutableLiveData<Boolean> getSuccessEvent() {
        if (this.successEvent == null) {
            this.successEvent = new MutableLiveData<>();
        }
        return this.successEvent;
    }

    public void fireFailure() {
        this.getFailureEvent().postValue(Boolean.TRUE);
    }

    public void fireSuccess() {
        this.getSuccessEvent().postValue(Boolean.TRUE);
    }
}
