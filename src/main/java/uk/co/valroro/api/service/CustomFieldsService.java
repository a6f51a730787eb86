package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.CustomUserFields;

/**
 * The profile fields this app asks its users to fill in.
 */
public class CustomFieldsService extends UncachedService<CustomUserFields, Void> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    public CustomFieldsService() {
    }

    @Override
    protected CustomUserFields doWork(Void ignored) {
        return discipleApi.getCustomUserFields();
    }
}
