/*
 * Shows where the device appears on the network: host, country flag and name, city, region and
 * ISP. onCreate builds the view binding and, while the VPN is connected, takes the host from the
 * current server. It then queues two lookups, one to each of two public IP lookup services,
 * through the process-wide RequestManager, asking about that host or, without one, about the
 * address the request comes from. Both requests receive this activity through their handlers.
 * bindData copies the host and the countryCode, cityName, regionName and ispName fields into the
 * views, so those fields must be filled before it runs.
 */
package com.free.max.speedy.pro.app.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.w0_2;

import com.free.max.speedy.pro.base.R;
import com.free.max.speedy.pro.union.http.response.NodeServer;

import java.util.Locale;

import action.ActionRunnable;
import app.common.BaseActivity;
import countries.FlagResolver;
import databinding.ProfileBinding;
import errors.ErrorHandler;
import images.BitmapLoader;
import app.ui.listeners.ClickAction;
import app.network.ServerRepository;
import remote.RequestManager;
import com.android.volley.toolbox.StringRequest;
import requests.RequestQueues;
import responses.ResponseHandler;
import app.common.AppUtils;
import app.vpn.VpnConnectionManager;

public class ProfileActivity extends BaseActivity {
    public ProfileBinding binding;
    /**
     * Stays null unless the VPN is connected and a current server exists; a null or empty host
     * makes both lookups ask about the caller's own address.
     */
    public String host;
    /**
     * Read by bindData, which keys both the flag resource and the country name on countryCode.
     */
    public String countryCode, cityName, regionName, ispName;
    /**
     * Set to true by bindData before it fills the views.
     */
    public boolean loaded;

    /**
     * Starts this screen from the given context with the extra "ad_layout_type" set to 0.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("ad_layout_type", 0);
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate, which runs with showContent false.
        showContent = false;
        super.onCreate(savedInstanceState);

        // every required child view must be present, otherwise the id of the missing one is reported
        View view = getLayoutInflater().inflate(2131558436, null, false);
        // id is updated just before each lookup, so when the nesting is left early it still holds
        // the child that was not found. For example, if the city text is absent, id keeps that
        // child's value when the throw at the end runs.
        int id = 2131361940;
        AppCompatImageView backButton = (AppCompatImageView) AppUtils.findChildViewById(view, 2131361940);
        if (backButton != null) {
            id = 2131362226;
            ImageView flagImage = (ImageView) AppUtils.findChildViewById(view, 2131362226);
            if (flagImage != null) {
                id = 2131362635;
                // This child is only checked for presence and is not kept in the binding.
                if (((RelativeLayout) AppUtils.findChildViewById(view, 2131362635)) != null) {
                    id = 2131362650;
                    TextView cityText = (TextView) AppUtils.findChildViewById(view, 2131362650);
                    if (cityText != null) {
                        id = 2131362657;
                        TextView countryText = (TextView) AppUtils.findChildViewById(view, 2131362657);
                        if (countryText != null) {
                            id = 2131362661;
                            TextView hostText = (TextView) AppUtils.findChildViewById(view, 2131362661);
                            if (hostText != null) {
                                id = 2131362663;
                                TextView regionText = (TextView) AppUtils.findChildViewById(view, 2131362663);
                                if (regionText != null) {
                                    id = 2131362665;
                                    TextView ispText = (TextView) AppUtils.findChildViewById(view, 2131362665);
                                    if (ispText != null) {
                                        // The inflated root itself is the RelativeLayout used as
                                        // the binding's root and as the content view.
                                        RelativeLayout root = (RelativeLayout) view;
                                        binding = new ProfileBinding(root, backButton, flagImage, cityText, countryText, hostText, regionText, ispText);
                                        setContentView(root);

                                        binding.backButton.setOnClickListener(new ClickAction(this, 2));

                                        // The host is taken from the current server only while
                                        // connected; when not connected, or when there is no
                                        // current server, host stays null.
                                        if (VpnConnectionManager.isConnected()) {
                                            NodeServer currentServer = ServerRepository.getInstance().getCurrentServer();
                                            if (currentServer != null) {
                                                host = currentServer.getHost();
                                            }
                                        }
                                        String url;
                                        if (!TextUtils.isEmpty(host)) {
                                            url = String.format(java.util.Locale.ENGLISH, "https://ipinfo.io/%s/json", host);
                                        } else {
                                            url = "https://ipinfo.io/json";
                                        }
                                        StringRequest request = new StringRequest(url,
                                                new ResponseHandler(1, this),
                                                new ErrorHandler(this));

                                        RequestManager manager;
                                        // The shared RequestManager is created under the class
                                        // lock, so callers arriving at the same time get a single
                                        // instance, built with this activity.
                                        synchronized (RequestManager.class) {
                                            if (RequestManager.instance == null) {
                                                RequestManager.instance = new RequestManager(this);
                                            }
                                            manager = RequestManager.instance;
                                        }
                                        // the request queue is created on first use
                                        if (manager.requestQueue == null) {
                                            // The queue is built from the application context
                                            // rather than from the activity.
                                            manager.requestQueue = RequestQueues.newRequestQueue(manager.context.getApplicationContext());
                                        }
                                        manager.requestQueue.add(request);

                                        // The second lookup uses the same host rule as the first
                                        // and is sent over plain http.
                                        if (!TextUtils.isEmpty(host)) {
                                            url = String.format(Locale.ENGLISH, "http://ip-api.com/json/%s", host);
                                        } else {
                                            url = "http://ip-api.com/json";
                                        }
                                        request = new StringRequest(url,
                                                new w0_2(4, this),
                                                new ActionRunnable(2, this));

                                        // The manager is fetched again through getInstance, and
                                        // its queue is checked again before the second request is
                                        // added.
                                        manager = RequestManager.getInstance(this);
                                        if (manager.requestQueue == null) {
                                            manager.requestQueue = RequestQueues.newRequestQueue(manager.context.getApplicationContext());
                                        }
                                        manager.requestQueue.add(request);
                                        // Returning here skips the throw that follows the nested
                                        // checks.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; getResourceName turns the
        // remembered id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Sets loaded first and then fills every view. The flag is decoded as a bitmap from the
     * resource that FlagResolver gives for countryCode; if decoding throws, the default flag is
     * decoded instead. The country name comes from FlagResolver.countryNames, keyed by the same
     * code.
     */
    public final void bindData() {
        loaded = true;
        binding.hostText.setText(host);

        int resId = FlagResolver.getFlagResource(countryCode);
        Bitmap bitmap = null;
        try {
            bitmap = BitmapLoader.load(resId);
        } catch (Exception ex) {
            ex.printStackTrace();
            bitmap = BitmapLoader.load(R.drawable.default_flag);
        }

        String countryName = (String) FlagResolver.countryNames.get(countryCode);
        binding.flagImage.setImageBitmap(bitmap);
        binding.countryText.setText(countryName);
        binding.cityText.setText(cityName);
        binding.regionText.setText(regionName);
        binding.ispText.setText(ispName);
    }

}
