/*
 * Maps each sku to its purchase. Only IabHelper fills it, through the package-private addPurchase,
 * and a repeated sku keeps only the last purchase added.
 */
package pixel.circle.launcher.icons.util.iab;

import java.util.HashMap;
import java.util.Map;

/** The verified purchases the user owns, by sku. */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        // Null when that sku was never added.
        return purchases.get(sku);
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
