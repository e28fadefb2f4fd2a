/*
 * Tests the web page activity, the dialog web page activity and the page bridge under Robolectric,
 * with no network. Each test starts an activity with the URL extra and finds the web view inside
 * it. It then calls the web view's client callbacks by hand, or calls bridge methods with JSON, to
 * stand in for the page's events. It checks what the views show after each step, and what
 * ShadowWebView last loaded or evaluated. The views' state carries from one step to the next, so
 * the steps within a test run in order.
 */
package com.syvetor.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.business.view.QuanWebView;
import com.syvetor.business.web.BaseWebInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import wendu.dsbridge.DWebView;

/** A web page opens in its activity: title bar, web view, loading and error views, reload, close, the page's buttons. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * A loopback URL that nothing serves; loads are only recorded by ShadowWebView, so every page
     * event in these tests comes from the callbacks the test calls itself.
     */
    private static final String URL = "http://127.0.0.1:38517/page/index.html";

    @Test
    public void pageOpensLoadsFailsRetriesSetsButtonsAndCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class);
        intent.putExtra(CommonWebViewActivity.KEY_URL, URL);
        // setup() drives the activity through create, start and resume, so the fragment and views
        // are in place before the lookups below.
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        // The fragment is needed only to build the bridge, which takes the activity, the web view
        // and this page.
        CommonWebViewFragment page = (CommonWebViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.web_fragment_container);
        QuanWebView quanWebView = activity.findViewById(R.id.web_page);
        WebView webView = quanWebView.getWebView();
        // ShadowWebView holds the WebViewClient and WebChromeClient the page installed, and the
        // last URL and script the web view was given.
        ShadowWebView shadowWebView = shadowOf(webView);

        // the title and URL extras share a hidden key: the title bar shows what the extra holds
        assertEquals(URL, ((TextView) activity.findViewById(R.id.web_title_text)).getText().toString());
        assertEquals(URL, shadowWebView.getLastLoadedUrl());
        // No page callback has run yet, so the loading view must still be showing.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.page_loading).getVisibility());

        // the load fails: the error view takes the page's place; retry loads it again
        shadowWebView.getWebViewClient().onReceivedError(webView, -2, "host lookup", URL);
        shadowWebView.getWebViewClient().onPageFinished(webView, URL);
        View errorView = quanWebView.findViewById(R.id.no_data_view);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.page_loading).getVisibility());
        // Loading about:blank overwrites the last loaded URL, so the assertion after the retry can
        // only pass if the retry really loaded the page URL again.
        webView.loadUrl("about:blank");
        errorView.findViewById(R.id.error_retry).performClick();
        assertEquals(URL, shadowWebView.getLastLoadedUrl());
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.page_loading).getVisibility());

        // the page loads and says so
        shadowWebView.getWebViewClient().onPageFinished(webView, URL);
        // The cast needs QuanWebView's inner view to be a DWebView; the bridge is built directly
        // here instead of being reached from page script.
        BaseWebInterface bridge = new BaseWebInterface(activity, (DWebView) webView, page);
        // An empty JSON argument is enough, since hideLoadingPage is expected to swap the loading
        // view for the web view without reading any fields.
        bridge.hideLoadingPage(new JSONObject());
        assertEquals(View.GONE, activity.findViewById(R.id.page_loading).getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());

        // the page sets its title-bar buttons; a tap runs the button's script in the page
        bridge.setActionButtons(new JSONObject("{\"buttons\":[{\"type\":1,\"src\":\"Rules\",\"javascript\":\"showRules()\"},"
                + "{\"type\":1,\"src\":\"Share\",\"redPoint\":true,\"javascript\":\"share()\"}]}"));
        ViewGroup menu = activity.findViewById(R.id.web_title_menu_container);
        // One view per entry in the buttons array, in array order, so child 0 is the Rules button.
        assertEquals(2, menu.getChildCount());
        assertEquals("Rules", ((TextView) menu.getChildAt(0).findViewById(R.id.text)).getText().toString());
        View share = menu.getChildAt(1);
        // Only the Share entry sets redPoint, so its red point is expected to show.
        assertEquals(View.VISIBLE, share.findViewById(R.id.redpoint).getVisibility());
        share.performClick();
        // The queued main-looper tasks are run before the check, so the script may be posted for
        // later instead of being evaluated during the click.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("share()", shadowWebView.getLastEvaluatedJavascript());
        // After the tap the red point is INVISIBLE rather than GONE, so it still keeps its place
        // in the button's layout.
        assertEquals(View.INVISIBLE, share.findViewById(R.id.redpoint).getVisibility());

        // reload loads the page again; close ends the activity
        webView.loadUrl("about:blank");
        // The same about:blank step as above keeps the check below from passing on the URL loaded
        // earlier.
        bridge.reload(new JSONObject());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(URL, shadowWebView.getLastLoadedUrl());
        // Checked before close so that the assertion after close shows that close, and not an
        // earlier step, finished the activity.
        assertFalse(activity.isFinishing());
        bridge.close(new JSONObject());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buttonsSetAgainBehindTheMoreButtonAreTheOnesItsListShowsAndRuns() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class);
        intent.putExtra(CommonWebViewActivity.KEY_URL, URL);
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        CommonWebViewFragment page = (CommonWebViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.web_fragment_container);
        WebView webView = ((QuanWebView) activity.findViewById(R.id.web_page)).getWebView();
        BaseWebInterface bridge = new BaseWebInterface(activity, (DWebView) webView, page);

        // With moreType true the buttons are expected to sit behind a single title-bar button;
        // this first call sets only Rules.
        bridge.setActionButtons(new JSONObject("{\"moreType\":true,\"buttons\":[{\"type\":1,\"src\":\"Rules\",\"javascript\":\"showRules()\"}]}"));
        // The second call must replace the first set of buttons, not add to it: the popup below is
        // expected to list Share and Invite only.
        bridge.setActionButtons(new JSONObject("{\"moreType\":true,\"buttons\":[{\"type\":1,\"src\":\"Share\",\"javascript\":\"share()\"},"
                + "{\"type\":1,\"src\":\"Invite\",\"javascript\":\"invite()\"}]}"));
        ViewGroup menu = activity.findViewById(R.id.web_title_menu_container);
        // One child is the more button, even though two buttons were set.
        assertEquals(1, menu.getChildCount());
        menu.getChildAt(0).performClick();
        // The latest popup window in the application is the list that the tap on the more button
        // opened.
        PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) list.getContentView();
        assertEquals(2, rows.getChildCount());
        // Rows follow the order of the buttons array, so row 1 is Invite and its label is in
        // text2.
        assertEquals("Invite", ((TextView) rows.getChildAt(1).findViewById(R.id.text2)).getText().toString());
        rows.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a row is expected to evaluate that button's own script, not the first one's.
        assertEquals("invite()", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void dialogPageShowsAfterLoadingAndClosesFromItsButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonDialogWebViewActivity.class);
        intent.putExtra(CommonDialogWebViewActivity.KEY_URL, URL);
        CommonDialogWebViewActivity activity = Robolectric.buildActivity(CommonDialogWebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.dialog_webview);
        View close = activity.findViewById(R.id.dialog_webview_close_bt);

        // Both the web view and the close button start INVISIBLE, so the dialog shows nothing
        // until the page reports progress.
        assertEquals(View.INVISIBLE, webView.getVisibility());
        assertEquals(View.INVISIBLE, close.getVisibility());
        assertNotNull(shadowOf(webView).getWebChromeClient());

        // Progress 100 from the WebChromeClient is the only event that reveals the dialog here; no
        // WebViewClient callback is called.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_data_view).getVisibility());

        close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageWhoseRendererTheSystemKilledIsLoadedAgainInANewWebView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class);
        intent.putExtra(CommonWebViewActivity.KEY_URL, URL);
        QuanWebView quanWebView = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get()
                .findViewById(R.id.web_page);
        WebView webView = quanWebView.getWebView();
        // didCrash false is how the platform reports a renderer that the system killed, as opposed
        // to one that crashed.
        RenderProcessGoneDetail killed = new RenderProcessGoneDetail() {
            @Override
            public boolean didCrash() {
                return false;
            }

            @Override
            public int rendererPriorityAtExit() {
                return 0;
            }
        };

        // Returning true tells WebView that the app handled the lost renderer; the platform ends
        // the app if the client returns false.
        assertTrue(shadowOf(webView).getWebViewClient().onRenderProcessGone(webView, killed));
        // QuanWebView is expected to put a new WebView in place of the dead one and to load the
        // same URL in it.
        assertNotSame(webView, quanWebView.getWebView());
        assertEquals(URL, shadowOf(quanWebView.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void aLoadThatTimedOutAndLoadsOnRetryStaysShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class);
        intent.putExtra(CommonWebViewActivity.KEY_URL, URL);
        QuanWebView quanWebView = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get()
                .findViewById(R.id.web_page);
        WebView webView = quanWebView.getWebView();
        View errorView = quanWebView.findViewById(R.id.no_data_view);
        // With no page callback at all, 31 seconds of idle main-looper time must bring up the
        // error view, so any load timeout has to fall within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, errorView.getVisibility());

        errorView.findViewById(R.id.error_retry).performClick();
        // The retried load reports full progress and then its finish, as a page that loads would.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);
        // Idling past the timeout a second time checks that no timer left over from the failed or
        // retried load brings the error view back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());

        // the dialog page the same way
        intent = new Intent(RuntimeEnvironment.getApplication(), CommonDialogWebViewActivity.class);
        intent.putExtra(CommonDialogWebViewActivity.KEY_URL, URL);
        CommonDialogWebViewActivity dialog = Robolectric.buildActivity(CommonDialogWebViewActivity.class, intent).setup().get();
        WebView dialogWebView = dialog.findViewById(R.id.dialog_webview);
        View noDataView = dialog.findViewById(R.id.no_data_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, noDataView.getVisibility());

        noDataView.findViewById(R.id.error_retry).performClick();
        // The dialog page is revealed by progress 100 alone, so no onPageFinished call is made for
        // it.
        shadowOf(dialogWebView).getWebChromeClient().onProgressChanged(dialogWebView, 100);
        assertEquals(View.VISIBLE, dialogWebView.getVisibility());
        assertEquals(View.GONE, noDataView.getVisibility());
    }
}
