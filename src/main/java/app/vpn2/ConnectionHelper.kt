/*
 * Holds one untyped data field whose meaning depends on kind: a trim path list for kind 1, a
 * session-state map for kind 2, and otherwise whatever the caller passed in. Each method casts
 * data to the type it needs, so a method only works on a helper of the matching kind. The
 * session-state methods synchronize on the instance, so lookups, inserts, counts and key copies do
 * not interleave. The companion turns a server bundle into an ordered list of UDP and TCP
 * connection entries, picked by an explicit type or by the last successful protocol. It records
 * that order in preferences and stores the list on the given profile.
 */
package app.vpn2

import android.graphics.Path
import android.os.Bundle
import android.text.TextUtils
import com.google.android.gms.internal.measurement.e4_2
import app.shapes.TrimPathData
import app.paths.PathTrimmer
import app.json.ConnectionSorter
import androidx.collection.ArrayMap
import app.settings.AppPrefs
import app.profile.ServerProfile
import app.openvpn.ConnectionProfile
import app.common.AppContextHolder
import app.events.AccessTokenAppIdPair
import app.events.AppSessionState
import app.policy.PolicyRegistry
import app.io.SessionUtils
import java.util.Collections

/**
 * No method checks kind before casting data, so calling a method on a helper of another kind, or
 * on one whose data is null, fails with a cast exception.
 */
class ConnectionHelper {

    /**
     * Fixed at construction; only kinds 1 and 2 make the one-argument constructor create data, and
     * any other kind leaves data null.
     */
    @JvmField
    val kind: Int

