package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public abstract class EventViewModel extends ViewModel {

    public MutableLiveData<Boolean> firstTrigger;
    public MutableLiveData<Boolean> secondTrigger;

    public MutableLiveData<Boolean> getFirstTrigger() {
        if (this.firstTrigger == null) {
            this.firstTrigger = new MutableLiveData<>();
        }
        return this.firstTrigger;
    }

    public MutableLiveData<Boolean> getSecondTrigger() {
        if (this.secondTrigger == null) {
            this.secondTrigger = new MutableLiveData<>();
        }
        return this.secondTrigger;
    }

    public void fireFirst() {
        this.getFirstTrigger().postValue(Boolean.TRUE);
    }

    public void fireSecond() {
        this.getSecondTrigger().postValue(Boolean.TRUE);
    }
}
