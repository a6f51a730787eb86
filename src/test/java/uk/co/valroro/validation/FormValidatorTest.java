/*
 * Checks FormValidator.validatePassword on real EditTexts. It returns false and sets the field's
 * error to a string resource when the text is under eight characters or holds a tab. At eight
 * plain characters it returns true and sets no error.
 */
package uk.co.valroro.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.valroro.windowcleanerap.R;

@RunWith(RobolectricTestRunner.class)
public class FormValidatorTest {

    /**
     * Builds an EditText in the application context with the given text; the validator reports
     * through setError on it.
     */
    private EditText field(String text) {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setText(text);
        return editText;
    }

    private String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void passwordNeedsEightCharactersAndNoLineBreaks() {
        // Seven characters, one under the minimum.
        EditText seven = field("1234567");
        assertFalse(FormValidator.validatePassword(seven));
        assertEquals(string(R.string.error_message_validate_password), seven.getError().toString());

        // The text is long enough, so the tab alone causes the special-characters error.
        EditText withTab = field("long enough\tpassword");
        assertFalse(FormValidator.validatePassword(withTab));
        assertEquals(string(R.string.error_message_validate_password_special_characters), withTab.getError().toString());

        // Exactly eight characters passes, so the minimum is inclusive.
        EditText eight = field("12345678");
        assertTrue(FormValidator.validatePassword(eight));
        assertNull(eight.getError());
    }
}
