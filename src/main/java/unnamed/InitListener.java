package unnamed;

/** Told whether the device id (CDID) was got at start-up, with the id. */
public interface InitListener {

    /**
     * success says whether cdid holds a device id that was got.
     */
    void onResult(boolean success, String cdid);
}
