/*
 * Sends a map of string pairs as a URL-encoded form body over an HTTP or HTTPS connection, then
 * writes each line of the server's reply to the debug log. postForm gets its connection from
 * createConnection, which gives HTTPS connections their own socket factory and sets both timeouts.
 * It then builds the body, writes it, and reads the response, in that order. Reading the response
 * is the step that waits for the server's answer.
 */
package com.syvetor.business.crashreport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

class HttpFormPoster {

    /**
     * Used for both the connect and the read timeout, so each phase may take up to 3 seconds.
     */
    private static final int TIMEOUT_MS = 3000;
    private static final String TAG = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});

    static void postForm(Map<?, ?> properties, URL url) throws UnsupportedEncodingException,
            IOException, KeyManagementException, NoSuchAlgorithmException {
        final URLConnection connection = createConnection(url);

        StringBuilder builder = new StringBuilder();

        // Builds key=value pairs joined by '&'; a separator is added only once the builder is
        // non-empty, so there is no leading '&'. Pairs follow the map's key order, and an empty
        // map yields an empty body. Every key and value is cast to String, so any other type
        // throws ClassCastException, and a null value makes URLEncoder throw. Example: {a=1, b=x
        // y} becomes "a=1&b=x+y".
        Iterator<?> iter = properties.keySet().iterator();
        while (iter.hasNext()) {
            if (builder.length() != 0)
                builder.append('&');
            String key = (String) iter.next();
            builder.append(URLEncoder.encode(key, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})));
            builder.append('=');
            builder.append(URLEncoder.encode((String) properties.get(key), com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})));
        }

        // Output must be enabled before getOutputStream is called; for an HttpURLConnection this
        // also turns the default GET into a POST.
        connection.setDoOutput(true);
        final OutputStreamWriter out = new OutputStreamWriter(
                connection.getOutputStream());
        LogUtil.debug(HttpFormPoster.TAG, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        out.write(builder.toString());
        out.flush();
        out.close();

        LogUtil.debug(HttpFormPoster.TAG, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        // Opening the input stream completes the exchange. For an HTTP status of 400 or above,
        // getInputStream throws IOException, which propagates to the caller.
        final BufferedReader in = new BufferedReader(new InputStreamReader(
                connection.getInputStream()));
        String line;
        while ((line = in.readLine()) != null)
            LogUtil.debug(HttpFormPoster.TAG, line);
        in.close();
    }

    private static URLConnection createConnection(URL url) throws IOException,
            NoSuchAlgorithmException, KeyManagementException {
        URLConnection connection = url.openConnection();
        // Only HTTPS connections get a context of their own, created for the protocol name passed
        // to getInstance. It is initialised with no key managers, so no client certificate is
        // offered.
        if (connection instanceof HttpsURLConnection) {
            SSLContext context = SSLContext.getInstance(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
            // null trust managers: use the platform's default certificate checks
            context.init(new KeyManager[0], null,
                    new SecureRandom());
            final SSLSocketFactory socketFactory = context
                    .getSocketFactory();

            ((HttpsURLConnection) connection).setSSLSocketFactory(socketFactory);
        }
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }
}
