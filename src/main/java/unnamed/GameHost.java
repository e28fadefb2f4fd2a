package unnamed;

import android.app.Activity;

import com.syvetor.business.view.FeedAdContainerView;

/** The page that hosts the Cocos game: what the game's bridge needs from it. */
public interface GameHost {

    /**
     * The activity of the page hosting the game, for bridge calls that need an Activity.
     */
    Activity getActivity();

    /** The layer over the game that holds the feed ads the game places. */
    FeedAdContainerView getContainer();

    /** Runs the task on the thread the game's scripts run on. */
    void runOnGameThread(Runnable task);

    /** Whether back presses go to the game instead of the page. */
    void enableOnBackPressed(boolean takeOverBackPressed);

    /** Whether the page's resume and pause are sent to the game. */
    void callbackWhenResumAndPause(boolean callbackWhenResumAndPause);
}
