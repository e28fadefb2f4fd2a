/*
 * Callback contract with start, text-message and LoginResult notifications, plus a shared TAG
 * constant.
 */
package unnamed;

public interface AppCallback {

    public static final String TAG = com.syvetor.vipgift.d.a(new byte[]{},
            new byte[]{});

    public void onStart();

    public void onMessage(String msg);

    public void onResult(LoginResult result);
}
