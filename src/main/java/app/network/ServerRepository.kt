/*
 * Holds the app-wide connection state in one lazily created singleton: the chosen server, the
 * country list, connect timing and a cached connection-report object. Server and country data are
 * read from preferences as JSON, and countries fall back to a bundled asset. The current server is
 * written back to preferences whenever it is set. Companion helpers read the connect mode, look up
 * the public IP while no VPN is up, store an install version for analytics and pack a server's
 * credentials, ports and labels into a Bundle. buildConnParam fills its parameters once and
 * afterwards only refreshes the connect type.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.free.max.speedy.pro.base.report.param.ConnParam
import com.free.max.speedy.pro.union.http.response.ListResponse
import com.free.max.speedy.pro.union.http.response.NodeCountry
import com.free.max.speedy.pro.union.http.response.NodeServer
import com.google.android.gms.internal.measurement.o1_2
import com.google.firebase.analytics.FirebaseAnalytics
import app.common.AppBranding
import app.common.AppContextHolder
import app.common.DateFormats
import app.http.HttpClients
import network.NetworkUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import app.json.ConnectionSorter
import app.settings.AppPrefs
import app.settings.SharedPreferencesHolder
import app.common.AppUtils
import app.vpn.ConnectionState
import java.io.IOException
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.TimeZone

class ServerRepository {
    @JvmField var active = false
    @JvmField var cachedCountry: NodeCountry? = null
    @JvmField var currentServer: NodeServer? = null
    /**
     * getDuration compares these two values, and a start of 0 or below counts as not started.
     */
    @JvmField var startTime = 0L
    @JvmField var endTime = 0L
    @JvmField var connecting = false
    @JvmField var pending = false
    /**
     * buildConnParam creates this once and reuses it on every later call.
     */
    @JvmField var connParam: ConnParam? = null
    private val shuffleList: Map<String, NodeServer> = HashMap()
    private val nodeAvailable: Map<String, Boolean> = HashMap()
    @JvmField val countries = ArrayList<NodeCountry>()
    /**
     * Starts as DISABLED until another part of the program assigns a new state.
     */
    @JvmField var connectState: ConnectionState = ConnectionState.DISABLED

    companion object {
        /**
         * Volatile, so the double-checked locking in getInstance sees a fully built instance from
         * other threads.
         */
        @Volatile @JvmField var instance: ServerRepository? = null

        @JvmStatic
        fun getInstance(): ServerRepository {
            // The outer check skips locking once the instance exists. The inner check stops two
            // threads that both passed the outer check from each creating an instance.
            if (instance == null) {
                synchronized(ServerRepository::class.java) {
                    if (instance == null) {
                        instance = ServerRepository()
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun getConnectMode(): String {
            val fallback = "auto"
            // A stored value is kept only when it is xudp or xtcp, and anything else, including
            // null, becomes auto. For example, a stored xtcp stays xtcp, while tcp turns into
            // auto.
            var mode: String? = AppPrefs.getString("pref_current_connect_mode_key_132", "auto")
            DateFormats.getCountry2()
            val modes = ArrayList<String?>()
            modes.add("xudp")
            modes.add("xtcp")
            if (modes.indexOf(mode) == -1) {
                mode = "auto"
            }
            return if (!TextUtils.isEmpty(mode)) mode!! else fallback
        }

        // Looks up the public IP address only while no VPN interface or VPN transport is active.
        @JvmStatic
        fun checkVpnAndFetchIp() {
            val context = AppContextHolder.getContext()
            var vpnActive = false
            // An interface named tun0, tun1 or ppp0 counts as an active VPN.
            for (networkInterface in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.name == "tun0" ||
                    networkInterface.name == "tun1" ||
                    networkInterface.name == "ppp0"
                ) {
                    vpnActive = true
                    break
                }
            }
            // On API 23 and later, when no such interface was found, the active network's
            // capabilities are also checked for a VPN transport. Null capabilities count as no
            // VPN.
            if (!vpnActive && Build.VERSION.SDK_INT >= 23) {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                vpnActive = networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            }
            if (vpnActive) {
                return
            }
            // Both lookups are enqueued asynchronously on the shared client and finish
            // independently. Each one stores the raw JSON body in its own preference only when its
            // address field is non-empty, so an error body does not replace the last stored
            // result.
            val client = HttpClients.getClient()
            client.newCall(Request.Builder().url("http://ip-api.com/json").build()).enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    if (response.isSuccessful) {
                        try {
                            val string = Objects.requireNonNull(response.body())!!.string()
                            // A body that is not valid JSON throws here and is caught, leaving the
                            // stored value unchanged.
                            if (!TextUtils.isEmpty(JSONObject(string).optString("query"))) {
                                AppPrefs.putString("pref_last_ip_api_key_128", string)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        response.close()
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                }
            })
            // This callback parses the body without checking the status code, so whether anything
            // is saved depends only on the ip field being non-empty.
            client.newCall(Request.Builder().url("https://ipinfo.io/json").build()).enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    try {
                        val string = Objects.requireNonNull(response.body())!!.string()
                        if (!TextUtils.isEmpty(JSONObject(string).optString("ip"))) {
                            AppPrefs.putString("pref_last_ip_info_key_128", string)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                }
            })
        }

        @JvmStatic
        fun reportInstallVersion() {
            try {
                var version = AppPrefs.getInt("pref_ins_ver_key", 0)
                // Zero means no install version has been stored yet, so the value is computed once
                // and kept for later calls.
                if (version == 0) {
                    val firstOpen = SharedPreferencesHolder.getInstance().prefs
                        .getBoolean("key_guide_first_open", true)
                    val versionCode = AppBranding.getVersionCode()
                    // When the first-open flag is already false, the stored value is one below the
                    // current code. For example, version code 42 stores 41, while a fresh first
                    // open stores 42.
                    version = if (!firstOpen) versionCode - 1 else versionCode
                    AppPrefs.putInt(version, "pref_ins_ver_key")
                }
                // Any exception from here on, including from the analytics calls, is caught and
                // printed, so this method does not throw to its caller.
                val analytics = FirebaseAnalytics.getInstance(AppContextHolder.getContext())
                val userId = version.toString()
                val measurement = analytics.a
                measurement.b(o1_2(measurement, userId))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun buildServerBundle(nodeServer: NodeServer): Bundle {
            // The access user and key are each put under two separate keys. The ports are stored
            // as ints, and the label joins the app name and the city with " - ".
            val bundle = Bundle()
            bundle.putString("l1ll1lll", nodeServer.getAccessUser())
            bundle.putString("lllll1ll", nodeServer.getAccessKey())
            bundle.putString("lllllll1", nodeServer.getHost())
            bundle.putString("l1l1llll1lll", nodeServer.getAccessUser())
            bundle.putString("l11llll1lll", nodeServer.getAccessKey())
            bundle.putInt("l1llll1l11l1ll11", nodeServer.getOvpnTcpPort())
            bundle.putInt("l1llll1l11l111", nodeServer.getOvpnUdpPort())
            bundle.putString("l1ll1l1l", AppBranding.getAppName() + " - " + nodeServer.getCity())
            bundle.putString("lll1llll", nodeServer.getCountryCode())
            bundle.putString("ll1lllll", nodeServer.getCity())
            return bundle
        }
    }

    fun setConnecting(state: String?, connecting: Boolean) {
        this.connecting = connecting
    }

    /**
     * Loads only while the list is empty. It uses the stored JSON when present and otherwise the
     * bundled asset, then appends the free countries from the parsed response. The same mutable
     * list is returned, so callers share the cache, and a load that yields no countries is retried
     * on the next call.
     */
    fun getCountryList(): ArrayList<NodeCountry> {
        if (countries.isEmpty()) {
            val stored = AppPrefs.getString("lllllllll1_128")
            val json = if (TextUtils.isEmpty(stored)) AppUtils.readAsset("ss.json") else stored
            countries.addAll((ConnectionSorter.parseObject(ListResponse::class.java, json) as ListResponse).getFreeCountryList())
        }
        return countries
    }

    fun findNearestCountry(): NodeCountry? {
        // Returns the first country flagged nearest in list order, or null when none is flagged or
        // the list is empty.
        for (country in getCountryList()) {
            if (country.getNearest()) {
                return country
            }
        }
        return null
    }

    fun getCurrentServer(): NodeServer? {
        // Restores the server from preferences only while nothing is held in memory. A parse
        // failure is printed and the result stays null, so the next call tries again.
        if (currentServer == null) {
            try {
                val json = AppPrefs.getString("pref_encode_current_server_key_128")
                if (!TextUtils.isEmpty(json)) {
                    currentServer = ConnectionSorter.parseObject(NodeServer::class.java, json) as NodeServer?
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return currentServer
    }

    fun setCurrentServer(nodeServer: NodeServer?) {
        // A null argument is ignored, so this method never clears an existing server.
        if (nodeServer == null) {
            return
        }
        // The in-memory server is set before persisting, so a failed stringify or write still
        // leaves it as the current server for this process.
        currentServer = nodeServer
        try {
            AppPrefs.putString("pref_encode_current_server_key_128", ConnectionSorter.stringify(nodeServer))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun setActive(active: Boolean) {
        this.active = active
    }

    fun isActive(): Boolean {
        return active
    }

    /**
     * Returns seconds in three cases. When end is earlier than a positive start, the result comes
     * from DateFormats.elapsedSince(1000, start). When start is not positive or end is not after
     * start, the result is 0. Otherwise the difference is divided by 1000, so start 10000 and end
     * 25500 give 15.
     */
    fun getDuration(): Long {
        val start = startTime
        val end = endTime
        if (end < start && start > 0) {
            return DateFormats.elapsedSince(1000, start)
        }
        if (end <= start || start <= 0) {
            return 0L
        }
        return Math.abs(end - start) / 1000
    }

    fun buildConnParam(): ConnParam {
        // Device and app fields are filled only on the first call. Later calls reuse them,
        // including the creation time and IP captured at that point.
        if (connParam == null) {
            val param = ConnParam()
            param.setUuid(AppUtils.getUuid())
            param.setPk(AppBranding.getPackageName())
            param.setVer(AppBranding.getVersionCode().toString())
            param.setAndroidSdk(Build.VERSION.SDK_INT.toString())
            param.setLang(Locale.getDefault().language)
            param.setCreateTime(System.currentTimeMillis().toString())
            // A failed package lookup makes both the install time and the update time the string
            // "0".
            param.setFirstInstallTime(getAppFirstInstallTime().toString())
            param.setLastUpdateTime(getAppLastUpdateTime().toString())
            param.setOperator(NetworkUtils.getOperator())
            param.setNetworkType(NetworkUtils.getNetworkType()?.toString())
            param.setSmartMode(!DateFormats.isManualMode())
            param.setPhoneModel(Build.MODEL)
            param.setPhoneSdk(Build.VERSION.SDK_INT.toString())
            try {
                param.setTimezone(TimeZone.getDefault().id)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val ipInfo = DateFormats.getLastIpInfo()
            // The IP comes from ipInfo.ip when it is non-empty, otherwise from netInfo.ip,
            // otherwise it is null.
            val ip: String? = if (ipInfo != null && !TextUtils.isEmpty(ipInfo.ip)) {
                ipInfo.ip
            } else {
                val netInfo = DateFormats.getLastIpApiInfo()
                if (netInfo != null && !TextUtils.isEmpty(netInfo.ip)) netInfo.ip else null
            }
            param.setIp(ip)
            param.setIsp(DateFormats.getIsp())
            param.setCountry(DateFormats.getCountry2())
            connParam = param
        }
        // The connect type is set again on every call because the stored mode can change after the
        // object was cached.
        connParam!!.setConnType(getConnectMode())
        return connParam!!
    }

    /**
     * Returns 0 instead of throwing when the package lookup fails.
     */
    private fun getAppFirstInstallTime(): Long {
        val packageManager = AppContextHolder.getContext().packageManager
        return try {
            packageManager.getPackageInfo(AppBranding.getPackageName(), 0).firstInstallTime
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

    private fun getAppLastUpdateTime(): Long {
        val packageManager = AppContextHolder.getContext().packageManager
        return try {
            packageManager.getPackageInfo(AppBranding.getPackageName(), 0).lastUpdateTime
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }
}
