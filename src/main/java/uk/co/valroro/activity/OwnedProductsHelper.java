package uk.co.valroro.activity;

import uk.co.valroro.api.response.OwnedProducts;
import uk.co.valroro.model.ArchiveItem;

/**
 * Ownership checks for archive items that are sold as products.
 */
public final class OwnedProductsHelper {

    private OwnedProductsHelper() {
    }

    /**
     * True when the item's product is among the owned products.
     */
    public static boolean isOwned(ArchiveItem item, OwnedProducts ownedProducts) {
        return ownedProducts.contains(item.getProductName());
    }
}
