// Stand-in for Google Play's billing service (the other end of IInAppBillingService): it answers
// unpaid. No product is known, a buy request comes back BILLING_UNAVAILABLE with no buy intent, and
// no purchase is owned. Only a test's own call to recordPurchase puts a purchase in it; nothing in
// the app calls that.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InAppBillingService extends IInAppBillingService.Stub {

    private static final int RESULT_OK = 0;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    /** Purchase data (Play's JSON) by type, "inapp" or "subs". */
    private final Map<String, ArrayList<String>> purchases = new HashMap<>();

    /** For tests only: records an owned purchase; purchaseJson is Play's purchase data, with purchaseToken. */
    public void recordPurchase(String type, String purchaseJson) {
        owned(type).add(purchaseJson);
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        return response(RESULT_BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return response(RESULT_BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = response(RESULT_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(owned(type)));
        return bundle;
    }

    /** Removes the owned purchase with this token; ITEM_NOT_OWNED when there is none. */
    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (ArrayList<String> list : purchases.values()) {
            for (String json : list) {
                if (purchaseToken != null && purchaseToken.equals(tokenOf(json))) {
                    list.remove(json);
                    return RESULT_OK;
                }
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }

    private ArrayList<String> owned(String type) {
        return purchases.computeIfAbsent(type, key -> new ArrayList<>());
    }

    private static String tokenOf(String json) {
        try {
            return new JSONObject(json).optString("purchaseToken", null);
        } catch (JSONException e) {
            return null;
        }
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }
}
