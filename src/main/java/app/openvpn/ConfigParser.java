/*
 * parseConfig must run before convertProfile: it fills options, and each further call adds to the
 * same map. convertProfile then checks that the config is a client with a tun device and builds
 * one ConnectionProfile per remote line, reading the proto and port options through last. last
 * returns a word from an option's final occurrence, so a later line overrides an earlier one.
 */
package app.openvpn;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.profile.ServerProfile;

/**
 * Reads an OpenVPN client config, one option a line ("#" and ";" start comments, "<tag>" to
 * "</tag>" holds a block), and turns it into a ServerProfile.
 */
public final class ConfigParser {
    /**
     * Every occurrence of each option, each as its words with the option's name first.
     */
    public final LinkedHashMap<String, ArrayList<ArrayList<String>>> options = new LinkedHashMap<>();

    public final void parseConfig(Reader reader) throws IOException {
        BufferedReader lines = new BufferedReader(reader);
        String line;
        while ((line = lines.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            // The line is not empty after trimming, so splitWords returns at least one word and
            // get(0) is in range.
            ArrayList<String> words = splitWords(line);
            String name = words.get(0);
            // A "<ca>" line reads on until the closing tag and is stored under "ca" as two words,
            // the name and the block's text. Every block line is kept untrimmed and ends with a
            // newline.
            if (name.startsWith("<") && name.endsWith(">")) {
                name = name.substring(1, name.length() - 1);
                StringBuilder block = new StringBuilder();
                String blockLine;
                // Only the trimmed line is compared, so an indented closing tag also ends the
                // block.
                while ((blockLine = lines.readLine()) != null && !blockLine.trim().equals("</" + name + ">")) {
                    block.append(blockLine).append('\n');
                }
                // Input that ends before the closing tag rejects the whole config.
                if (blockLine == null) {
                    throw new IOException("<" + name + "> has no </" + name + ">");
                }
                words.clear();
                words.add(name);
                words.add(block.toString());
            }
            // The first occurrence creates the list, and LinkedHashMap keeps options in the order
            // they first appear.
            ArrayList<ArrayList<String>> all = options.get(name);
            if (all == null) {
                all = new ArrayList<>();
                options.put(name, all);
            }
            all.add(words);
        }
    }

    /**
     * Words split at blanks; double quotes keep blanks in a word, a backslash escapes the next
     * character.
     */
    public static ArrayList<String> splitWords(String line) {
        ArrayList<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        boolean quoted = false;
        boolean inWord = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            // A backslash in the last position has no next character, so it falls through and is
            // kept as a literal backslash.
            if (c == '\\' && i + 1 < line.length()) {
                word.append(line.charAt(++i));
                inWord = true;
            } else if (c == '"') {
                // The quote characters are dropped, yet inWord marks that a word exists. A quoted
                // empty pair therefore gives an empty word, and a "b c"\"d gives a and b c"d.
                quoted = !quoted;
                inWord = true;
            } else if (!quoted && Character.isWhitespace(c)) {
                if (inWord) {
                    words.add(word.toString());
                    word.setLength(0);
                    inWord = false;
                }
            } else {
                word.append(c);
                inWord = true;
            }
        }
        if (inWord) {
            words.add(word.toString());
        }
        return words;
    }

    /**
     * The profile of a client config with a tun device: one ConnectionProfile per remote line
     * (port 1194 and the proto option's transport unless the line says otherwise).
     */
    public final ServerProfile convertProfile() throws IOException {
        if (!options.containsKey("client")) {
            throw new IOException("not a client config");
        }
        // With dev tun0 the check passes; with dev tap0 the config is rejected.
        String dev = last("dev", 1);
        if (dev == null || !dev.startsWith("tun")) {
            throw new IOException("only a tun device is supported, not " + dev);
        }
        ServerProfile profile = new ServerProfile();
        String proto = last("proto", 1);
        String port = last("port", 1);
        ArrayList<ConnectionProfile> connections = new ArrayList<>();
        ArrayList<ArrayList<String>> remotes = options.get("remote");
        if (remotes != null) {
            for (ArrayList<String> remote : remotes) {
                if (remote.size() < 2) {
                    throw new IOException("remote without a host");
                }
                ConnectionProfile connection = new ConnectionProfile();
                connection.host = remote.get(1);
                // The port comes from the remote line's third word, then from the port option,
                // then is 1194. Example: "remote h" with proto tcp-client and no port gives port
                // 1194 with udp false.
                connection.port = remote.size() > 2 ? remote.get(2) : port != null ? port : "1194";
                String transport = remote.size() > 3 ? remote.get(3) : proto;
                // When neither the remote line nor a proto option names a transport, UDP is used.
                connection.udp = transport == null || transport.startsWith("udp");
                connections.add(connection);
            }
        }
        // A config with no remote lines gives an empty array rather than an error.
        profile.connectionProfiles = connections.toArray(new ConnectionProfile[0]);
        profile.authUserPass = options.containsKey("auth-user-pass");
        return profile;
    }

    /**
     * The given word of the option's last occurrence, or null.
     */
    public final String last(String option, int index) {
        ArrayList<ArrayList<String>> all = options.get(option);
        if (all == null) {
            return null;
        }
        // Lists are created only when a line is added to them, so every stored list has at least
        // one entry.
        ArrayList<String> words = all.get(all.size() - 1);
        // Index 1 is the first word after the option's name.
        return index < words.size() ? words.get(index) : null;
    }
}
