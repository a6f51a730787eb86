/*
 * Holds one in-app product's details as Gson reads them from JSON, each field bound to a JSON key
 * by its SerializedName annotation. All values stay strings. getRealPriceValue turns the micros
 * amount into decimal price text, and isSubscription tells subscription products apart by their
 * type value.
 */
package uk.co.valroro.subscription;

import com.google.gson.annotations.SerializedName;

public class IabSubscription {
    @SerializedName("type")
    private String type;

    @SerializedName("price")
    private String price;

    @SerializedName("productId")
    private String productId;

    @SerializedName("price_currency_code")
    private String priceCurrencyCode;

    /**
     * Raw price in millionths of the currency unit, exactly as the JSON string gave it.
     */
    @SerializedName("price_amount_micros")
    private String priceValue;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("freeTrialPeriod")
    private String freeTrialPeriod;

    public String getProductId() {
        return productId;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPriceValue() {
        return priceValue;
    }

    public String getRealPriceValue() {
        // Google gives in-app prices in units of 10^-6, so 11230000 is 11.23
        float priceValF;
        try {
            // Parsing as long rejects fractional or non-numeric text. The cast to float comes
            // before the division, so the fraction survives instead of being lost to integer
            // division.
            priceValF = (float)Long.parseLong(priceValue) / 1000000;
        } catch (Exception e) {
            e.printStackTrace();
            priceValF = 0f;
        }

        // Float.toString yields forms such as 11.23 or 0.0, with no currency formatting or fixed
        // decimal places.
        return Float.toString(priceValF);
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFreeTrialPeriod() {
        return freeTrialPeriod;
    }


    @Override
    public String toString() {
        return "IabSubscription{" +
                "productId='" + productId + '\'' +
                ", type='" + type + '\'' +
                ", price='" + price + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", freeTrialPeriod='" + freeTrialPeriod + '\'' +
                '}';
    }

    /**
     * Only the exact type "subs" counts. A null type gives false rather than throwing, because the
     * literal is the receiver of equals.
     */
    public boolean isSubscription() {
        return "subs".equals(type);
    }
}
