/*
 * Parses the service's purchase JSON for productId and purchaseToken, and keeps the original text
 * and signature for verification.
 */
package pixel.circle.launcher.icons.util.iab;

import org.json.JSONException;
import org.json.JSONObject;

/** One purchase as reported by the billing service: its JSON data and the signature over it. */
public class Purchase {
    private final String json;
    final String signature;
    private final String sku;
    private final String token;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        // Malformed JSON throws before any field is set. A missing key gives an empty string
        // through optString, so the sku can be empty.
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        // The raw text is kept instead of o.toString(), because re-serializing could change the
        // bytes that were signed.
        json = jsonPurchaseInfo;
        this.signature = signature;
        sku = o.optString("productId");
        token = o.optString("purchaseToken");
    }

    public String getSku() {
        return sku;
    }

    String getToken() {
        return token;
    }

    /** The purchase data exactly as signed. */
    @Override
    public String toString() {
        return json;
    }
}
