package unnamed;

/** Told when the user taps retry in the no-network dialog. */
public interface NoNetworkDialogListener {

    /**
     * What a retry does is left to the listener.
     */
    void onRetry();
}