    // Trim paths for kind 1, session states for kind 2, otherwise the object given to the constructor
    @JvmField
    var data: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> data = ArrayList<TrimPathData?>()
            2 -> data = HashMap<AccessTokenAppIdPair?, AppSessionState>()
        }
    }

    /**
     * Stores the given object as is, without checking it against kind; loadValues casts it to
     * e4_2.
     */
    constructor(kind: Int, data: Any?) {
        this.kind = kind
        this.data = data
    }

    /**
     * Entries are applied from last to first, so with entries A then B, B trims the path before A;
     * null and hidden entries are skipped. Start and end are divided by 100 and offset by 360, so
     * start 25, end 75 and offset 90 become 0.25, 0.75 and 0.25.
     */
    fun applyTrimPaths(path: Path) {
        val trimPaths = data as List<*>
        var index = trimPaths.size
        // Pre-decrement makes index run from size-1 down to 0, and an empty list runs no pass.
        while (--index >= 0) {
            val trimPath = trimPaths[index] as TrimPathData?
            if (trimPath != null && !trimPath.hidden) {
                PathTrimmer.applyTrimPath(
                    path,
                    trimPath.start.floatValue() / 100.0f,
                    trimPath.end.floatValue() / 100.0f,
                    trimPath.offset.floatValue() / 360.0f
                )
            }
        }
    }

    /**
     * Queries through data's fields and maps column 0 of each row to column 1, so a later row with
     * the same key overwrites the earlier value. A null cursor or zero rows give an immutable
     * empty map, and otherwise a new mutable map is returned.
     */
    fun loadValues(): Any {
        val helper = data as e4_2
        val cursor = helper.a.query(helper.b, e4_2.h, null, null, null)
            ?: return Collections.emptyMap<String, String>()
        try {
            val count = cursor.count
            if (count == 0) {
                return Collections.emptyMap<String, String>()
            }
            // small results go into the more compact ArrayMap
            val values: MutableMap<String?, String?> =
                if (count <= 256) ArrayMap(count) else HashMap(count, 1.0f)
            while (cursor.moveToNext()) {
                values[cursor.getString(0)] = cursor.getString(1)
            }
            return values
        } finally {
            // Runs on every exit once the cursor exists, including the early empty return and any
            // exception while reading rows.
            cursor.close()
        }
    }

    /**
     * Plain lookup with no insert; a pair without a stored state gives null.
     */
    @Synchronized
    fun getSessionState(accessTokenAppIdPair: AccessTokenAppIdPair): AppSessionState? {
        return (data as HashMap<*, *>)[accessTokenAppIdPair] as AppSessionState?
    }

    /**
     * Sums eventCount over every stored state while holding the lock, so an empty map gives 0.
     */
    @Synchronized
    fun getEventCount(): Int {
        var total = 0
        for (state in (data as HashMap<*, *>).values) {
            total += (state as AppSessionState).eventCount()
        }
        return total
    }

    /**
     * Returns the stored state or builds one from the policy registry and device id. If the
     * registry is null, nothing is created or stored and null is returned. The lock covers both
     * the check and the insert, so two threads cannot create two states for one pair. An existing
     * state is put back under its own key, which leaves the map unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun getOrCreateSessionState(accessTokenAppIdPair: AccessTokenAppIdPair?): AppSessionState? {
        val states = data as HashMap<AccessTokenAppIdPair?, AppSessionState>
        var state = states[accessTokenAppIdPair]
        if (state == null) {
            val context = AppContextHolder.getContext()
            val registry = PolicyRegistry.fromContext(context)
            if (registry != null) {
                state = AppSessionState(registry, SessionUtils.getDeviceId(context))
            }
        }
        if (state == null) {
            return null
        }
        states[accessTokenAppIdPair] = state
        return state
    }

    /**
     * Returns a copy of the map's keys taken under this lock, so callers may read it while other
     * threads add states.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun keySet(): Set<AccessTokenAppIdPair?> {
        // The copy is a new HashSet, so later inserts into the map do not show in it, and changes
        // a caller makes to it do not reach the map.
        return HashSet((data as HashMap<AccessTokenAppIdPair?, AppSessionState>).keys)
    }

    @Suppress("unused")
     companion object {
        @JvmField
        var instance: ConnectionHelper? = null
        /**
         * Copy of host, port and udp from the last single-protocol entry; the two-protocol
         * branches never update it.
         */
        @JvmField
        var lastConnection: ConnectionProfile? = null

        /**
         * connectionTypes 1 and 10 give one UDP entry and 2 and 20 give one TCP entry, each saved
         * under its own order string. Any other value orders both protocols by the last successful
         * protocol. If that preference matches none of the four known values, the list stays
         * empty, no order is written, and the profile still gets an empty array.
         */
        @JvmStatic
        fun buildConnectionList(
            info: ServerProfile,
            vpnProfile: Bundle,
            connectionTypes: Int
        ) {
            // The host is read as a string and the ports as ints turned into strings; a missing
            // int key gives 0, so that port becomes "0".
            val host = vpnProfile.getString("lllllll1")
            val udpPort = vpnProfile.getInt("l1llll1l11l111").toString()
            val tcpPort = vpnProfile.getInt("l1llll1l11l1ll11").toString()

            val connections = ArrayList<ConnectionProfile>()
            try {
                // For example, connectionTypes 20 gives one entry on tcpPort with udp false and 5
                // attempts, and saves open_vpn_x_tcp as the current order.
                if (connectionTypes == 1) {
                    val con = ConnectionProfile()
                    con.host = host
                    con.port = udpPort
                    con.udp = true
                    con.attempts = 5
                    cacheConnection(con)
                    connections.add(con)
                    AppPrefs.putString(
                        "pref_current_open_vpn_protocol_orders",
                        "open_vpn_udp"
                    )
                } else if (connectionTypes == 10) {
                    val con = ConnectionProfile()
                    con.host = host
                    con.port = udpPort
                    con.udp = true
                    con.attempts = 5
                    cacheConnection(con)
                    connections.add(con)
                    AppPrefs.putString(
                        "pref_current_open_vpn_protocol_orders",
                        "open_vpn_x_udp"
                    )
                } else if (connectionTypes == 2) {
                    val con = ConnectionProfile()
                    con.host = host
                    con.port = tcpPort
                    con.udp = false
                    con.attempts = 5
                    cacheConnection(con)
                    connections.add(con)
                    AppPrefs.putString(
                        "pref_current_open_vpn_protocol_orders",
                        "open_vpn_tcp"
                    )
                } else if (connectionTypes == 20) {
                    val con = ConnectionProfile()
                    con.host = host
                    con.port = tcpPort
                    con.udp = false
                    con.attempts = 5
                    cacheConnection(con)
                    connections.add(con)
                    AppPrefs.putString(
                        "pref_current_open_vpn_protocol_orders",
                        "open_vpn_x_tcp"
                    )
                } else {
                    // order by the protocol that connected successfully last time
                    val sLastSuccessProtocol = AppPrefs.getString(
                        "pref_last_open_vpn_success_protocol"
                    )
                    // Each branch puts the last successful protocol first and the other second,
                    // both on the same host with 5 attempts. For example, open_vpn_x_udp gives UDP
                    // on udpPort then TCP on tcpPort, with order open_vpn_x_udp,open_vpn_x_tcp.
                    // TextUtils.equals matches a null preference against none of the four values.
                    if (TextUtils.equals(sLastSuccessProtocol, "open_vpn_tcp")) {
                        val conTcp1 = ConnectionProfile()
                        conTcp1.host = host
                        conTcp1.port = tcpPort
                        conTcp1.udp = false
                        conTcp1.attempts = 5
                        connections.add(conTcp1)

                        val conUdp1 = ConnectionProfile()
                        conUdp1.host = host
                        conUdp1.port = udpPort
                        conUdp1.udp = true
                        conUdp1.attempts = 5
                        connections.add(conUdp1)

                        AppPrefs.putString(
                            "pref_current_open_vpn_protocol_orders",
                            "open_vpn_tcp,open_vpn_udp"
                        )
                    } else if (TextUtils.equals(
                            sLastSuccessProtocol,
                            "open_vpn_x_tcp"
                        )
                    ) {
                        val conTcp1 = ConnectionProfile()
                        conTcp1.host = host
                        conTcp1.port = tcpPort
                        conTcp1.udp = false
                        conTcp1.attempts = 5
                        connections.add(conTcp1)

                        val conUdp1 = ConnectionProfile()
                        conUdp1.host = host
                        conUdp1.port = udpPort
                        conUdp1.udp = true
                        conUdp1.attempts = 5
                        connections.add(conUdp1)

                        AppPrefs.putString(
                            "pref_current_open_vpn_protocol_orders",
                            "open_vpn_x_tcp,open_vpn_x_udp"
                        )
                    } else if (TextUtils.equals(
                            sLastSuccessProtocol,
                            "open_vpn_udp"
                        )
                    ) {
                        val conUdp1 = ConnectionProfile()
                        conUdp1.host = host
                        conUdp1.port = udpPort
                        conUdp1.udp = true
                        conUdp1.attempts = 5
                        connections.add(conUdp1)

                        val conTcp1 = ConnectionProfile()
                        conTcp1.host = host
                        conTcp1.port = tcpPort
                        conTcp1.udp = false
                        conTcp1.attempts = 5
                        connections.add(conTcp1)

                        AppPrefs.putString(
                            "pref_current_open_vpn_protocol_orders",
                            "open_vpn_udp,open_vpn_tcp"
                        )
                    } else if (TextUtils.equals(
                            sLastSuccessProtocol,
                            "open_vpn_x_udp"
                        )
                    ) {
                        val conUdp1 = ConnectionProfile()
                        conUdp1.host = host
                        conUdp1.port = udpPort
                        conUdp1.udp = true
                        conUdp1.attempts = 5
                        connections.add(conUdp1)

                        val conTcp1 = ConnectionProfile()
                        conTcp1.host = host
                        conTcp1.port = tcpPort
                        conTcp1.udp = false
                        conTcp1.attempts = 5
                        connections.add(conTcp1)

                        AppPrefs.putString(
                            "pref_current_open_vpn_protocol_orders",
                            "open_vpn_x_udp,open_vpn_x_tcp"
                        )
                    }
                }
            } catch (e: Exception) {
                // An exception here stops adding entries but keeps any already added, and the
                // profile is still filled below.
                e.printStackTrace()
            }

            // A failure while stringifying only prints the stack trace and does not stop the
            // profile from being filled.
            try {
                val sortedConnections = ConnectionSorter.stringify(connections)
                 java.lang.StringBuilder(
                    "sorted connections = "
                ).append(sortedConnections)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The profile receives whatever list was built, even an empty or partial one, together
            // with the fixed version strings.
            info.connectionProfiles =
                connections.toTypedArray<ConnectionProfile?>()
            info.protocolVersion =
                "1"
            info.appVersion = "1"
        }

        /**
         * Builds a fresh profile instead of keeping con, so later changes to con do not show
         * through lastConnection; only host, port and udp are copied, not attempts.
         */
        fun cacheConnection(con: ConnectionProfile) {
            val c = ConnectionProfile()
            lastConnection = c
            c.host = con.host
            c.port = con.port
            c.udp = con.udp
        }
    }
}
