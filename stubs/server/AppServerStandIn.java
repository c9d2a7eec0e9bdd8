/*
 * Stand-in for the app's own server, which the app names nowhere: ConnectionManager reads its base
 * address from the system property app.server.url. This one serves on this machine's loopback:
 *   GET  /servers?country=CC        the country list (a ListResponse); country CC, when it is one of
 *                                   the free ones, is marked nearest, else the first free one is
 *   GET  /servers/detail?id=N       the detail of country N's server (a DetailResponse): a NodeServer
 *                                   built from that country, its host and ports as set on the
 *                                   stand-in; 404 for a country it does not have, 403 for a premium one
 *   POST /report/connect            records each report it receives (connectReports,
 *   POST /report/disconnect         disconnectReports) and answers how many it holds
 * Runs and tests start it with start(port) (0 picks a free port) and stop it with stop().
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppServerStandIn {

    /** One row of the stand-in's own country table. */
    public static final class Country {
        public final int id;
        public final String code;
        public final String title;
        public final String city;
        public final boolean premium;
        public final double load;

        public Country(int id, String code, String title, String city, boolean premium, double load) {
            this.id = id;
            this.code = code;
            this.title = title;
            this.city = city;
            this.premium = premium;
            this.load = load;
        }
    }

    public final List<Country> countries = new ArrayList<>();
    /** Where the detail's server is: the engine stand-in connects to this host and these ports. */
    public volatile String nodeHost = InetAddress.getLoopbackAddress().getHostAddress();
    public volatile int ovpnTcpPort = 1194;
    public volatile int ovpnUdpPort = 1194;
    /** The bodies of the reports received, in order. */
    public final LinkedBlockingQueue<String> connectReports = new LinkedBlockingQueue<>();
    public final LinkedBlockingQueue<String> disconnectReports = new LinkedBlockingQueue<>();

    private final AtomicInteger sessions = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public AppServerStandIn() {
        countries.add(new Country(1, "US", "United States", "New York", false, 0.35));
        countries.add(new Country(2, "DE", "Germany", "Frankfurt", false, 0.28));
        countries.add(new Country(3, "JP", "Japan", "Tokyo", false, 0.61));
        countries.add(new Country(4, "GB", "United Kingdom", "London", false, 0.22));
        countries.add(new Country(5, "SG", "Singapore", "Singapore", false, 0.47));
        countries.add(new Country(8, "NL", "Netherlands", "Amsterdam", false, 0.19));
        countries.add(new Country(6, "CA", "Canada", "Toronto", true, 0.10));
        countries.add(new Country(7, "FR", "France", "Paris", true, 0.15));
    }

    /** Starts serving on the loopback address; returns the port it listens on. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/servers", this::handleServers);
        server.createContext("/report/", this::handleReport);
        server.start();
        return server.getAddress().getPort();
    }

    /** The base address to give the app (system property app.server.url). */
    public synchronized String getUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handleServers(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/servers")) {
                reply(exchange, 200, envelope(countryList(query.get("country"))));
            } else if (path.equals("/servers/detail")) {
                Country country = find(query.get("id"));
                if (country == null) {
                    reply(exchange, 404, error(404, "no country " + query.get("id")));
                } else if (country.premium) {
                    reply(exchange, 403, error(403, country.code + " is premium"));
                } else {
                    reply(exchange, 200, envelope(nodeServer(country)));
                }
            } else {
                reply(exchange, 404, error(404, "no " + path));
            }
        } catch (JSONException e) {
            reply(exchange, 500, "{\"code\":500}");
        }
    }

    private void handleReport(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        LinkedBlockingQueue<String> queue = path.equals("/report/connect") ? connectReports
                : path.equals("/report/disconnect") ? disconnectReports : null;
        try {
            if (queue == null || !"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 404, error(404, "no " + exchange.getRequestMethod() + " " + path));
                return;
            }
            String body = read(exchange.getRequestBody());
            try {
                new JSONObject(body);
            } catch (JSONException e) {
                reply(exchange, 400, error(400, "not JSON"));
                return;
            }
            queue.add(body);
            JSONObject data = new JSONObject().put("received", queue.size());
            reply(exchange, 200, envelope(data));
        } catch (JSONException e) {
            reply(exchange, 500, "{\"code\":500}");
        }
    }

    private JSONArray countryList(String userCountry) throws JSONException {
        Country nearest = null;
        for (Country country : countries) {
            if (!country.premium && nearest == null && country.code.equalsIgnoreCase(userCountry)) {
                nearest = country;
            }
        }
        for (Country country : countries) {
            if (!country.premium && nearest == null) {
                nearest = country;
            }
        }
        JSONArray list = new JSONArray();
        for (Country country : countries) {
            list.put(new JSONObject()
                    .put("id", country.id)
                    .put("country_code", country.code)
                    .put("title", country.title)
                    .put("title_trans", country.title)
                    .put("type", country.premium ? "premium" : "public")
                    .put("is_nearest", country == nearest)
                    .put("is_udp_supt", true)
                    .put("is_tcp_supt", true)
                    .put("load", country.load));
        }
        return list;
    }

    private JSONObject nodeServer(Country country) throws JSONException {
        int session = sessions.incrementAndGet();
        byte[] key = new byte[16];
        random.nextBytes(key);
        StringBuilder accessKey = new StringBuilder();
        for (byte b : key) {
            accessKey.append(String.format("%02x", b & 0xff));
        }
        return new JSONObject()
                .put("node_id", country.id * 100 + session)
                .put("country_code", country.code)
                .put("city", country.city)
                .put("host", nodeHost)
                .put("ip_address", nodeHost)
                .put("ovpn_tcp_port", ovpnTcpPort)
                .put("ovpn_udp_port", ovpnUdpPort)
                .put("is_tcp_supt", 1)
                .put("is_udp_supt", 1)
                .put("access_user", country.code.toLowerCase() + "-" + session)
                .put("access_key", accessKey.toString())
                .put("connection_expires_at", (int) (System.currentTimeMillis() / 1000L) + 3600);
    }

    private Country find(String id) {
        for (Country country : countries) {
            if (String.valueOf(country.id).equals(id)) {
                return country;
            }
        }
        return null;
    }

    private static String envelope(Object data) throws JSONException {
        return new JSONObject().put("code", 0).put("data", data).toString();
    }

    private static String error(int code, String message) {
        try {
            return new JSONObject().put("code", code).put("msg", message).toString();
        } catch (JSONException e) {
            return "{\"code\":" + code + "}";
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
