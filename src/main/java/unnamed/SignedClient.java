/*
 * Sends JSON POST requests to endpoints under this client's service path, and builds a signed,
 * encrypted body for the priced and order calls. Plain senders put their arguments straight into a
 * JSONObject and call requestBuilder().request(). The encrypted senders first collect the fields
 * in an inner object, add a nonce from nextNonce, pass its JSON text through AesUtils.encrypt and
 * wrap the result under one key. They then dispatch through NetRequest.builder(context) and
 * requestDirect. Prices go through toScaledDecimal so they are sent as fixed three-place strings.
 * Exceptions are printed and not rethrown.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseNetClient;
import com.telmeno.core.base.net.NetRequest;
import com.syvetor.base.utils.AesUtils;

import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONObject;

public class SignedClient extends BaseNetClient {

    /**
     * Seeded per instance from the wall clock plus a random UUID's hash, so two clients created in
     * the same millisecond still start from different seeds in most cases.
     */
    private long nonceSeed = System.currentTimeMillis() + UUID.randomUUID().hashCode();
    /**
     * Adds the current System.nanoTime() to the running seed and returns the new sum. For example,
     * a seed of 1000 and a nanoTime of 50 give 1050; a next nanoTime of 60 gives 1110. Each
     * encrypted body therefore carries a different value.
     */
    private long nextNonce() {
        long startMillis = System.currentTimeMillis();
        long retval = nonceSeed += System.nanoTime();
        // Prints the elapsed time only above the fixed threshold; this check does not change the
        // returned nonce.
        long endMillis = System.currentTimeMillis(); if (endMillis - startMillis > 1693896836735L) {
            System.out.println((endMillis - startMillis) + StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return retval;
    }

    protected SignedClient(Context context) {
        super(context);
    }

    /**
     * Overrides the base-class hook and returns a freshly decoded string on each call.
     */
    @Override
    protected String getServicePath() {
        long startMillis = System.currentTimeMillis();
        String string = StringDecoder.decode(new byte[]{}, new byte[]{});
        long endMillis = System.currentTimeMillis(); if (endMillis - startMillis > 1693896836735L) {
            System.out.println((endMillis - startMillis) + StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return string;
    }

    /**
     * Posts an empty JSON object, so the endpoint receives a body with no fields.
     */
    public void postEmpty(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startMillis = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject data = new JSONObject();
            // Method code 1 matches Volley's POST constant; the same code is used by every sender
            // in this class.
            requestBuilder().url(url)
                    .json(data)
                    .success(listener)
                    .fail(errorListener)
                    .method(1)
                    .build()
                    .request();
        } catch (Exception e) {e.printStackTrace(); }
        long endMillis = System.currentTimeMillis(); if (endMillis - startMillis > 1693896836735L) {
            System.out.println((endMillis - startMillis) + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    /**
     * Posts the user id under a single key, without encryption or a nonce.
     */
    public void postWithUser(String uid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startMillis = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uid);
            requestBuilder().url(url)
                    .json(data)
                    .success(listener)
                    .fail(errorListener)
                    .method(1)
                    .build()
                    .request();
        } catch (Exception e) {e.printStackTrace(); }
        long endMillis = System.currentTimeMillis(); if (endMillis - startMillis > 1693896836735L) {
            System.out.println((endMillis - startMillis) + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    /**
     * Builds the quantity, the optional price, the sku and a nonce into an inner object. It
     * encrypts that object's JSON text and posts only the ciphertext, wrapped under one key of the
     * outer body.
     */
    public void postPriced(String sku, int quantity, Double askingPrice, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startMillis = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject fields = new JSONObject();
            JSONObject data = new JSONObject();
            fields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), quantity);
            // The null check is needed because toScaledDecimal takes a primitive double, and
            // unboxing a null Double would throw. When no price is given, the price key is left
            // out of the body.
            if (askingPrice != null) fields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), toScaledDecimal(askingPrice).toString());
            fields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sku);
            // The nonce is added last, just before the inner object is serialized, so each call's
            // ciphertext covers a fresh value.
            fields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nextNonce());
            // Writes the inner fields at verbose level, as they stand before encryption.
            AppLogger.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + fields.toString());
            // The serialized inner object is passed to AesUtils.encrypt, and the string it returns
            // becomes the only payload field.
            String encryptedFields = AesUtils.encrypt(fields.toString());
            // The outer body carries just this one encrypted field.
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encryptedFields);
            ((NetRequest) NetRequest.builder(context)
                    .url(url)
                    .json(data)
                    .success(listener)
                    .fail(errorListener)
                    .method(1)
                    .build())
                    .requestDirect();
        } catch (Exception e) {e.printStackTrace(); }
        long endMillis = System.currentTimeMillis(); if (endMillis - startMillis > 1693896836735L) {
            System.out.println((endMillis - startMillis) + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    /**
     * Builds an order request in the same way as postPriced, but the inner object also holds the
     * query text, language, key, currency code, provider, id and an optional minimum price. All of
     * these are encrypted together with the nonce.
     */
    public void postOrder(String id, int quantity, Double askingPrice, String query, Double minPrice, String currencyCode, String provider, String queryLang, String queryKey, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startMillis = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject fields = new JSONObject();
            JSONObject data = new JSONObject();
            fields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), quantity);
            // The asking price is sent as a three-decimal string, for example 4.5 becomes "4.500".
            if (askingPrice != null) fields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), toScaledDecimal(askingPrice).toString());
            fields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), query);
            // The minimum price is put as a plain double, not through toScaledDecimal, so it keeps
            // its raw double form in the JSON. A null value leaves the key out.
            if (minPrice != null) fields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), minPrice.doubleValue());
            fields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), queryLang);
            fields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currencyCode);
            fields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), queryKey);
            fields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), provider);
            fields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
            fields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nextNonce());
            AppLogger.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + fields.toString());
            String encryptedFields = AesUtils.encrypt(fields.toString());
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encryptedFields);
            ((NetRequest) NetRequest.builder(context)
                    .url(url)
                    .json(data)
                    .success(listener)
                    .fail(errorListener)
                    .method(1)
                    .build())
                    .requestDirect();
        } catch (Exception e) {e.printStackTrace(); }
        long endMillis = System.currentTimeMillis(); if (endMillis - startMillis > 1693896836735L) {
            System.out.println((endMillis - startMillis) + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    /**
     * Builds, encrypts and dispatches the same fields as postPriced, but without the verbose log
     * line.
     */
    public void postEncryptedPriced(String sku, int quantity, Double askingPrice, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startMillis = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject fields = new JSONObject();
            JSONObject data = new JSONObject();
            fields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), quantity);
            if (askingPrice != null) fields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), toScaledDecimal(askingPrice).toString());
            fields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sku);
            fields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nextNonce());
            String encryptedFields = AesUtils.encrypt(fields.toString());
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encryptedFields);
            ((NetRequest) NetRequest.builder(context)
                    .url(url)
                    .json(data)
                    .success(listener)
                    .fail(errorListener)
                    .method(1)
                    .build())
                    .requestDirect();
        } catch (Exception e) {e.printStackTrace(); }
        long endMillis = System.currentTimeMillis(); if (endMillis - startMillis > 1693896836735L) {
            System.out.println((endMillis - startMillis) + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    /**
     * Posts quantity and sku in a plain body, without encryption or a nonce.
     */
    public void postWithCount(String sku, int quantity, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startMillis = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), quantity);
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sku);
            requestBuilder().url(url)
                    .json(data)
                    .success(listener)
                    .fail(errorListener)
                    .method(1)
                    .build()
                    .request();
        } catch (Exception e) {e.printStackTrace(); }
        long endMillis = System.currentTimeMillis(); if (endMillis - startMillis > 1693896836735L) {
            System.out.println((endMillis - startMillis) + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    /**
     * Takes text the caller has already encrypted and wraps it under one key. The body is
     * dispatched through NetRequest and requestDirect, the same path the encrypted senders use.
     */
    public void postEncrypted(String encryptedFields, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startMillis = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encryptedFields);
            ((NetRequest) NetRequest.builder(context)
                    .url(url)
                    .json(data)
                    .success(listener)
                    .fail(errorListener)
                    .method(1)
                    .build())
                    .requestDirect();
        } catch (Exception e) {e.printStackTrace(); }
        long endMillis = System.currentTimeMillis(); if (endMillis - startMillis > 1693896836735L) {
            System.out.println((endMillis - startMillis) + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    /**
     * Posts only the sku under a single key in a plain body.
     */
    public void postSimple(String sku, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startMillis = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sku);
            requestBuilder().url(url)
                    .json(data)
                    .success(listener)
                    .fail(errorListener)
                    .method(1)
                    .build()
                    .request();
        } catch (Exception e) {e.printStackTrace(); }
        long endMillis = System.currentTimeMillis(); if (endMillis - startMillis > 1693896836735L) {
            System.out.println((endMillis - startMillis) + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    /**
     * Turns a price into a BigDecimal with exactly three decimal places, rounding halves away from
     * zero. For example, 1.23456 gives 1.235, 2.5 gives 2.500 and 0.0005 gives 0.001.
     */
    public BigDecimal toScaledDecimal(double price) {
        long startMillis = System.currentTimeMillis();
        // Going through Double.toString keeps the shortest decimal form of the double. new
        // BigDecimal(0.1) would carry the full binary expansion 0.1000000000000000055…, while this
        // path yields exactly 0.1.
        BigDecimal tempRetVal = new BigDecimal(Double.toString(price));

        // HALF_UP rounds a trailing 5 up in magnitude, so 1.0005 becomes 1.001 and -1.0005 becomes
        // -1.001. Values with fewer than three places are padded with zeros.
        BigDecimal retval = tempRetVal.setScale(3, BigDecimal.ROUND_HALF_UP);
        long endMillis = System.currentTimeMillis(); if (endMillis - startMillis > 1693896836735L) {
            System.out.println((endMillis - startMillis) + StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return retval;
    }

}
