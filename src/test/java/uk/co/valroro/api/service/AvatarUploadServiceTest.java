/*
 * Signs a user in on a started BackendStub, uploads a small bitmap through AvatarUploadService,
 * and follows its status stream until UPLOADED. The account is then read back, and its avatar must
 * contain the backend's host and port, showing the picture went where s3_endpoint points. The
 * backend is stopped in finally even when an assertion fails.
 */
package uk.co.valroro.api.service;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import uk.co.valroro.backendstub.BackendStub;
import uk.co.valroro.domain.StandInSession;

/**
 * A new profile picture goes to the S3 server of the s3_endpoint setting (the backend stand-in,
 * path style) with the upload parameters the server gives, and becomes the account's avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarUploadServiceTest {

    @Test
    public void anUploadedAvatarBecomesTheAccountsPicture() throws Exception {
        BackendStub backend = StandInSession.startBackend();
        try {
            StandInSession fan = StandInSession.fan(backend, "face@example.test").signIn();
            AtomicReference<AvatarUploadService.AvatarUploadStatus> last = new AtomicReference<>();
            AvatarUploadService service = new AvatarUploadService();
            // Subscribing before the upload catches every status; last keeps only the latest one.
            service.asObservable().subscribe(last::set);
            // An 8 by 8 single-colour bitmap keeps the upload tiny.
            Bitmap avatar = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            avatar.eraseColor(Color.MAGENTA);

            service.upload(avatar);
            StandInSession.await(() -> last.get() == AvatarUploadService.AvatarUploadStatus.UPLOADED);

            String picture = StandInSession.GSON.fromJson(fan.call("GET", "/api/v1/account", null), JsonObject.class)
                    .getAsJsonObject("user").get("avatar").toString();
            // The avatar JSON string is the failure message, shown if either check fails.
            assertTrue(picture, last.get() == AvatarUploadService.AvatarUploadStatus.UPLOADED && picture.contains("127.0.0.1:8080"));
        } finally {
            backend.stop();
        }
    }
}
