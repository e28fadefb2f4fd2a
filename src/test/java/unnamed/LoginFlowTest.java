/*
 * Drives LoginFlowManager's dialogs under Robolectric against a MockWebServer on the port of the
 * vipgift.server system property, covering account login, real-name registration, logout and the
 * tourist time limit. setUp starts the server, initialises AdCoreHelper and LoginSupport, and
 * builds a BaseActivity before any dialog opens. Each test then fills fields by resource id,
 * clicks a button, and polls a Recorder through DeviceIdsTest.waitFor. Answers from the answers
 * queue are served in order and only to the root path, so server.getRequestCount shows how many
 * requests the flow made. The kept login lives in PrefsManager, which tearDown resets, and is read
 * back through LoginManager.getLoginState.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.syvetor.business.activity.BaseActivity;
import com.telmeno.core.R;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.adcore.core.AdCoreParams;
import com.telmeno.core.support.api.ExitHandler;
import com.telmeno.core.support.api.LoginManager;
import com.telmeno.core.support.api.LoginStateListener;
import com.telmeno.core.support.net.decode.GameAccountLoginResponse;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.URI;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private final MockWebServer server = new MockWebServer();
    /** The game account server's answers, in order; its login and registration go to the base URL (hidden paths). */
    private final Queue<MockResponse> answers = new ConcurrentLinkedQueue<>();
    private Activity activity;

    /** Records what the login flow tells its listener. */
    static class Recorder implements LoginStateListener {
        /**
         * The fields are volatile because callbacks may arrive off the test thread; each stays
         * null until its callback fires, which is what the tests poll for.
         */
        volatile GameAccountLoginResponse success;
        volatile String failure;
        volatile Boolean registered;

        @Override
        public void onLoginSuccess(GameAccountLoginResponse response) {
            success = response;
        }

        @Override
        public void onLoginFailed(String message) {
            // A null message is stored as an empty string, so a failure still shows up as a
            // non-null value.
            failure = message == null ? "" : message;
        }

        @Override
        public void onRegistered() {
            registered = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Queued answers go only to requests for the root path; any other path, or a request after
        // the queue is empty, gets a 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse answer = "/".equals(request.getPath()) ? answers.poll() : null;
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        // Binds to the port of the vipgift.server URL so the app's configured address reaches this
        // server; if the property is unset, URI.create throws on null.
        server.start(InetAddress.getByName("127.0.0.1"), URI.create(System.getProperty("vipgift.server")).getPort());
        AdCoreHelper.init(RuntimeEnvironment.getApplication(), AdCoreParams.builder().build());
        // what the app does once the user agreed: the login support starts
        com.telmeno.core.support.api.LoginSupport.getInstance().init(RuntimeEnvironment.getApplication());
        // setup() moves the activity through create, start and resume before any dialog is shown.
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // PrefsManager keeps one store for the whole JVM: the app's own logout empties it
        PrefsManager.getInstance().resetDefaults();
        // Shutdown frees the fixed port so the next setUp can bind it again.
        server.shutdown();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * Returns the error text only while the error view is visible, so null means no error is on
     * screen.
     */
    private static String errorOf(Dialog dialog, int id) {
        TextView error = dialog.findViewById(id);
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }

    /**
     * The assertion below shows that setting the callback opens the login dialog. The helper then
     * fills a valid account, password and ticked agreement, so each test changes only what it
     * checks.
     */
    private static Dialog openLogin(LoginFlowManager flow, Recorder recorder) {
        flow.setCallback(recorder);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        type(dialog, R.id.account_login_account, "player1");
        type(dialog, R.id.account_login_password, "secret");
        ((CheckBox) dialog.findViewById(R.id.account_login_agree)).setChecked(true);
        return dialog;
    }

    @Test
    public void aGameAccountLogsInThroughTheServerAndIsKept() throws Exception {
        // Minimal successful body: token, device id, adult flag and a play-hour limit of 0.
        answers.add(new MockResponse().setBody("{\"token\":\"tok-1\",\"deviceId\":\"dev-1\",\"isAdult\":true,\"juvenilesPlayGameMaxHour\":0}"));
        Recorder recorder = new Recorder();
        Dialog dialog = openLogin(new LoginFlowManager(), recorder);

        dialog.findViewById(R.id.account_login_submit).performClick();

        GameAccountLoginResponse response = DeviceIdsTest.waitFor(() -> recorder.success);
        assertNotNull(response);
        assertEquals("tok-1", response.getToken());
        assertFalse(dialog.isShowing());
        // Exactly one request, the login itself.
        assertEquals(1, server.getRequestCount());
        assertTrue(PrefsManager.getInstance().isLoggedIn());
        // 2 is the same state that saveLogin produces in the logout test below.
        assertEquals(2, LoginManager.getInstance().getLoginState());
    }

    @Test
    public void theServersErrorReachesTheLoginDialog() throws Exception {
        // HTTP 500 with no body.
        answers.add(new MockResponse().setResponseCode(500));
        Recorder recorder = new Recorder();
        Dialog dialog = openLogin(new LoginFlowManager(), recorder);

        dialog.findViewById(R.id.account_login_submit).performClick();

        assertNotNull(DeviceIdsTest.waitFor(() -> recorder.failure));
        // After the failure the dialog is still showing, and no login is kept.
        assertTrue(dialog.isShowing());
        // the server's error carries no message of its own: the dialog shows the login failure
        assertEquals(activity.getString(R.string.account_login_failed), errorOf(dialog, R.id.account_login_error));
        assertFalse(PrefsManager.getInstance().isLoggedIn());
    }

    @Test
    public void theLoginDialogRefusesEmptyInputAndAnUnacceptedAgreement() {
        Dialog dialog = openLogin(new LoginFlowManager(), new Recorder());
        ((CheckBox) dialog.findViewById(R.id.account_login_agree)).setChecked(false);
        dialog.findViewById(R.id.account_login_submit).performClick();
        assertEquals(activity.getString(R.string.account_login_agree_first), errorOf(dialog, R.id.account_login_error));

        ((CheckBox) dialog.findViewById(R.id.account_login_agree)).setChecked(true);
        // Second submit: agreement ticked but an empty password; the empty-input error replaces
        // the agreement error.
        type(dialog, R.id.account_login_password, "");
        dialog.findViewById(R.id.account_login_submit).performClick();
        assertEquals(activity.getString(R.string.account_login_empty), errorOf(dialog, R.id.account_login_error));
        // Neither refused submit reaches the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void theRealNameRegistrationRefusesEmptyOrBadInputAndSendsGoodInput() throws Exception {
        answers.add(new MockResponse().setBody("{}"));
        Recorder recorder = new Recorder();
        LoginFlowManager flow = new LoginFlowManager();
        // Registration is observed through addListener, and the dialog comes from showLoginDialog
        // instead of setCallback.
        flow.addListener(recorder);
        flow.showLoginDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.account_realname_agree)).setChecked(true);

        // With every field empty, the general input error is shown.
        dialog.findViewById(R.id.account_realname_submit).performClick();
        assertEquals(activity.getString(R.string.account_realname_input_error), errorOf(dialog, R.id.account_realname_error));

        type(dialog, R.id.account_realname_name, "Zhang San");
        // A three-character id fails the length check, even though every other field is filled and
        // both passwords match.
        type(dialog, R.id.account_realname_id, "123");
        type(dialog, R.id.account_realname_account, "player1");
        type(dialog, R.id.account_realname_password, "secret");
        type(dialog, R.id.account_realname_password_confirm, "secret");
        dialog.findViewById(R.id.account_realname_submit).performClick();
        assertEquals(activity.getString(R.string.account_id_length), errorOf(dialog, R.id.account_realname_error));
        assertEquals(0, server.getRequestCount());

        // An 18-character id passes, so the form is sent and the queued {} answer is taken as a
        // completed registration.
        type(dialog, R.id.account_realname_id, "11010519491231002X");
        dialog.findViewById(R.id.account_realname_submit).performClick();

        assertNotNull(DeviceIdsTest.waitFor(() -> recorder.registered));
        assertEquals(1, server.getRequestCount());
        assertFalse(dialog.isShowing());
        // registered: back to the login dialog
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.account_login_submit));
    }

    @Test
    public void loggingOutForgetsTheKeptLogin() {
        // Stores a login directly, without the server, so only the logout path is exercised.
        PrefsManager.getInstance().saveLogin("player1", "tok-1", "dev-1", 0, true);
        assertEquals(2, LoginManager.getInstance().getLoginState());
        AtomicBoolean confirmed = new AtomicBoolean();

        // The positive button of the action dialog confirms; the runnable passed in must run and
        // the kept login must be cleared.
        new LoginFlowManager().showActionDialog(() -> confirmed.set(true));
        ShadowDialog.getLatestDialog().findViewById(R.id.account_dialog_positive).performClick();

        assertTrue(confirmed.get());
        assertFalse(PrefsManager.getInstance().isLoggedIn());
        // 0 after logout, compared with the 2 seen while logged in.
        assertEquals(0, LoginManager.getInstance().getLoginState());
    }

    @Test
    public void whenATouristsTimeIsUpExitingRunsTheExitAction() {
        // The previous exit handler is saved here and restored in finally, since LoginManager's
        // instance outlives this test.
        ExitHandler previous = LoginManager.getInstance().getCallback();
        AtomicBoolean exited = new AtomicBoolean();
        LoginManager.getInstance().setCallback(() -> exited.set(true));
        try {
            // what the usage check asks of the plan when a tourist played too long
            new LoginFlowManager().onUsageLimitReached();
            // The time-up dialog is the latest one shown; its message is compared with the
            // resource string.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.account_timeup_message),
                    ((TextView) dialog.findViewById(R.id.account_dialog_message)).getText().toString());

            // The negative button runs the installed ExitHandler and closes the dialog.
            dialog.findViewById(R.id.account_dialog_negative).performClick();

            assertTrue(exited.get());
            assertFalse(dialog.isShowing());
        } finally {
            LoginManager.getInstance().setCallback(previous);
        }
    }
}
