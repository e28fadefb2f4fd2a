package unnamed;

/** A login callback to extend: a result is a success, a message a failure, onStart the user's cancel. */
public class DefaultLoginListener implements AppCallback {

    @Override
    public void onStart() {
        // onStart is taken as the user's cancel, not as the login starting.
        onCancel();
    }

    @Override
    public void onMessage(String msg) {
        onFailure(msg);
    }

    @Override
    public void onResult(LoginResult result) {
        onSuccess(result);
    }

    public void onSuccess(LoginResult result) {
    }

    public void onFailure(String msg) {
    }

    public void onCancel() {
    }
}
