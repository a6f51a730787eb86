/*
 * Checks OwnedProducts.contains. Only names in the given list count as owned; an unlisted name, an
 * empty string, null, and a null list all give false.
 */
package uk.co.valroro.api.response;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class OwnedProductsTest {

    @Test
    public void onlyNamedProductsInTheListAreOwned() {
        OwnedProducts owned = new OwnedProducts(Arrays.asList("gold_pack", "live_archive"));
        assertTrue(owned.contains("gold_pack"));
        assertFalse(owned.contains("silver_pack"));
        assertFalse(owned.contains(""));
        assertFalse(owned.contains(null));
        assertFalse(new OwnedProducts((java.util.List<String>) null).contains("gold_pack"));
    }
}
