/*
 * Wraps one HttpURLConnection. getErrorBody returns null for a 2xx status and otherwise a message
 * made of the URL, the status code and the error body. close disconnects the connection.
 */
package network;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import app.log.Logger;

/**
 * Wraps an HttpURLConnection and reads the error body of a failed response.
 * Closing it disconnects the connection.
 */
public final class HttpErrorReader implements Closeable {
    public final HttpURLConnection connection;

    public HttpErrorReader(HttpURLConnection connection) {
        this.connection = connection;
    }

    public final String getErrorBody() {
        boolean success = false;

        try {
            // Integer division groups statuses by class: 204 / 100 = 2 counts as success, 304 /
            // 100 = 3 does not.
            success = (connection.getResponseCode() / 100) == 2;
        } catch (IOException ignore) {
            // Failing to read the status is treated as a failed response, so the error body is
            // still read.
            success = false; // just in case
        }

        if (!success) {
            try {
                // The status is read again here; if that throws, the outer catch returns the
                // exception message instead.
                StringBuilder stringBuilder = new StringBuilder()
                        .append("Unable to fetch ").append(connection.getURL())
                        .append(". Failed with ")
                        .append(connection.getResponseCode()).append("\n");


                BufferedReader in = null;

                StringBuilder err = new StringBuilder();
                try {
                    // A failed response without a body has no error stream; its body reads as
                    // empty.
                    InputStream errorStream = connection.getErrorStream();
                    in = new BufferedReader(new InputStreamReader(
                            errorStream != null ? errorStream : new ByteArrayInputStream(new byte[0])));

                    // readLine drops line terminators, so each line gets '\n' back: a body
                    // "a\r\nb" becomes "a\nb\n".
                    for (String s = in.readLine(); s != null; s = in.readLine()) {
                        err.append(s);
                        err.append('\n');
                    }
                } finally {
                    // Errors on close are swallowed so they cannot replace the message being
                    // built.
                    try {
                        in.close();
                    } catch (Exception e) {
                    }
                }

                stringBuilder.append(err.toString());

                return stringBuilder.toString();
            } catch (IOException e) {
                Logger.v("get error failed " + e);
                // The returned text can be null when the exception carries no message.
                return e.getMessage();
            }
        }

        return null;
    }

    @Override
    public final void close() {
        connection.disconnect();
    }
}
