package servers;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.network.ServerRepository;

import com.free.max.speedy.pro.union.http.response.NodeCountry;

import java.util.List;

public final class NodeViewModel extends ViewModel {
    public final MutableLiveData<List<NodeCountry>> countries = new MutableLiveData<>();
    public final MutableLiveData<NodeCountry> selectedCountry = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public final void refresh() {
        // postValue posts the value for the main thread, while setValue below sets it directly, so
        // the two kinds of update may arrive in a different order.
        loading.postValue(Boolean.TRUE);
        // getValue is null both for a value never set and for a null one
        Object current = selectedCountry.getValue();
        // Only fetches when nothing was ever set or the stored value is null, so a prior selection
        // is kept.
        if (current == null) {
            selectedCountry.setValue(ServerRepository.getInstance().findNearestCountry());
        }
        Object list = countries.getValue();
        if (list == null) {
            countries.setValue(ServerRepository.getInstance().getCountryList());
        }
        loading.postValue(Boolean.FALSE);
    }
}
