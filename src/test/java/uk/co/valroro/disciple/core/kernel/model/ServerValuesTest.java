/*
 * Checks how raw server strings become typed values, and how a custom field's text is shown. Known
 * strings map to their constant, and unknown or null input falls back to a default. A custom value
 * is formatted as a short local date only when the field type is DATE and its text parses as a
 * date; otherwise its raw text is shown.
 */
package uk.co.valroro.disciple.core.kernel.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.util.GregorianCalendar;

import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue;
import uk.co.valroro.disciple.core.kernel.model.value.MediaType2;
import uk.co.valroro.disciple.core.kernel.model.value.Relationship2;
import uk.co.valroro.disciple.core.kernel.model.value.ValueType2;
import uk.co.valroro.disciple.core.repository.account.model.role.AccountProvider;

@RunWith(RobolectricTestRunner.class)
public class ServerValuesTest {

    @Test
    public void serverValuesParseAndUnknownOnesFallBack() {
        // fromValue maps a known server string to its constant.
        assertEquals(Relationship2.INCOMING_FRIEND_REQUEST, Relationship2.Companion.fromValue("incoming_friend_request"));
        // "blocked" is not a relationship the parser knows, so parse falls back to NO_RELATION.
        assertEquals(Relationship2.NO_RELATION, Relationship2.Companion.parse("blocked"));
        assertEquals(ValueType2.MULTIPLE, ValueType2.Companion.parse("multiple_choice"));
        // A missing value type falls back to SHORT.
        assertEquals(ValueType2.SHORT, ValueType2.Companion.parse(null));
        assertEquals(MediaType2.GIF, MediaType2.Companion.fromValue("gif"));
        // A null media type falls back to TEXT.
        assertEquals(MediaType2.TEXT, MediaType2.Companion.fromValue(null));
        assertEquals(AccountProvider.NONE, AccountProvider.Companion.parse(""));
    }

    @Test
    public void onlyADateFieldWithADateIsFormatted() {
        CustomValue birthday = new CustomValue(3, "2020-03-07", AccountProvider.NONE);
        // GregorianCalendar months count from zero, so 2 is March. The expected text is built with
        // the default locale's short format, so the check holds in any locale.
        String shortDate = DateFormat.getDateInstance(DateFormat.SHORT).format(new GregorianCalendar(2020, 2, 7).getTime());
        assertEquals(shortDate, birthday.formatValue(ValueType2.DATE));
        // The same value under a non-date type keeps its raw text.
        assertEquals("2020-03-07", birthday.formatValue(ValueType2.SHORT));

        CustomValue notADate = new CustomValue(4, "soon", AccountProvider.NONE);
        // "soon" does not parse, so there is no date.
        assertNull(notADate.getDate());
        // Even under DATE, a value that is not a date is shown as written.
        assertEquals("soon", notADate.formatValue(ValueType2.DATE));
    }
}
