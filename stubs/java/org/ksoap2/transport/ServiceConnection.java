// Stand-in for ksoap2's org.ksoap2.transport.ServiceConnection: one HTTP connection to the service address.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A concrete class built from a URL and timeout here; in ksoap2 ServiceConnection is an interface,
 * and its HTTP implementation is ServiceConnectionSE.
 */
public class ServiceConnection {

    private final HttpURLConnection connection;

    public ServiceConnection(String url, int timeout) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
    }

    public void setRequestProperty(String key, String value) throws IOException {
        connection.setRequestProperty(key, value);
    }

    /** POSTs the body and returns the HTTP status. */
    public int post(byte[] body) throws IOException {
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setFixedLengthStreamingMode(body.length);
        try (OutputStream os = connection.getOutputStream()) {
            os.write(body);
        }
        return connection.getResponseCode();
    }

    /** The reply body (the error body for an error status); empty if there is none. */
    public byte[] readResponse() throws IOException {
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream is = in) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = is.read(buf)) != -1) bos.write(buf, 0, n);
            }
        }
        return bos.toByteArray();
    }

    public void disconnect() throws IOException {
        connection.disconnect();
    }
}
