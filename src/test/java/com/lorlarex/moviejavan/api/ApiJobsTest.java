/*
 * Calls each Retrofit service interface of the app against a BackendServer that TestServer starts
 * before every test and that is stopped after it, then checks the parsed response models. Most
 * calls go through ApiClient.createFallbackClient; home content and TV channels use
 * ApiClient.createApiClient, and one config call goes through RetrofitClient.buildRetrofit.
 * Several tests first sign up a user and reuse the returned user id in later calls, and the
 * subscription test also reuses its phone number. The expected counts and titles are the data the
 * server returns for these requests.
 */
package com.lorlarex.moviejavan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorlarex.moviejavan.AppConfig;
import com.lorlarex.moviejavan.TestServer;
import com.lorlarex.moviejavan.api.model.ConfigResponse;
import com.lorlarex.moviejavan.api.model.DeactivateResponse;
import com.lorlarex.moviejavan.api.model.PackageList;
import com.lorlarex.moviejavan.api.model.PaymentResponse;
import com.lorlarex.moviejavan.api.model.SearchResponse;
import com.lorlarex.moviejavan.api.model.SectionItem;
import com.lorlarex.moviejavan.api.model.SubscriptionHistory;
import com.lorlarex.moviejavan.api.model.User;
import com.lorlarex.moviejavan.api.service.AdvancedSearchService;
import com.lorlarex.moviejavan.api.service.ConfigService;
import com.lorlarex.moviejavan.api.service.DeactivateAccountService;
import com.lorlarex.moviejavan.api.service.HomeContentService;
import com.lorlarex.moviejavan.api.service.LoginService;
import com.lorlarex.moviejavan.api.service.PackageService;
import com.lorlarex.moviejavan.api.service.SearchService;
import com.lorlarex.moviejavan.api.service.SignupService;
import com.lorlarex.moviejavan.api.service.SubscriptionService;
import com.lorlarex.moviejavan.api.service.TvChannelService;
import com.lorlarex.moviejavan.api.service.UpdateProfileService;
import com.lorlarex.moviejavan.model.HomeData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The app's Retrofit calls against the back-end stand-in, through ApiClient and RetrofitClient.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiJobsTest {

    /**
     * Most calls send this key; the config test shows that a different key gets HTTP 401.
     */
    private static final String KEY = AppConfig.movieApiKey;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        TestServer.start(context);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static <T> T api(Class<T> service) {
        return ApiClient.createFallbackClient().create(service);
    }

    /**
     * Returns the parsed body, which Retrofit leaves null on a non-2xx reply, so a failed signup
     * shows up as a NullPointerException in the caller.
     */
    private static User signup(String email, String password, String name, String phone) throws IOException {
        return api(SignupService.class).signup(KEY, email, password, name, phone).execute().body();
    }

    @Test
    public void loginChecksThePassword() throws IOException {
        // The demo account is already on the server before any signup.
        User user = api(LoginService.class).login(KEY, "demo@example.com", "demo1234").execute().body();
        assertEquals("success", user.getStatus());
        assertEquals("Demo User", user.getName());
        assertNotNull(user.getToken());

        // A wrong password still gets a parsed body, so the refusal comes as a 2xx reply with
        // status "error" and no token.
        User refused = api(LoginService.class).login(KEY, "demo@example.com", "wrong").execute().body();
        assertEquals("error", refused.getStatus());
        assertNull(refused.getToken());
    }

    @Test
    public void signupStoresANewUserAndRefusesATakenEmail() throws IOException {
        User created = signup("new@example.com", "pw1", "New", "989121234567");
        assertEquals("success", created.getStatus());
        assertEquals("989121234567", created.getPhone());
        // Logging in with the new password shows that the account was stored.
        assertEquals("success", api(LoginService.class).login(KEY, "new@example.com", "pw1").execute().body().getStatus());

        User taken = signup("demo@example.com", "pw2", "Other", "989127654321");
        assertEquals("error", taken.getStatus());
        // The reason for the refusal comes in the data field.
        assertEquals("email already exists", taken.getData());
    }

    @Test
    public void deactivateNeedsThePasswordAndEndsLogin() throws IOException {
        // The empty phone is accepted; only the user id is needed afterwards.
        String id = signup("gone@example.com", "pw", "Gone", "").getUserId();
        DeactivateAccountService service = api(DeactivateAccountService.class);

        // This service takes the key last, after the user id, password and reason.
        assertEquals("error", service.deactivateAccount(id, "bad", "r", KEY).execute().body().getStatus());
        DeactivateResponse done = service.deactivateAccount(id, "pw", "moving on", KEY).execute().body();
        assertEquals("success", done.getStatus());
        // After deactivation the same credentials no longer log in.
        assertEquals("error", api(LoginService.class).login(KEY, "gone@example.com", "pw").execute().body().getStatus());
    }

    @Test
    public void updateProfileStoresNameEmailPasswordAndImage() throws IOException {
        String id = signup("old@example.com", "pw", "Old", "").getUserId();
        MediaType text = MediaType.parse("text/plain");
        byte[] image = {1, 2, 3, 4};
        // The photo is sent as a multipart part named "photo", holding four bytes with the JPEG
        // media type.
        MultipartBody.Part file = MultipartBody.Part.createFormData("photo", "me.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), image));

        // Each text field is its own plain-text request body; the reply is read as raw text, and
        // the assert message prints it on failure.
        String reply = api(UpdateProfileService.class).updateProfile(RequestBody.create(text, id),
                RequestBody.create(text, "Renamed"), RequestBody.create(text, "renamed@example.com"),
                RequestBody.create(text, "pw2"), RequestBody.create(text, KEY), file).execute().body().string();
        assertTrue(reply, reply.contains("\"success\""));

        // Logging in with the new email and password shows that the update stored both.
        User user = api(LoginService.class).login(KEY, "renamed@example.com", "pw2").execute().body();
        assertEquals("Renamed", user.getName());
        // Fetching the image URL with a plain OkHttpClient must return the four bytes sent above.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(user.getImageUrl()).build())
                .execute().body().bytes();
        assertEquals(4, served.length);
    }

    @Test
    public void homeContentListsNewestFirst() throws IOException {
        // Home content is fetched through createApiClient, not the fallback client.
        HomeData home = ApiClient.createApiClient().create(HomeContentService.class)
                .getHomeContent(KEY, "1", "IR").execute().body();
        assertEquals(5, home.getLatestMovies().size());
        // The newest movie comes first in the list.
        assertEquals("Harbor Lights", home.getLatestMovies().get(0).getTitle());
        assertEquals(3, home.getAllGenre().size());
    }

    @Test
    public void searchAndAdvancedSearchFilter() throws IOException {
        SearchResponse found = api(SearchService.class).search(KEY, "harbor").execute().body();
        assertEquals(2, found.getMovies().size());
        // A query with no match yields an empty list, not null.
        assertEquals(0, api(SearchService.class).search(KEY, "zzz").execute().body().getMovies().size());

        AdvancedSearchService advanced = api(AdvancedSearchService.class);
        // movies titled "harbor", released 2020..2025, IMDb 7..10, genre Drama (2)
        SearchResponse narrowed = advanced.advancedSearch(KEY, "harbor", "movietvseries", 2025, 2020, 0, 2, 0, 10, 7)
                .execute().body();
        // Only video "105" passes every filter.
        assertEquals(1, narrowed.getMovies().size());
        assertEquals("105", narrowed.getMovies().get(0).getVideosId());
        assertEquals(0, narrowed.getTvChannels().size());
        // Changing the genre argument from 2 to 3 leaves no movie titled harbor.
        assertEquals(0, advanced.advancedSearch(KEY, "harbor", "movie", 0, 0, 0, 3, 0, 0, 0)
                .execute().body().getMovies().size());
        // An empty query with type "live" and 2 as the third numeric argument returns one channel.
        assertEquals(1, advanced.advancedSearch(KEY, "", "live", 0, 0, 2, 0, 0, 0, 0)
                .execute().body().getTvChannels().size());
    }

    @Test
    public void subscriptionIsUnpaidUntilAPlanIsActivated() throws IOException {
        String id = signup("sub@example.com", "pw", "Sub", "989121112233").getUserId();
        SubscriptionService service = api(SubscriptionService.class);

        // A new account starts inactive, with no active subscriptions.
        assertEquals("inactive", service.getSubscriptionStatus(KEY, id).execute().body().getStatus());
        assertEquals(0, service.getSubscriptionHistory(KEY, id).execute().body().getActiveSubscriptions().size());

        // Plans are activated by phone number, which is why this signup passes one.
        BackendServer.activatePlan("989121112233");
        PaymentResponse status = service.getSubscriptionStatus(KEY, id).execute().body();
        assertEquals("active", status.getStatus());
        assertEquals("Monthly", status.getPlanName());
        SubscriptionHistory history = service.getSubscriptionHistory(KEY, id).execute().body();
        assertEquals(1, history.getActiveSubscriptions().size());
        // The new plan counts as active, and nothing is listed as past.
        assertEquals(0, history.getPastSubscriptions().size());
    }

    @Test
    public void packagesAreListedByCountry() throws IOException {
        PackageList iran = api(PackageService.class).getPackages(KEY, "IR").execute().body();
        // The plans depend on the country code: two for IR and one for US.
        assertEquals(2, iran.getPlans().size());
        assertEquals("30", iran.getPlans().get(0).getPeriod());
        assertEquals(1, api(PackageService.class).getPackages(KEY, "US").execute().body().getPlans().size());
    }

    @Test
    public void configCarriesSettingsListsAndUpdateNotice() throws IOException {
        ConfigResponse config = api(ConfigService.class).getConfig(KEY, "1", "IR").execute().body();
        assertEquals("1", config.getAdsConfig().getDownloadMoviePaid());
        assertEquals("36", config.getUpdateInfo().getVersionCode());
        assertEquals(3, config.getGenres().size());
        assertEquals("Sports", config.getLiveTvCategories().get(1).getName());
        assertEquals("", config.getAppConfig().getCloudHash());

        // RetrofitClient's base is the api server, which takes the same calls
        assertEquals("36", RetrofitClient.buildRetrofit().create(ConfigService.class)
                .getConfig(KEY, "1", "IR").execute().body().getUpdateInfo().getVersionCode());
        // a wrong key is refused
        assertEquals(401, api(ConfigService.class).getConfig("bad", "1", "IR").execute().code());
    }

    @Test
    public void tvChannelsComeInSections() throws IOException {
        // TV channels are fetched with the alternate key from AppConfig, not with KEY.
        List<SectionItem> sections = ApiClient.createApiClient().create(TvChannelService.class)
                .getTvChannels(AppConfig.getAlternateApiKey()).execute().body();
        assertEquals(2, sections.size());
        assertEquals("News", sections.get(0).getTitle());
        // The second channel of the first section is checked by its title.
        assertEquals("World Report", sections.get(0).getItems().get(1).getTitle());
    }
}
