package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.MagazineResponse;

/**
 * The latest posts of every wall, which the main screen splits by wall.
 */
public class MagazineService extends UncachedService<MagazineResponse, Void> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    public MagazineService() {
    }

    @Override
    protected MagazineResponse doWork(Void ignored) {
        return discipleApi.getMagazine();
    }
}
