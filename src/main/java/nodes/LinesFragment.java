package nodes;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.free.max.speedy.pro.R;
import com.free.max.speedy.pro.union.http.response.NodeCountry;

import java.util.ArrayList;
import java.util.List;

import app.common.BaseFragment;
import app.network.ServerRepository;
import app.vpn.VpnConnectionManager;
import countries.FlagResolver;
import listener.ActivityCallbacks;
import network.ConnectionManager;
import server.SubServerPresenter;
import servers.NodeViewModel;

/**
 * The lines screen's list: one row per country with its flag and title, inside a pull-to-refresh
 * layout. Tapping a row chooses that country and closes the screen with RESULT_OK.
 */
public class LinesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
	public Binding binding;
	public NodeViewModel viewModel;
	public final LinesAdapter adapter = new LinesAdapter();
	// The server client calls back once its list load is over; the list is then read again.
	public final ConnectionManager.ServerDetailCallback refreshListener = new ConnectionManager.ServerDetailCallback() {
		@Override
		public final void onPingFinished() {
			showLines();
		}

		@Override
		public final void onPingProgress() { }
	};

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_lines, container, false);
		binding = new Binding(view.findViewById(R.id.refresh_layout), view.findViewById(R.id.recycler_view));
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		binding.recyclerView.setAdapter(adapter);
		((SwipeRefreshLayout) binding.refreshLayout).setOnRefreshListener(this);
		// The screen's model, so the list shows what the screen loads.
		viewModel = new ViewModelProvider(requireActivity()).get(NodeViewModel.class);
		// Bound to the view's lifecycle, so a recreated view does not add a second observer and a
		// destroyed one gets no updates.
		viewModel.countries.observe(getViewLifecycleOwner(), new Observer<List<NodeCountry>>() {
			@Override
			public final void onChanged(List<NodeCountry> countries) {
				// The whole list is replaced on each change; a null list leaves the screen empty.
				adapter.items.clear();
				if (countries != null) {
					adapter.items.addAll(countries);
				}
				adapter.notifyDataSetChanged();
			}
		});
		((ActivityCallbacks) requireActivity()).onPrepareLayout();
		return view;
	}

	// A pull follows the same rule as the title bar's refresh icon.
	@Override
	public final void onRefresh() {
		if (VpnConnectionManager.isConnected()) {
			refreshWhileConnected();
		} else {
			refreshLines();
		}
	}

	// Asks the server client for the list again; the spinner turns until it calls back.
	public final void refreshLines() {
		((SwipeRefreshLayout) binding.refreshLayout).setRefreshing(true);
		ConnectionManager manager = ConnectionManager.getInstance();
		// The callback is added before refresh() starts, so a load that ends at once still reaches
		// it.
		manager.listCallbacks.add(refreshListener);
		manager.refresh();
	}

	// With the tunnel up the screen resets the server client first.
	public final void refreshWhileConnected() {
		((ActivityCallbacks) requireActivity()).onVpnReset();
		refreshLines();
	}

	public final void showLines() {
		// binding is null until onCreateView has run; a callback before that changes nothing.
		if (binding == null) {
			return;
		}
		((SwipeRefreshLayout) binding.refreshLayout).setRefreshing(false);
		// LiveData.setValue is main-thread only, so onPingFinished has to be called on the main
		// thread.
		viewModel.countries.setValue(ServerRepository.getInstance().getCountryList());
	}

	// The chosen country is the one the home screen shows (the repository's cachedCountry) and
	// connects to.
	public final void select(NodeCountry country) {
		SubServerPresenter.getInstance().selectedCountry = country;
		ServerRepository.getInstance().cachedCountry = country;
		FragmentActivity activity = requireActivity();
		// The result is set before the close request, so the caller receives RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		((ActivityCallbacks) activity).onCloseRequested();
	}

	public static final class Binding {
		public final View refreshLayout;
		public final RecyclerView recyclerView;

		public Binding(View refreshLayout, RecyclerView recyclerView) {
			this.refreshLayout = refreshLayout;
			this.recyclerView = recyclerView;
		}
	}

	public static final class LineHolder extends RecyclerView.ViewHolder {
		public final ImageView flagImage;
		public final TextView titleText;

		public LineHolder(View view) {
			super(view);
			flagImage = view.findViewById(R.id.flag_image);
			titleText = view.findViewById(R.id.title_text);
		}
	}

	public final class LinesAdapter extends RecyclerView.Adapter<LineHolder> {
		public final ArrayList<NodeCountry> items = new ArrayList<>();

		@Override
		public final LineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new LineHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_line, parent, false));
		}

		@Override
		public final void onBindViewHolder(LineHolder holder, int position) {
			// Captured per bind, so a recycled row selects the country it now shows, not the one
			// it first showed.
			final NodeCountry country = items.get(position);
			holder.flagImage.setImageResource(FlagResolver.getFlagResource(country.getCountryCode()));
			holder.titleText.setText(country.getTitleTrans());
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view) {
					select(country);
				}
			});
		}

		@Override
		public final int getItemCount() {
			return items.size();
		}
	}
}
