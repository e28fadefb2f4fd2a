/*
 * Tests the account service reached through ServiceHub under Robolectric. A user record is written
 * as JSON into the cache preferences, keyed by AccountInfo's class name, and the service is then
 * expected to read it back as user info, account id and user id. Other tests save tokens, fetch
 * user info with no server answering, and try a weixinLogin. Because UserInfoManager keeps one
 * instance, each test resets it afterwards so that no test sees the user another one stored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.utils.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {

    @After
    public void forgetUser() {
        // UserInfoManager keeps one instance, with the user it read, for the whole JVM
        UserInfoManager.resetInstance();
    }

    private static IAccountService account() {
        // Each call goes back through ServiceHub, so the tests always use the service instance
        // that the hub holds.
        return ServiceHub.getInstance().getAccountService();
    }

    private static void storeUser(String json) {
        PreferenceStore cache = PreferenceStore.getCachePreferences(RuntimeEnvironment.getApplication());
        // The key is AccountInfo's class name, the same key the service is expected to read the
        // user record from.
        cache.putString(AccountInfo.class.getName(), json);
        cache.commit2();
    }

    @Test
    public void theSavedSessionIsTheToken() {
        account().saveToken("session-1");

        // The token is expected to be read back exactly as it was saved.
        assertEquals("session-1", account().getToken());

        // a new login's session replaces the one read before
        account().saveToken("session-2");
        assertEquals("session-2", account().getToken());
    }

    @Test
    public void theStoredUserIsGiven() {
        storeUser("{\"accountId\":\"acc-7\",\"userId\":\"user-7\"}");

        // The JSON fields accountId and userId are expected on the user info object and through
        // the service's own getters.
        assertEquals("user-7", account().getUserInfo().userId);
        assertEquals("acc-7", account().getAccountId());
        assertEquals("user-7", account().getUserId());
    }

    @Test
    public void aFailedFetchKeepsTheStoredUser() throws Exception {
        storeUser("{\"accountId\":\"acc-7\",\"userId\":\"user-7\"}");
        AtomicReference<String> error = new AtomicReference<>();
        List<AccountInfo> fetched = new ArrayList<>();

        // no server answers on the base URL: the fetch fails
        account().fetchUserInfo(new UserInfoListener() {
            @Override
            public void onSuccess(AccountInfo info) {
                fetched.add(info);
            }

            @Override
            public void onFailure(String msg) {
                // A null message becomes an empty string, so the error reference turns non-null on
                // any failure, which the wait on error::get relies on.
                error.set(msg == null ? "" : msg);
            }
        });
        assertNotNull(DeviceIdsTest.waitFor(error::get));

        // After the failure, onSuccess must never have run, and the user read from the cache must
        // still be there.
        assertEquals(0, fetched.size());
        assertEquals("user-7", account().getUserInfo().userId);
    }

    @Test
    public void weChatLoginWithoutWeChatEndsNotLoggedIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> messages = new ArrayList<>();
        List<LoginResult> results = new ArrayList<>();

        account().weixinLogin(activity, new AppCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onMessage(String msg) {
                messages.add(msg);
            }

            @Override
            public void onResult(LoginResult result) {
                results.add(result);
            }
        });
        // The main looper is run before the checks, so callbacks posted during the login have
        // taken place.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one message and no result are expected, and no user must have been stored.
        assertEquals(1, messages.size());
        assertEquals(0, results.size());
        assertNull(account().getUserInfo());
    }
}
