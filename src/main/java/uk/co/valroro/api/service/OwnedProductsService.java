package uk.co.valroro.api.service;

import javax.inject.Inject;

import uk.co.valroro.api.PurserApi;
import uk.co.valroro.api.response.OwnedProducts;
import uk.co.valroro.application.DiscipleApplication;

/**
 * The products the signed-in user has bought, from the purchases server. The parameter is not
 * used: the list is the whole account's.
 */
public class OwnedProductsService extends UncachedService<OwnedProducts, String> {

    @Inject
    protected PurserApi purserApi;

    public OwnedProductsService() {
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    protected OwnedProducts doWork(String ignored) {
        return purserApi.getOwnedProducts2();
    }
}
