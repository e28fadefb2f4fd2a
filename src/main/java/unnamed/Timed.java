package unnamed;

/** Something that times itself while its owner is in front: started on resume, stopped on pause. */
public interface Timed {

    void onResume();

    void startTiming();

    /**
     * onPause ends what onResume started.
     */
    void onPause();

    void stopTiming();
}
