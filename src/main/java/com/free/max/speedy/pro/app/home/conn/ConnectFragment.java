/*
 * Runs the home screen's connect button through the VPN connect flow. A tap while idle asks for
 * VPN permission. The permission result (request 2000) either waits for a running ping through
 * pingFinishedListener or calls startConnect directly. startConnect builds the server bundle and
 * starts the tunnel in the chosen mode on VpnConnectionManager. Connection state and errors arrive
 * as EventBus ConnEvents, which update the button, the host listener, the rate or report screen
 * and the failure screen. The subscription runs from onCreateView to onDestroyView, and the host
 * context must implement OnConnectFragmentInteractionListener.
 */
package com.free.max.speedy.pro.app.home.conn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.b_2;
import androidx.activity.i_2;

import com.free.max.speedy.pro.union.http.response.NodeCountry;
import com.free.max.speedy.pro.union.http.response.NodeServer;

import action.DisconnectConfirmAction;
import analytics.Analytics;
import app.common.BaseFragment;
import callback.LoadFailedListener;
import app.dialog.DisconnectDialog;
import app.dialog.RateDialog;
import app.events.ConnEvent;
import app.log.Logger;
import app.connect.ConnectProfile;
import network.ConnectionManager;
import network.ServerDetailTask;
import prefs.Prefs;
import server.SubServerPresenter;
import app.io.SessionUtils;
import app.common.AppCounters;
import app.common.DateFormats;
import app.network.ServerRepository;
import app.vpn.ConnectionState;
import app.vpn.VpnConnectionManager;
import dialog.BaseDialog;
import dialog.ErrorDialog;

