package unnamed;

/** Told the VIP gift info fetched from the server, or why the fetch failed. */
public interface VipGiftCallback {

    /**
     * Gets the parsed info; a failed fetch reaches onFailure with a message only.
     */
    void onSuccess(VipGiftInfo vipGiftInfo);

    void onFailure(String message);
}
