package uk.co.valroro.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import uk.co.valroro.backendstub.BackendStub;
import uk.co.valroro.model.AuthenticationToken;

/**
 * A new profile picture goes to the S3 server of the s3_endpoint setting (the backend stand-in,
 * path style) with the upload parameters the server gives, and becomes the account's avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarUploadServiceTest {

    private final OkHttpClient http = new OkHttpClient();

    private JsonObject call(BackendStub backend, String verb, String path, String json, AuthenticationToken token) throws IOException {
        Request.Builder request = new Request.Builder().url(backend.url() + path)
                .method(verb, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            request.header("X-Secret-Id", token.getSecretId()).header("X-Secret", token.getSecret());
        }
        try (Response response = http.newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void anUploadedAvatarBecomesTheAccountsPicture() throws Exception {
        BackendStub backend = BackendStub.start(8080);
        try {
            call(backend, "POST", "/api/v1/users", "{\"email\":\"face@example.test\",\"password\":\"password1\",\"terms_conditions_version\":1,\"privacy_policy_version\":1}", null);
            JsonObject session = call(backend, "POST", "/api/v1/sessions", "{\"email\":\"face@example.test\",\"password\":\"password1\"}", null)
                    .getAsJsonObject("authentication_token");
            AuthenticationToken token = new AuthenticationToken(session.get("secret_id").getAsString(), null,
                    session.get("secret").getAsString(), session.get("refresh_token").getAsString());
            token.save(RuntimeEnvironment.getApplication());

            final BlockingQueue<AvatarUploadService.AvatarUploadStatus> statuses = new ArrayBlockingQueue<>(10);
            AvatarUploadService service = new AvatarUploadService();
            service.asObservable().subscribe(statuses::add);
            Bitmap avatar = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            avatar.eraseColor(Color.MAGENTA);
            service.upload(avatar);

            // The statuses come through the main thread.
            AvatarUploadService.AvatarUploadStatus last = null;
            for (int i = 0; i < 200 && (last == null || last == AvatarUploadService.AvatarUploadStatus.UPLOADING); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                AvatarUploadService.AvatarUploadStatus next = statuses.poll(100, TimeUnit.MILLISECONDS);
                if (next != null) {
                    last = next;
                }
            }
            assertEquals(AvatarUploadService.AvatarUploadStatus.UPLOADED, last);
            String picture = call(backend, "GET", "/api/v1/account", null, token).getAsJsonObject("user").get("avatar").toString();
            assertTrue(picture, picture.contains("127.0.0.1:8080"));
        } finally {
            backend.stop();
        }
    }
}
