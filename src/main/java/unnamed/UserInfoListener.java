package unnamed;

/** Told the user info fetched from the server, or why the fetch failed. */
public interface UserInfoListener {

    void onSuccess(AccountInfo accountInfo);

    void onFailure(String message);

    /**
     * These only forward, so implementers override onSuccess and onFailure.
     */
    default void onUserInfo(AccountInfo accountInfo) {
        onSuccess(accountInfo);
    }

    default void onError(String message) {
        onFailure(message);
    }
}
