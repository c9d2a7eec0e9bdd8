/*
 * Stand-in for strongSwan's IKE daemon (the native libcharon that CharonVpnService would run),
 * which can't run here. It takes the settings CharonVpnService writes (ConfigWriter text), reports
 * connecting, then connected when the server host of the "connection" section answers a TCP
 * connect at serverPort on this machine; else LOOKUP_FAILED (no address for the host) or
 * UNREACHABLE (no answer). On connect it hands out a virtual address of its own small pool.
 */
package charon;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;

public final class CharonDaemon {
    /**
     * Where this stand-in looks for the server (the real daemon speaks IKE on UDP port 500).
     */
    public static int serverPort = 500;
    public static final int CONNECT_TIMEOUT_MS = 5000;
    public static final String VIRTUAL_ADDRESS = "10.10.0.2";
    public Thread worker;

    public enum Status {
        CONNECTING,
        CONNECTED,
        LOOKUP_FAILED,
        UNREACHABLE
    }

    public interface Callback {
        void onStatus(Status status, String virtualAddress);
    }

    /**
     * Starts a connection with the given settings; one that runs is stopped first.
     */
    public synchronized void initiate(String settings, final Callback callback) {
        stop();
        final String host = read(settings, "connection.server");
        worker = new Thread(() -> run(host, callback), "charon-stand-in");
        worker.start();
    }

    public synchronized void stop() {
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    public void run(String host, Callback callback) {
        if (!report(callback, Status.CONNECTING, null)) {
            return;
        }
        Status result;
        try (Socket socket = new Socket()) {
            InetAddress address = InetAddress.getByName(host);
            // A TCP connect stands in for IKE, which runs over UDP, so a server that answers only
            // on UDP reports UNREACHABLE.
            socket.connect(new InetSocketAddress(address, serverPort), CONNECT_TIMEOUT_MS);
            result = Status.CONNECTED;
        } catch (UnknownHostException e) {
            result = Status.LOOKUP_FAILED;
        } catch (IOException e) {
            result = Status.UNREACHABLE;
        }
        report(callback, result, result == Status.CONNECTED ? VIRTUAL_ADDRESS : null);
    }

    public synchronized boolean report(Callback callback, Status status, String virtualAddress) {
        if (worker != Thread.currentThread()) {
            return false;
        }
        callback.onStatus(status, virtualAddress);
        return true;
    }

    /**
     * One value of ConfigWriter's text by its dotted key ("section.key"), unquoted, or null.
     */
    public static String read(String settings, String key) {
        ArrayList<String> sections = new ArrayList<>();
        for (String line : settings.split("\n")) {
            if (line.endsWith(" {")) {
                sections.add(line.substring(0, line.length() - 2));
            } else if (line.equals("}")) {
                sections.remove(sections.size() - 1);
            } else if (line.indexOf('=') > 0) {
                String name = line.substring(0, line.indexOf('='));
                String path = sections.isEmpty() ? name : String.join(".", sections) + "." + name;
                String value = line.substring(line.indexOf('=') + 1);
                if (path.equals(key) && value.startsWith("\"")) {
                    StringBuilder plain = new StringBuilder();
                    for (int i = 1; i < value.length() - 1; i++) {
                        char c = value.charAt(i);
                        plain.append(c == '\\' ? value.charAt(++i) : c);
                    }
                    return plain.toString();
                }
            }
        }
        return null;
    }
}
