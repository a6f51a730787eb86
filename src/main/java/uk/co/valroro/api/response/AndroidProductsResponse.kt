package uk.co.valroro.api.response

import uk.co.valroro.model.IapProductId

/**
 * The Google Play products that stand for one of the server's products.
 */
class AndroidProductsResponse(val androidProducts: List<IapProductId>) {

    fun productsIdsArray(): Array<String> = androidProducts.map { it.productId }.toTypedArray()
}
