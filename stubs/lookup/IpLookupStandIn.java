/*
 * Stand-in for the IP lookup services the app asks: ipinfo.io (https, "/json" and "/{ip}/json")
 * and ip-api.com (http, "/json" and "/json/{ip}"). They cannot be reached here, so tests and runs
 * resolve both host names to this machine (-Djdk.net.hosts.file) and start this stand-in, which
 * listens where those names resolve, on ports 443 and 80 (which needs root), and answers in each
 * service's reply format from its own small address table. An address missing from the table gets
 * that service's failure reply. The https side uses the key store handed to start(); its
 * certificate must be trusted by the JVM (-Djavax.net.ssl.trustStore).
 */
package lookup;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class IpLookupStandIn {

    /** What both services know of one address. */
    public static final class Place {
        public final String ip, city, regionCode, regionName, countryCode, countryName, isp, asn, timezone, postal;
        public final double lat, lon;

        public Place(String ip, String city, String regionCode, String regionName, String countryCode, String countryName,
                     String isp, String asn, double lat, double lon, String timezone, String postal) {
            this.ip = ip;
            this.city = city;
            this.regionCode = regionCode;
            this.regionName = regionName;
            this.countryCode = countryCode;
            this.countryName = countryName;
            this.isp = isp;
            this.asn = asn;
            this.lat = lat;
            this.lon = lon;
            this.timezone = timezone;
            this.postal = postal;
        }
    }

    /** The address table, made of documentation addresses (RFC 5737) that route nowhere. */
    public static final Map<String, Place> TABLE = new LinkedHashMap<>();

    static {
        add(new Place("203.0.113.10", "Frankfurt am Main", "HE", "Hesse", "DE", "Germany", "Example Hosting GmbH", "AS64500",
                50.1109, 8.6821, "Europe/Berlin", "60313"));
        add(new Place("198.51.100.23", "Osaka", "27", "Osaka", "JP", "Japan", "Example Broadband KK", "AS64501",
                34.6937, 135.5023, "Asia/Tokyo", "530-0001"));
        add(new Place("192.0.2.44", "Toronto", "ON", "Ontario", "CA", "Canada", "Example Cable Inc.", "AS64502",
                43.6532, -79.3832, "America/Toronto", "M5H"));
    }

    private static void add(Place place) {
        TABLE.put(place.ip, place);
    }

    /**
     * The public address this machine's own lookups ("/json") report, as a NAT would show it;
     * null reports the requester's socket address, which the table does not hold.
     */
    public static volatile String ownAddress;
    /** Replies sent so far, by both services. */
    public static final AtomicInteger answered = new AtomicInteger();

    private static HttpServer ipApi;
    private static HttpsServer ipInfo;

    /**
     * Starts both services where their host names resolve; a second call while running does
     * nothing.
     */
    public static synchronized void start(InputStream keyStore, char[] password) throws Exception {
        if (ipApi != null) {
            return;
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(keyStore, password);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("ipinfo.io"), 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", new Handler(true));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("ip-api.com"), 80), 0);
        http.createContext("/", new Handler(false));
        https.start();
        http.start();
        ipInfo = https;
        ipApi = http;
    }

    public static synchronized void stop() {
        if (ipApi != null) {
            ipApi.stop(0);
            ipInfo.stop(0);
            ipApi = null;
            ipInfo = null;
        }
    }

    private static final class Handler implements HttpHandler {
        private final boolean ipinfo;

        Handler(boolean ipinfo) {
            this.ipinfo = ipinfo;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            String own = ownAddress != null ? ownAddress : exchange.getRemoteAddress().getAddress().getHostAddress();
            String address = ipinfo ? ipinfoAddress(path, own) : ipApiAddress(path, own);
            Reply reply = ipinfo ? ipinfoReply(address) : ipApiReply(address);
            byte[] body = reply.body.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(reply.status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            answered.incrementAndGet();
        }
    }

    private static final class Reply {
        final int status;
        final JSONObject body;

        Reply(int status, JSONObject body) {
            this.status = status;
            this.body = body;
        }
    }

    /** "/json" asks about the requester, "/{ip}/json" about ip; anything else names no address. */
    static String ipinfoAddress(String path, String own) {
        if (path.equals("/json") || path.equals("/")) {
            return own;
        }
        if (path.endsWith("/json") && path.indexOf('/', 1) == path.length() - 5) {
            return path.substring(1, path.length() - 5);
        }
        return path.substring(1);
    }

    /** "/json" asks about the requester, "/json/{ip}" about ip. */
    static String ipApiAddress(String path, String own) {
        if (path.equals("/json") || path.equals("/json/")) {
            return own;
        }
        return path.startsWith("/json/") ? path.substring(6) : path.substring(1);
    }

    static Reply ipinfoReply(String address) {
        Place place = TABLE.get(address);
        JSONObject body = new JSONObject(true);
        // ipinfo.io answers a loopback or private address with 200 and "bogon": true; here such an
        // address, like any other missing from the table, gets this 404.
        if (place == null) {
            JSONObject error = new JSONObject(true);
            error.put("title", "Wrong ip");
            error.put("message", "Please provide a valid IP address");
            body.put("status", 404);
            body.put("error", error);
            return new Reply(404, body);
        }
        body.put("ip", place.ip);
        body.put("city", place.city);
        body.put("region", place.regionName);
        body.put("country", place.countryCode);
        body.put("loc", place.lat + "," + place.lon);
        body.put("org", place.asn + " " + place.isp);
        body.put("postal", place.postal);
        body.put("timezone", place.timezone);
        return new Reply(200, body);
    }

    static Reply ipApiReply(String address) {
        Place place = TABLE.get(address);
        JSONObject body = new JSONObject(true);
        if (place == null) {
            body.put("status", "fail");
            body.put("message", reason(address));
            body.put("query", address);
            return new Reply(200, body);
        }
        body.put("status", "success");
        body.put("country", place.countryName);
        body.put("countryCode", place.countryCode);
        body.put("region", place.regionCode);
        body.put("regionName", place.regionName);
        body.put("city", place.city);
        body.put("zip", place.postal);
        body.put("lat", place.lat);
        body.put("lon", place.lon);
        body.put("timezone", place.timezone);
        body.put("isp", place.isp);
        body.put("org", place.isp);
        body.put("as", place.asn + " " + place.isp);
        body.put("query", place.ip);
        return new Reply(200, body);
    }

    /** ip-api's words for an address it has nothing on. */
    static String reason(String address) {
        if (address.startsWith("127.") || address.equals("::1") || address.equals("0:0:0:0:0:0:0:1")) {
            return "reserved range";
        }
        if (address.startsWith("10.") || address.startsWith("192.168.")) {
            return "private range";
        }
        return "invalid query";
    }
}
