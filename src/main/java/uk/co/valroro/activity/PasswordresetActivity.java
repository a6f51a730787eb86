/*
 * Lets a user request a password reset email. The email is checked against Android's email pattern
 * before the reset service is called, and the loader shows while the request runs. On success,
 * delivered through the subscription made in onResume, the ViewSwitcher moves to its second view,
 * resetSucceeded is set and a message is shown. The flag is saved across recreation so the success
 * view comes back. An email passed through createArguments fills the field and switches to
 * change-password wording.
 */
package uk.co.valroro.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import javax.inject.Inject;

import retrofit.RetrofitError;

import rx.functions.Action1;

import uk.co.valroro.api.request.PasswordResetRequest;
import uk.co.valroro.api.service.PasswordResetService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.helpers.BackgroundBlurHelper;
import uk.co.valroro.helpers.BackgroundImageHelper;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.windowcleanerap.R;

public class PasswordresetActivity extends BaseActivity {

    private TextView emailField;
    private Button resetButton;
    private Button continueButton;
    private ProgressBar loader;
    private TextView messageView;
    private ViewSwitcher viewSwitcher;

    // Whether the reset request has succeeded
    private boolean resetSucceeded;

    /**
     * A non-empty value switches the button text and the success message to the change-password
     * wording.
     */
    private String preloadedEmail;

    private ImageView backgroundImage;

    private View backgroundOverlay;

    @Inject
    protected PasswordResetService passwordResetService;

    @Inject
    BackgroundImageHelper imageHelper;

    /**
     * The key must match the one onCreate reads from the intent extras.
     */
    public static Bundle createArguments(final String preloadedEmail) {
        final Bundle arguments = new Bundle();
        arguments.putString("preloadedEmail", preloadedEmail);

        return arguments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injects passwordResetService and imageHelper before onResume subscribes to the service.
        DiscipleApplication.getComponent().inject(this);

        setContentView(R.layout.activity_reset_password);

        final Bundle extras = getIntent().getExtras();

        if (extras != null && extras.containsKey("preloadedEmail")) {
            preloadedEmail = extras.getString("preloadedEmail");
        }

        emailField = (TextView) findViewById(R.id.email);
        resetButton = (Button) findViewById(R.id.btn_reset_password);
        continueButton = (Button) findViewById(R.id.btn_continue);
        loader = (ProgressBar) findViewById(R.id.loader);
        messageView = (TextView) findViewById(R.id.message);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher);
        backgroundImage = (ImageView) findViewById(R.id.reset_password_image);
        backgroundOverlay = findViewById(R.id.reset_password_image_overlay);

        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the validation error as soon as the user edits the field.
                emailField.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        emailField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Go action submits; returning false leaves other editor actions to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    resetPassword();
                    return true;
                }
                return false;
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Restores the flag saved in onSaveInstanceState, so recreating the activity after success
        // does not show the form again.
        if (savedInstanceState != null) {
            resetSucceeded = savedInstanceState.getBoolean("resetSucceeded", false);
        }

        if (resetSucceeded) {
            // A new ViewSwitcher starts on its first child, so one showNext moves from the form to
            // the success view.
            viewSwitcher.showNext();
            showResetMessage();
        }

        // Setup background overlay
        final int overlayColor = BackgroundBlurHelper.Companion.getOverlayColor(getResources(),
                R.color.ref_password_reset_background_overlay_color,
                R.integer.ref_password_reset_background_overlay_opacity_percent);

        // A bitmap background is loaded through loadBackground with the tinted overlay visible.
        // Any other drawable type is set directly and the overlay is hidden but keeps its layout
        // space.
        final Drawable drawablePasswordReset = getResources().getDrawable(R.drawable.ref_password_reset_background);
        if (drawablePasswordReset instanceof BitmapDrawable) {

            BackgroundImageHelper.Companion.loadBackground(backgroundImage, R.drawable.ref_password_reset_background, this);

            backgroundOverlay.setBackgroundColor(overlayColor);
            backgroundOverlay.setVisibility(View.VISIBLE);

        } else {
            backgroundImage.setImageDrawable(drawablePasswordReset);

            backgroundOverlay.setVisibility(View.INVISIBLE);
        }

        // An empty string counts as no preloaded email, so the normal reset wording stays.
        if (preloadedEmail != null && !preloadedEmail.isEmpty() && emailField != null) {
            emailField.setText(preloadedEmail);

            resetButton.setText(R.string.change_password);
        }
    }

    public void onResume() {
        super.onResume();

        // Success hides the loader, shows the success view and records the flag. A failure only
        // hides the loader and logs, leaving the form open for another try.
        subscribeService(passwordResetService,
                new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        loader.setVisibility(View.GONE);

                        viewSwitcher.showNext();

                        resetSucceeded = true;
                        showResetMessage();
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        Logger2.error(throwable);

                        loader.setVisibility(View.GONE);
                    }
                });

        // Retrofit errors come on a separate stream and are handled like failures: the loader is
        // hidden and the error logged.
        subscribeObservable(passwordResetService.errorObservable(), new Action1<RetrofitError>() {
            @Override
            public void call(final RetrofitError error) {
                loader.setVisibility(View.GONE);

                Logger2.warn(error.toString());
            }
        });
    }

    private void showResetMessage() {
        if (preloadedEmail != null && !preloadedEmail.isEmpty()) {
            messageView.setText(R.string.reset_successful_change);
        } else {
            messageView.setText(R.string.reset_successful);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("resetSucceeded", resetSucceeded);
    }

    private void resetPassword() {
        // Hides the keyboard before validating, so an error message is not covered.
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(emailField.getWindowToken(), 0);

        final String emailAddress = emailField.getEditableText().toString();

        if (!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
            emailField.setError(getResources().getString(R.string.error_message_validate_email));
        } else {
            loader.setVisibility(View.VISIBLE);

            passwordResetService.update(new PasswordResetRequest(emailAddress));
        }
    }

    @Override
    public void showLiveStreamBanner(final boolean status) {

    }

}
