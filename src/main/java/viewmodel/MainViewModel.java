package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the main screen: idle is true while no recording runs (the record button then starts
 * one), ready turns true once the pager and the bottom navigation are set up.
 */
public final class MainViewModel extends ViewModel {
    private final MutableLiveData<Boolean> idle = new MutableLiveData<>(Boolean.TRUE);
    private final MutableLiveData<Boolean> ready = new MutableLiveData<>(Boolean.FALSE);

    public MutableLiveData<Boolean> getIdle() {
        return idle;
    }

    public MutableLiveData<Boolean> getReady() {
        return ready;
    }
}
