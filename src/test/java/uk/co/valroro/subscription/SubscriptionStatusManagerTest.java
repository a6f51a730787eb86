package uk.co.valroro.subscription;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.valroro.application.DiscipleApplication;

/**
 * Without a purchase reported by the billing service and without an active subscription on the
 * server, paid content stays closed; free content is open.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionStatusManagerTest {

    @Test
    public void anUnpaidUserMayNotUsePaidContent() {
        SubscriptionStatusManager manager = new SubscriptionStatusManager();
        DiscipleApplication.getComponent().inject(manager);

        assertFalse(manager.hasActiveSubscription());
        assertFalse(manager.isAllowed());
        assertFalse(manager.isAllowed(true));
        assertTrue(manager.isAllowed(false));
        assertFalse(manager.isTrialActive());

        manager.setSubscribed(true);
        assertTrue(manager.isAllowed(true));
        manager.reset(0L);
        assertFalse(manager.isAllowed());
    }
}
