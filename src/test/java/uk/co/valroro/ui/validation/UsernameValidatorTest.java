/*
 * Checks UsernameValidator built with the current name "Max" and a maximum length of 5. A
 * recording callback keeps the last outcome in a field. validate returns false for a name that is
 * too short after trimming (null included), too long, or the same as the current name. Otherwise
 * it returns true and reports "valid". Passing false as the second argument lets the current name
 * pass.
 */
package uk.co.valroro.ui.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The change-name rules: at least 3 and at most maxLength characters after trimming, and not the
 * current name; exactly one outcome is reported.
 */
public class UsernameValidatorTest {

    /**
     * Each callback overwrites this field, so every assertion reads the outcome of the latest
     * validate call.
     */
    private String outcome;

    private final UsernameValidatorCallback recorder = new UsernameValidatorCallback() {
        @Override public void onUsernameTooShort() { outcome = "short"; }
        @Override public void onUsernameTooLong() { outcome = "long"; }
        @Override public void onUsernameUnchanged() { outcome = "unchanged"; }
        @Override public void onUsernameValid() { outcome = "valid"; }
    };

    private final UsernameValidator validator = new UsernameValidator("Max", 5, recorder);

    @Test
    public void namesOutsideTheLengthsOrUnchangedAreRefused() {
        // "  ab " trims to 2 characters, one under the minimum of 3. Null below is also reported
        // as too short rather than throwing.
        assertFalse(validator.validate("  ab ", true));
        assertEquals("short", outcome);
        assertFalse(validator.validate(null, true));
        assertEquals("short", outcome);
        // Ten characters, over the maximum of 5.
        assertFalse(validator.validate("Maximilian", true));
        assertEquals("long", outcome);
        // Trims to "Max", which equals the current name.
        assertFalse(validator.validate(" Max ", true));
        assertEquals("unchanged", outcome);
    }

    @Test
    public void aNewNameWithinTheLimitsIsValid() {
        // Five characters, exactly the maximum, so the upper bound is inclusive.
        assertTrue(validator.validate("Maxi5", true));
        assertEquals("valid", outcome);
        // With false as the second argument, the unchanged name is accepted.
        assertTrue(validator.validate("Max", false));
        assertEquals("valid", outcome);
    }
}
