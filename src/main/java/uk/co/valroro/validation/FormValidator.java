/*
 * Checks email and password fields, putting a resource error message on the field and focusing it
 * when a check fails. Both validate methods return true when the input passes and false after the
 * error is shown, all through showErrorIf.
 */
package uk.co.valroro.validation;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import uk.co.valroro.windowcleanerap.R;

public class FormValidator {

  public static boolean validateEmail(EditText emailEditText) {
    // Empty text fails before the pattern runs, and the pattern must match the whole text.
    return showErrorIf(emailEditText, R.string.error_message_validate_email,
        TextUtils.isEmpty(emailEditText.getText()) || !Patterns.EMAIL_ADDRESS
            .matcher(emailEditText.getText()).matches());
  }

  /**
   * Unlike validateEmail, this takes a plain string, needs a whole-string match and shows no
   * error.
   */
  public static boolean isValidEmail(String email) {
    return Patterns.EMAIL_ADDRESS.matcher(email).matches() ? true : false;
  }

  public static boolean validatePassword(EditText passwordEditText) {
    // Text this pattern flags for a newline, tab or carriage return gets its own message and skips
    // the length rule.
    if (passwordEditText.getText().toString().matches(".*[\n\t\r].*")) {
      return showErrorIf(passwordEditText,
          R.string.error_message_validate_password_special_characters, true);
    }
    // Fewer than 8 characters fails, so a 7-character password shows the generic password message.
    return showErrorIf(passwordEditText, R.string.error_message_validate_password,
        TextUtils.isEmpty(passwordEditText.getText()) || (passwordEditText.getText().toString()
            .length() < 8) ? true : false);
  }

  /**
   * Returns the opposite of condition, so the result reads as "valid".
   */
  public static boolean showErrorIf(TextView textView, int stringResId, boolean condition) {
    if (condition) {
      textView.setError(textView.getResources().getString(stringResId));
      textView.requestFocus();
      return false;
    }
    return true;
  }

}
