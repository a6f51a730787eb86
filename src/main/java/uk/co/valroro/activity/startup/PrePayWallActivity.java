/*
 * Shows an HTML page from the app assets before the paywall, and opens the paywall when continue
 * is tapped. hasPrePaywallAsset lets other screens test whether that page exists. The STARTUP flag
 * is passed on to the paywall, and back is ignored, so continue is the only way forward.
 */
package uk.co.valroro.activity.startup;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.io.InputStream;

import uk.co.valroro.activity.BaseActivity;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.helpers.BackgroundBlurHelper;
import uk.co.valroro.helpers.BackgroundImageHelper;
import uk.co.valroro.helpers.ProfileNavigator;
import uk.co.valroro.windowcleanerap.R;

public class PrePayWallActivity extends BaseActivity {

    /**
     * Tests for the asset by opening and closing it; any IOException, including one from close,
     * yields false.
     */
    public static boolean hasPrePaywallAsset(Context context) {
        AssetManager assets = context.getResources().getAssets();
        try {
            InputStream inputStream = assets.open("PrePaywallText.html");
            inputStream.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    //@formatter:off
    @BindView(R.id.webview)                 WebView webView;
    @BindView(R.id.continueButton)          View continueButton;
    //@formatter:on

    boolean showOnStartup = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DiscipleApplication.getComponent().inject(this);
        setContentView(R.layout.activity_welcome_subscribe);
        ButterKnife.bind(this);

        // A transparent background and software layer are applied to the web view both before and
        // after loadUrl, so the background image behind it shows through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webView.loadUrl("file:///android_asset/PrePaywallText.html");
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

        // showOnStartup defaults to true. The STARTUP extra overrides it only when extras exist,
        // and a missing key keeps the current value.
        if (getIntent().getExtras() != null)
            showOnStartup = getIntent().getExtras().getBoolean("STARTUP", showOnStartup);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing removes this screen, so going back from the paywall does not return
                // here.
                new ProfileNavigator(PrePayWallActivity.this).openPayWall(showOnStartup);
                finish();
            }
        });

        int imageBackgroundOverlayColour;
        int imageBackgroundOverlayOpacityPercent;
        View backgroundOverlay = findViewById(R.id.welcome_subscribe_background_overlay);
        imageBackgroundOverlayColour = R.color.ref_welcome_subscribe_background_overlay_colour;
        imageBackgroundOverlayOpacityPercent = R.integer.ref_welcome_subscribe_background_overlay_opacity_percent;
        int overlayColour = BackgroundBlurHelper.Companion.getOverlayColour(this.getResources(), imageBackgroundOverlayColour, imageBackgroundOverlayOpacityPercent);
        ImageView blurredImage = (ImageView) findViewById(R.id.welcome_subscribe_background);
        Drawable d = getResources().getDrawable(R.drawable.ref_welcome_subscribe_background);
        // Uses the same rule as the paywall: bitmaps are blurred under the tinted overlay, and
        // other drawables are shown directly with the overlay hidden.
        if (d instanceof BitmapDrawable) {
            BackgroundImageHelper.Companion.loadBlurredImage(blurredImage, R.drawable.ref_welcome_subscribe_background, this);
            backgroundOverlay.setBackgroundColor(overlayColour);
            backgroundOverlay.setVisibility(View.VISIBLE);
        } else {
            blurredImage.setImageDrawable(d);
            backgroundOverlay.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        //swallow
    }
}
