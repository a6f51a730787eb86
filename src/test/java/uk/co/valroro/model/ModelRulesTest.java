/*
 * Checks the parsing rules of several model classes. The JSON is read with a Gson that maps
 * lower-case-with-underscores keys, such as total_count, to camel-case fields. ArchiveItemType is
 * chosen from the server's file type. MetaPagination reads the next page from its next link. Iap
 * gathers SKUs from the premium products and subscriptions. ErrorResponse is read from a
 * RetrofitError's body.
 */
package uk.co.valroro.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;

@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {
    /**
     * Shared by the JSON fixtures and the error converter, so both read snake_case keys the same
     * way.
     */
    private final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    @Test
    public void archiveItemTypeComesFromTheServerFileType() {
        // Null and empty both give FOLDER. Matching is case-sensitive, so "Track" gives AUDIO
        // while "track" gives UNKNOWN, and "Livestream" is not mapped either.
        assertEquals(ArchiveItemType.FOLDER, ArchiveItemType.fromServerFileType(null));
        assertEquals(ArchiveItemType.FOLDER, ArchiveItemType.fromServerFileType(""));
        assertEquals(ArchiveItemType.AUDIO, ArchiveItemType.fromServerFileType("Track"));
        assertEquals(ArchiveItemType.UNKNOWN, ArchiveItemType.fromServerFileType("track"));
        assertEquals(ArchiveItemType.UNKNOWN, ArchiveItemType.fromServerFileType("Livestream"));
        // LIVE_STREAM plays as a video asset.
        assertEquals(AssetTypeInternal.VIDEO_ASSET, ArchiveItemType.LIVE_STREAM.getAssetTypeInternal());
    }

    @Test
    public void paginationGivesTheNextPageUntilTheLast() {
        // The page comes from the page query parameter of next, so page=3 gives "3"; total_count
        // gives 45.
        MetaPagination more = gson.fromJson("{\"next\":\"https://h/api/v1/friendships?page=3&per_page=20\",\"total_count\":45}", MetaPagination.class);
        assertTrue(more.hasMore());
        assertEquals("3", more.getPage());
        assertEquals(45, more.getTotalCount());

        // Without a next link there are no more pages, and the page is the empty string rather
        // than null.
        MetaPagination last = gson.fromJson("{\"total_count\":45}", MetaPagination.class);
        assertFalse(last.hasMore());
        assertEquals("", last.getPage());
    }

    @Test
    public void iapSkusComeFromTheConfiguredProductsAndSubscriptions() {
        Iap iap = gson.fromJson("{\"premium_products\":[\"pack\"],\"premium_subscriptions\":[\"monthly\"],"
                + "\"products\":[{\"name\":\"pack\",\"ids\":[\"p1\",\"p2\"],\"android_products\":[{\"product_id\":\"p1\",\"consumable\":true}]}],"
                + "\"subscriptions\":[{\"name\":\"monthly\",\"ids\":[\"s1\"],\"android_subscriptions\":[{\"subscription_id\":\"s1\"}]},"
                + "{\"name\":\"none\",\"ids\":[],\"android_subscriptions\":[]}]}", Iap.class);

        // The SKUs of product "pack" (p1, p2) come first, then those of subscription "monthly"
        // (s1). "none" is not premium and has no ids.
        assertEquals(java.util.Arrays.asList("p1", "p2", "s1"), iap.getAndroidPremiumSkus());
        // Only s1 is listed; the empty "none" subscription adds nothing.
        assertArrayEquals(new String[]{"s1"}, iap.getAndroidSubscriptions());
        // Only p1 is marked consumable in the Android products; s1 is a subscription id.
        assertTrue(iap.isConsumable("p1"));
        assertFalse(iap.isConsumable("s1"));
    }

    @Test
    public void errorResponseIsReadFromTheErrorBodyOrIsNull() {
        ErrorResponse response = ErrorResponse.Companion.fromRetrofitError(httpError("{\"errors\":{\"email\":\"not_available\"}}"));
        assertEquals(Collections.singletonMap("email", "not_available"), response.getErrors());

        // A body that is not JSON yields null rather than an exception.
        assertNull(ErrorResponse.Companion.fromRetrofitError(httpError("<html>Bad gateway</html>")));
    }

    /**
     * Builds a 400 RetrofitError carrying the given body. It uses a converter on the same Gson, so
     * the body is read with the same naming rules.
     */
    private RetrofitError httpError(String body) {
        Response response = new Response("https://h/api", 400, "Bad Request", Collections.<Header>emptyList(),
                new TypedByteArray("application/json", body.getBytes(StandardCharsets.UTF_8)));
        return RetrofitError.httpError("https://h/api", response, new GsonConverter(gson), Object.class);
    }
}