import java.util.ArrayList;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectFragment extends BaseFragment implements ConnectBtnView.ConnectListener {

	/**
	 * Assigned in onCreateView; onResume, setConnectionState and onStateChange dereference it, so
	 * they rely on the view having been created.
	 */
	public ConnectBtnView connectButton;
	/**
	 * Kept so onDestroyView can dismiss it if it is still showing.
	 */
	public RateDialog rateDialog;
	/**
	 * Kept so a second tap dismisses the old dialog before a new one opens, and so onDestroyView
	 * can close it.
	 */
	public DisconnectDialog disconnectDialog;
	/**
	 * Bound to the main looper, so the delayed step posted for request 2017 runs on the UI thread.
	 */
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Set when a 2017 result finds the tunnel connected. The first type 4 event with state
	 * DISABLED clears it and restarts the connect from the server detail step.
	 */
	public boolean connectPending;
	/**
	 * Non-null only between onAttach and onDetach, which is why onStateChange checks it.
	 */
	public OnConnectFragmentInteractionListener listener;
	/**
	 * Used when a reconnect after a stop has to wait for a running ping. Once the ping ends it
	 * calls loadServerDetail, which then registers pingFinishedListener for the connect itself.
	 */
	public final ConnectionManager.ServerDetailCallback detailLoadListener = new ConnectionManager.ServerDetailCallback() {
		@Override
		public final void onPingFinished() {
			loadServerDetail();
		}

		@Override
		public final void onPingProgress() { }
	};
	/**
	 * Turns a finished ping or detail load into startConnect. It is registered by loadServerDetail
	 * and by the permission result while a ping is running.
	 */
	public final ConnectionManager.ServerDetailCallback pingFinishedListener = new ConnectionManager.ServerDetailCallback() {
		@Override
		public final void onPingFinished() {
			Logger.v("onPingFinished");
			startConnect();
		}

		@Override
		public final void onPingProgress() { }
	};

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Open dialogs are closed with the view, and the EventBus unregister pairs with the
		// register in onCreateView so events stop reaching a button whose view is gone.
		if (disconnectDialog != null && disconnectDialog.isShowing()) {
			disconnectDialog.dismiss();
		}
		if (rateDialog != null && rateDialog.isShowing()) {
			rateDialog.dismiss();
		}
		EventBus.getDefault().unregister(this);
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		listener = null;
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// Fails at attach time with a RuntimeException if the host does not implement the
		// interface, so listener is never of another type.
		if (context instanceof OnConnectFragmentInteractionListener) {
			listener = (OnConnectFragmentInteractionListener) context;
		} else {
			throw new RuntimeException(context + " must implement OnConnectFragmentInteractionListener");
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(2131558501, container, false);
		connectButton = view.findViewById(2131362019);
		connectButton.setOnConnectListener(this);
		// Registered here and unregistered in onDestroyView, so both subscribers see events only
		// while the view exists.
		EventBus.getDefault().register(this);
		return view;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Reads the current state from the manager on every resume, so the button matches the
		// tunnel even if the state changed elsewhere.
		connectButton.setConnectState(VpnConnectionManager.getState());
	}

	@Override
	public final void onFragmentVisible() { }

	@Override
	public final void onFragmentInvisible() { }

	public final void showReport() {
		// The action tells ReportActivity whether the tunnel is up: "action_start" when connected,
		// otherwise "action_stop".
		String reportAction = VpnConnectionManager.isConnected() ? "action_start" : "action_stop";
		Context context = getContext();
		if (context != null) {
			Intent intent = new Intent(context, ReportActivity.class);
			intent.setAction(reportAction);
			intent.putExtra("key_extra_show_close_ad", true);
			// Starting an activity from a context that is not an Activity requires
			// FLAG_ACTIVITY_NEW_TASK. A null context, as after detach, skips the report.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}

	public final void showRateOrReport() {
		boolean rated = Prefs.get().getBoolean("has_rate_good_key", false);
		// Because && binds tighter than ||, the rate dialog appears only when the country code is
		// RU, IR, SA or AE and "has_rate_good_key" is false. For example, "RU" with nothing rated
		// shows RateDialog, while "DE", or any country once rated, goes straight to the report.
		if (!TextUtils.equals("RU", DateFormats.getCountry2()) && !TextUtils.equals("IR", DateFormats.getCountry2())
				&& !TextUtils.equals("SA", DateFormats.getCountry2()) && !TextUtils.equals("AE", DateFormats.getCountry2()) || rated) {
			showReport();
		} else {
			RateDialog dialog = new RateDialog(getActivity());
			rateDialog = dialog;
			// Confirming leads on to the report; cancelling ends the flow with no report.
			dialog.listener = new BaseDialog.DialogDismissListener() {
				@Override
				public final void onConfirm() {
					showReport();
				}

				@Override
				public final void onCancel() {
				}
			};
			dialog.show();
		}
	}

	public final void showDisconnectDialog() {
		Analytics.logEvent("ClickDisconnect");
		if (disconnectDialog != null && disconnectDialog.isShowing()) {
			disconnectDialog.dismiss();
		}
		DisconnectDialog dialog = new DisconnectDialog(getActivity());
		dialog.show();
		disconnectDialog = dialog;
		// DisconnectConfirmAction receives this fragment and handles the confirmation. The two
		// analytics events bracket the dialog's display.
		dialog.listener = new DisconnectConfirmAction(this);
		Analytics.logEvent("ClickDisconnectDialogShow");
	}

	// The button's tap: idle asks for the VPN permission, any other state asks to disconnect.
	@Override
	public final void onConnectClick() {
		if (VpnConnectionManager.getState() == ConnectionState.DISABLED) {
			// onStateChange shows the rate or report screen on CONNECTED only while this counter
			// is above zero, so only connects begun by a tap count. Clearing canceled keeps
			// startConnect and onConnectionError from treating the new attempt as cancelled.
			AppCounters.connectCount++;
			SubServerPresenter.getInstance().canceled = false;
			requestVpnPermission();
		} else {
			showDisconnectDialog();
		}
	}

	// The button shows the state at once; the manager takes it over and posts the state event.
	public final void setConnectionState(ConnectionState state) {
		connectButton.setConnectState(state);
		VpnConnectionManager.getInstance().setState(state);
	}

	public final void loadServerDetail() {
		SubServerPresenter presenter = SubServerPresenter.getInstance();
		// Falls back to the presenter's default country. If that is also null, a toast is shown
		// and the state stays as it was.
		if (presenter.selectedCountry == null) {
			presenter.selectedCountry = presenter.getDefaultCountry();
		}
		NodeCountry nodeCountry = presenter.selectedCountry;
		SubServerPresenter.getInstance().isPinging();

		if (nodeCountry == null) {
			SessionUtils.showToast(getContext(), 2131952620);
			return;
		}

		// SELECTING is shown before the detail task starts.
		setConnectionState(ConnectionState.SELECTING);
		ConnectionManager manager = ConnectionManager.getInstance();
		int id = nodeCountry.getId();
		// Detail failures may arrive off the UI thread, so the follow-up is posted with
		// runOnUiThread. It is skipped when the fragment has no activity.
		manager.loadFailedListener = new LoadFailedListener() {
			@Override
			public final void onDetailLoadFailed() {
				Logger.v("on detail load failed");
				Activity activity = getActivity();
				if (activity != null)
				{
					activity.runOnUiThread(new i_2(13, this));
				}
			}
		};
		new ServerDetailTask(manager, id).start();
		// The loaded detail leads on to the connect itself.
		manager.addListener(pingFinishedListener);
	}

	public final void startConnect() {
		// A cancelled attempt stops here, before any server state is touched.
		if (SubServerPresenter.getInstance().canceled) {
			return;
		}

		NodeServer server = SubServerPresenter.getInstance().getSelectedServer();
		if (server != null) {
			// Marks a connect as in progress for the repository before the mode is chosen.
			ServerRepository.getInstance().pending = true;
			// The connect reports name the server this attempt uses.
			ServerRepository.getInstance().setCurrentServer(server);
			Bundle profile = ServerRepository.buildServerBundle(server);
			VpnConnectionManager manager = VpnConnectionManager.getInstance();
			// No action is passed here, so only the start path below runs
			if (!TextUtils.equals("com.fast.speed.ACTION_STOP", null)) {
				if (TextUtils.equals("com.fast.speed.ACTION_STOP_DELAY", null)) {
					manager.stopVpnDelayed();
					return;
				}
				// Stored on the manager so every branch below, and connectNextProfile in auto
				// mode, reads the same bundle.
				manager.connectBundle = profile;
				String mode = ServerRepository.getConnectMode();
				// These fields reset per-attempt bookkeeping: start time, queue index 0, a new
				// session id taken from the clock, and a cleared timeout flag.
				manager.connectStartTime = System.currentTimeMillis();
				manager.connectReportAllowed = true;
				manager.connectIndex = 0;
				manager.sessionId = System.currentTimeMillis();
				SubServerPresenter.getInstance().canceled = false;
				manager.connectTimedOut = false;
				// Auto mode queues one attempt per protocol for the selected server, in list
				// order. With one server and two protocols that gives two attempts, xudp then
				// xtcp, and connectNextProfile takes them from the queue.
				if (TextUtils.equals("auto", mode)) {
					ServerRepository.getInstance().pending = true;
					DateFormats.getCountry2();
					ArrayList<String> protocols = new ArrayList<>();
					protocols.add("xudp");
					protocols.add("xtcp");
					LinkedList<ConnectProfile> attempts = manager.connectQueue;
					attempts.clear();
					NodeServer selectedServer = SubServerPresenter.getInstance().getSelectedServer();
					ArrayList<NodeServer> servers = new ArrayList<>();
					servers.add(selectedServer);
					// One attempt per protocol for every server
					ArrayList<ConnectProfile> queued = new ArrayList<>();
					if (!servers.isEmpty()) {
						for (NodeServer item : servers) {
							for (String protocol : protocols) {
								queued.add(new ConnectProfile(protocol, item));
							}
						}
					}
					attempts.addAll(queued);
					manager.connectNextProfile();
					return;
				}
				// Each fixed mode maps to a tunnel type passed to startConnection: udp 1, tcp 2, xudp
				// 10, xtcp 20.
				if (TextUtils.equals("ike2", mode)) {
					manager.startCharonService(manager.connectBundle);
					return;
				}
				if (TextUtils.equals("udp", mode)) {
					manager.startConnection(1, manager.connectBundle);
					return;
				}
				if (TextUtils.equals("tcp", mode)) {
					manager.startConnection(2, manager.connectBundle);
					return;
				}
				if (TextUtils.equals("xudp", mode)) {
					manager.startConnection(10, manager.connectBundle);
					return;
				}
				if (TextUtils.equals("xtcp", mode)) {
					manager.startConnection(20, manager.connectBundle);
					return;
				}
			}
			// Reached when the mode matches none of auto, ike2, udp, tcp, xudp or xtcp. An unknown
			// mode string therefore stops the VPN instead of connecting.
			manager.stopVpn();
		} else {
			// With no server selected, the tunnel is stopped and the failure screen is shown only
			// if isAdded() allows it; its result comes back as request 30000.
			setConnectionState(ConnectionState.DISABLED);
			VpnConnectionManager.stopInstance();
			ComponentActivity activity = getActivity();
			if (isAdded() && activity != null) {
				activity.startActivityForResult(new Intent(activity, FailedActivity.class), 30000);
			}
		}
	}

	// 2000 answers the VPN permission request, 30000 comes back from the failure screen
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// With RESULT_OK and the tunnel up, the tunnel is stopped and connectPending lets
			// onStateChange reconnect once DISABLED arrives. With the tunnel down, the next step
			// runs 300 ms later on the main handler. Any other result code does nothing.
			case 2017: {
				if (resultCode == Activity.RESULT_OK) {
					if (VpnConnectionManager.isConnected()) {
						VpnConnectionManager.stopInstance();
						connectPending = true;
					} else {
						mainHandler.postDelayed(new b_2(12, this), 300L);
					}
				}
				break;
			}
			case 2000: {
				if (resultCode == Activity.RESULT_OK) {
					// If a ping is still running, the button shows LOADING and
					// pingFinishedListener starts the connect later. Any exception here ends in a
					// toast instead of a crash.
					try {
						if (SubServerPresenter.getInstance().isPinging()) {
							ConnectionManager.getInstance().addListener(pingFinishedListener);
							setConnectionState(ConnectionState.LOADING);
						} else {
							startConnect();
						}
					} catch (Exception e) {
						e.printStackTrace();
						SessionUtils.showToast(getContext(), 2131952101);
					}
				} else {
					// Denied permission returns both the button and the manager to DISABLED and
					// stops the tunnel.
					setConnectionState(ConnectionState.DISABLED);
					VpnConnectionManager.stopInstance();
				}
				break;
			}
			case 30000: {
				if (resultCode == Activity.RESULT_OK) {
					// RESULT_OK from the failure screen retries the whole flow from the permission
					// step.
					requestVpnPermission();
				}
				break;
			}
			default: {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	public final void showErrorDialog(int error) {
		// Guarded by isAdded because the fragment may already be detached when a failure is
		// reported.
		if (isAdded()) {
			new ErrorDialog(getActivity(), error).show();
		}
	}

	public final void requestVpnPermission() {
		Intent intent = null;
		try {
			// VpnService.prepare returns null once the app already holds VPN consent. Both
			// outcomes then meet in onActivityResult with request 2000.
			intent = VpnService.prepare(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
			// A failing prepare or launch resets the state to DISABLED and stops the tunnel, and
			// each shows its own error message.
			setConnectionState(ConnectionState.DISABLED);
			VpnConnectionManager.stopInstance();
			showErrorDialog(2131952344);
			return;
		}

		if (intent != null) {
			try {
				getActivity().startActivityForResult(intent, 2000);
			} catch (Exception e) {
				e.printStackTrace();
				setConnectionState(ConnectionState.DISABLED);
				VpnConnectionManager.stopInstance();
				showErrorDialog(2131952343);
			}
		} else {
			onActivityResult(2000, Activity.RESULT_OK, null);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onStateChange(ConnEvent event) {
		// EventBus hands every ConnEvent to both subscribers, and the type field picks the
		// handler: 4 here, 3 in onConnectionError.
		boolean stateChanged = event.type == 4;
		if (!stateChanged) {
			return;
		}
		// The button takes its state from the manager, not from the event.
		ConnectionState state = VpnConnectionManager.getState();
		connectButton.setConnectState(state);
		if (listener != null) {
			listener.onConnectionChanged();
		}
		// Exceptions from the rate or report step are swallowed, so the reconnect check below
		// still runs.
		try {
			if (state == ConnectionState.CONNECTED && AppCounters.connectCount > 0 && getContext() != null) {
				Analytics.logEvent("VpnConSuccess");
				showRateOrReport();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Waits for the DISABLED state caused by the 2017 stop before reconnecting. It registers
		// detailLoadListener when a ping is running, so loadServerDetail runs after the ping ends.
		if (connectPending && (VpnConnectionManager.getState() == ConnectionState.DISABLED)) {
			connectPending = false;
			if (SubServerPresenter.getInstance().isPinging()) {
				ConnectionManager.getInstance().addListener(detailLoadListener);
				setConnectionState(ConnectionState.LOADING);
			} else {
				loadServerDetail();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onConnectionError(ConnEvent event) {
		boolean otherError = event.type == 3;
		if (!otherError) {
			return;
		}

		boolean canceled = SubServerPresenter.getInstance().canceled;
		// The failure screen opens only for attempts that were not cancelled while isActive is
		// true. Its result comes back as request 30000.
		if (!canceled && isActive) {
			ComponentActivity activity = getActivity();
			if (activity != null) {
				activity.startActivityForResult(new Intent(activity, FailedActivity.class), 30000);
			}
		}
	}

	/**
	 * Implemented by the host, as onAttach enforces. onStateChange calls onConnectionChanged on
	 * each type 4 event.
	 */
	public interface OnConnectFragmentInteractionListener {
		void onConnectAction();

		void onConnectionChanged();
	}
}
