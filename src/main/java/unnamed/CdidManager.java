/*
 * Gets a device id from the Main SDK, checks it, and passes it on to AdCoreHelper, the user
 * service and local prefs. init stops with a failed InitListener result when no app key is set;
 * otherwise it restores a saved id, configures Main and starts fetchQueryId. The callback,
 * onCdidReceived, rejects empty or all-zero ids, retries once, and then reports to the
 * InitListener. A changed id is set on AdCoreHelper at once but uploaded only when user info
 * exists; otherwise it waits in pendingCdid until flushPendingCdid. The id is saved only after an
 * upload succeeds, and these callbacks share fields without locking.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import com.android.volley.VolleyError;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.base.services.IUserService;

import org.json.JSONObject;

public class CdidManager
{
    /**
     * Set by init only after the app key check passes; the query, toast and prefs calls all use
     * it, so it stays null if init returned early.
     */
    private Context context;
    /**
     * Counts failed queries and is never reset, so over this instance's life at most one retry
     * happens.
     */
    private int retryCount = 0;
    private String pendingCdid;

    private volatile static CdidManager instance = null;

    public static CdidManager getInstance()
    {
        long startTime = System.currentTimeMillis();
        if (instance == null)
        {
            synchronized (CdidManager.class)
            {
                if (instance == null)
                {
                    instance = new CdidManager();
                }
            }
        }
        CdidManager _result = instance;
        long _dur = System.currentTimeMillis() - startTime;
        if (_dur > 1693896837341L) {
            System.out.println(_dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return _result;
    }

    public void init(Application application, final com.telmeno.core.adcore.core.AdCoreParams adcoreProxy)
    {
        long startTime = System.currentTimeMillis();
        String appKey = adcoreProxy.getShuzilmAppKey();
        // With no app key the listener gets false and a null id, and the method returns before
        // context is set or Main is touched, so no query ever starts.
        if (TextUtils.isEmpty(appKey))
        {
            InitListener initListener = adcoreProxy.getInitListener();
            if (initListener != null)
            {
                initListener.onResult(false, null);
            }
            LogUtils.w(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long _dur = System.currentTimeMillis() - startTime;
            if (_dur > 1693896837341L) {
                System.out.println(_dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        context = application;
        // Restoring the saved id first means getCdid has an answer before the query returns, and
        // applyCdid later treats a fetched id equal to it as unchanged, so that id is not uploaded
        // again.
        String cdid = new SharedPrefs(application, StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(cdid))
        {
            AdCoreHelper.setCdid(cdid);
        }
        Main.init(application, appKey);
        Main.setConfig(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Main.setConfig(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        fetchQueryId();
        long _dur = System.currentTimeMillis() - startTime;
        if (_dur > 1693896837341L) {
            System.out.println(_dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void fetchQueryId()
    {
        long startTime = System.currentTimeMillis();
        // The channel is passed as is, with no default fallback as in ApiClient2; the id arrives
        // later in onCdidReceived.
        Main.getQueryID(context, AdCoreHelper.getChannel(), null, 1, cdid -> onCdidReceived(cdid));
        long _dur = System.currentTimeMillis() - startTime;
        if (_dur > 1693896837341L) {
            System.out.println(_dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void onCdidReceived(String cdid)
    {
        long startTime = System.currentTimeMillis();
        // An id made only of zeros counts as a failure
        boolean success = false;
        if (!TextUtils.isEmpty(cdid))
        {
            // Trimming first means a blank id fails too: "000" and "  " leave success false, while
            // "0a0" passes at the a.
            char[] tmpChars = cdid.trim().toCharArray();
            for (char tmp : tmpChars)
            {
                if (tmp != '0')
                {
                    success = true;
                    break;
                }
            }
        }
        LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + cdid);
        if (!success)
        {
            String cause = StringDecoder.decode(new byte[]{}, new byte[]{});
            LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), cause);
            // The toast appears only when AdCoreHelper reports debug mode and the network is
            // connected; otherwise the failure is only logged.
            if (AdCoreHelper.isDebug() && NetworkUtils2.isNetworkConnected(context))
            {
                com.syvetor.base.utils.ToastUtils2.show(context, cause, true);
            }
            // Query once more before reporting the failure
            if (++retryCount <= 1)
            {
                // The first failure makes retryCount 1, so the query is repeated and the listener
                // is not called yet; the second makes it 2, so the failure falls through to the
                // listener.
                fetchQueryId();
                long _dur = System.currentTimeMillis() - startTime;
                if (_dur > 1693896837341L) {
                    System.out.println(_dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
        }
        else
        {
            LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            applyCdid(cdid);
        }
        // Reached on success, or on failure after the retry; the id reported is whatever
        // AdCoreHelper holds, which after a failure can still be the one restored in init.
        InitListener initListener = AdCoreHelper.getParams().getInitListener();
        if (initListener != null)
        {
            initListener.onResult(success, AdCoreHelper.getDeviceInfo().getCdid());
        }
        long _dur = System.currentTimeMillis() - startTime;
        if (_dur > 1693896837341L) {
            System.out.println(_dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void applyCdid(String cdid)
    {
        long startTime = System.currentTimeMillis();
        String oldCdid = AdCoreHelper.getDeviceInfo().getCdid();
        if (!cdid.equals(oldCdid))
        {
            // AdCoreHelper gets the new id before the user check, so the id is in use even while
            // its upload is deferred.
            AdCoreHelper.setCdid(cdid);
            IUserService userService = com.telmeno.core.base.services.ServiceManager.getService(IUserService.class);
            if (userService.getWxUserInfo() == null)
            {
                // No user yet: the upload waits for flushPendingCdid()
                pendingCdid = cdid;
                LogUtils.w(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                long _dur = System.currentTimeMillis() - startTime;
                if (_dur > 1693896837341L) {
                    System.out.println(_dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            uploadCdid(cdid);
        }
        else
        {
            LogUtils.w(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long _dur = System.currentTimeMillis() - startTime;
        if (_dur > 1693896837341L) {
            System.out.println(_dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void uploadCdid(final String cdid)
    {
        long startTime = System.currentTimeMillis();
        // The captured cdid, not the current AdCoreHelper value, is what onUserCdidUpdated stores,
        // so prefs hold exactly the id that was uploaded.
        com.telmeno.core.base.services.ServiceManager.getService(IUserService.class).updateUserCdid(cdid, new com.android.volley.Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response)
            {
                onUserCdidUpdated(cdid, response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            public void onErrorResponse(VolleyError error)
            {
                onCdidUploadError(error);
            }
        });
        long _dur = System.currentTimeMillis() - startTime;
        if (_dur > 1693896837341L) {
            System.out.println(_dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void onUserCdidUpdated(String cdid, JSONObject response)
    {
        long startTime = System.currentTimeMillis();
        SharedPrefs prefs = new SharedPrefs(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), cdid);
        LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long _dur = System.currentTimeMillis() - startTime;
        if (_dur > 1693896837341L) {
            System.out.println(_dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void onCdidUploadError(VolleyError error)
    {
        long startTime = System.currentTimeMillis();
        // The failure is only logged; nothing is retried, requeued or saved.
        LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + error.networkResponse);
        long _dur = System.currentTimeMillis() - startTime;
        if (_dur > 1693896837341L) {
            System.out.println(_dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void flushPendingCdid()
    {
        long startTime = System.currentTimeMillis();
        // Does nothing when no id is pending; the field is cleared right after the upload starts,
        // so a second call does not upload again, and a failed upload is not requeued.
        if (!TextUtils.isEmpty(pendingCdid))
        {
            uploadCdid(pendingCdid);
            pendingCdid = null;
        }
        long _dur = System.currentTimeMillis() - startTime;
        if (_dur > 1693896837341L) {
            System.out.println(_dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
