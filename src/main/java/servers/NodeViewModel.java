package servers;

import androidx.lifecycle.LiveData;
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
        // j posts the value for the main thread, while i below sets it directly, so the two kinds
        // of update may arrive in a different order.
        loading.j(Boolean.TRUE);
        // e holds the current value; LiveData.k marks a value that was never set
        Object current = selectedCountry.e;
        // Only fetches when nothing was ever set or the stored value is null, so a prior selection
        // is kept.
        if ((current == LiveData.k ? null : current) == null) {
            selectedCountry.i(ServerRepository.getInstance().findNearestCountry());
        }
        Object list = countries.e;
        if ((list == LiveData.k ? null : list) == null) {
            countries.i(ServerRepository.getInstance().getCountryList());
        }
        loading.j(Boolean.FALSE);
    }
}
