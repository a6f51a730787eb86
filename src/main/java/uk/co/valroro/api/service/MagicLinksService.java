package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;

/**
 * Emails a sign-in link to the address given; the answer is the link that opens the mail app.
 */
public class MagicLinksService extends UncachedService<String, String> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    public MagicLinksService() {
    }

    @Override
    protected String doWork(String email) {
        return discipleApi.createMagicLink(email, "");
    }
}
