/*
 * Drives VipgiftRefreshRecyclerView inside a Robolectric activity and checks what the user would
 * see. setUp builds the view in code with a no-more hint attribute and records every refresh and
 * load-more callback in two lists. Tests give it items through a BRVAH adapter and pull it with
 * synthetic touch events dispatched to the view. They also scroll its inner RecyclerView, then
 * check the header, empty view and footer. idle drains the main looper so posted layout and
 * callbacks run before each assertion.
 */
package com.syvetor.business.view.refreshlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvetor.business.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The refresh list: pull to refresh with its header's states, load more at the end, the empty view, the no-more-data hint. */
@RunWith(RobolectricTestRunner.class)
public class VipgiftRefreshRecyclerViewTest {

    private Activity activity;
    private VipgiftRefreshRecyclerView list;
    /**
     * Each listener receives the layout that fired, so a list's size counts calls and its entries
     * show which layout called.
     */
    private final List<VipgiftRefreshLayout> refreshed = new ArrayList<>();
    private final List<VipgiftRefreshLayout> loadedMore = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new VipgiftRefreshRecyclerView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.common_no_more_hint, "That is all").build());
        // The view is built in code rather than inflated, so its finish-inflate step is run here
        // by hand, before the listeners are attached.
        list.onFinishInflate();
        list.setOnVipgiftRefreshListener(refreshed::add);
        list.setOnVipgiftLoadMoreListener(loadedMore::add);
        activity.setContentView(list);
    }

    @Test
    public void pullPastTheHeaderRefreshesAndTheHeaderShowsEachState() {
        VipgiftRefreshStyleTwoLevelHeaderView header = new VipgiftRefreshStyleTwoLevelHeaderView(activity);
        header.setArrowEnabled(true);
        list.setRefreshHeader(header);
        showItems(1);
        View content = header.findViewById(R.id.bussiness_swipe_to_refresh_heard_animator);
        View arrow = header.findViewById(R.id.bussiness_swipe_to_refresh_heard_animator_arrow);
        View progress = header.findViewById(R.id.bussiness_swipe_to_refresh_heard_animator_progress);

        // Touches stay at x 100. Moving from y 10 to 60 is a 50-pixel pull that shows the header
        // with its progress view. Moving on to y 200, a 190-pixel pull, swaps progress for the
        // arrow, yet no refresh fires until release.
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 60);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        touch(MotionEvent.ACTION_MOVE, 200);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(refreshed.isEmpty());

        // Releasing at 200 fires exactly one refresh, and the header switches from arrow to
        // progress while refreshing. finishRefresh then hides the header content.
        touch(MotionEvent.ACTION_UP, 200);
        assertEquals(1, refreshed.size());
        assertEquals(list, refreshed.get(0));
        assertEquals(View.GONE, arrow.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());

        list.finishRefresh();
        assertEquals(View.GONE, content.getVisibility());
    }

    @Test
    public void pullReleasedShortOfTheHeaderDoesNotRefresh() {
        showItems(1);
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 60);
        // A 50-pixel pull released in place fires no refresh and returns the RecyclerView's
        // translation to 0.
        touch(MotionEvent.ACTION_UP, 60);
        assertTrue(refreshed.isEmpty());
        assertEquals(0f, list.getRecyclerView().getTranslationY(), 0f);
    }

    @Test
    public void reachingTheEndOfTheListLoadsMore() {
        showItems(30);
        assertTrue(loadedMore.isEmpty());

        // Position 30 lies past the last item, index 29, so scrolling there exposes the end of the
        // list. After idling, exactly one load-more call has happened and the loading view shows.
        list.getRecyclerView().scrollToPosition(30);
        idle();
        assertEquals(1, loadedMore.size());
        assertEquals(list, loadedMore.get(0));
        assertTrue(list.findViewById(R.id.load_more_loading_view).isShown());
    }

    @Test
    public void anEmptyListShowsTheEmptyViewLoadingWhileItRefreshes() {
        showItems(0);
        TextView hint = list.findViewById(R.id.refresh_empty_hint);
        assertTrue(hint.isShown());
        assertEquals(activity.getString(R.string.refresh_empty), hint.getText().toString());

        // The refresh listener is checked without idling, so autoRefresh must call it directly.
        // While refreshing, the empty view shows its loading state, and finishRefresh returns it
        // to the hint.
        list.autoRefresh();
        assertEquals(1, refreshed.size());
        assertTrue(list.findViewById(R.id.refresh_empty_loading).isShown());
        list.finishRefresh();
        assertTrue(hint.isShown());
    }

    @Test
    public void noMoreDataShowsTheFootersHint() {
        showItems(2);
        // The footer's end view shows the text given by the attribute in setUp, not a default, and
        // hides the loading view.
        list.showNoMoreData();
        idle();
        TextView end = list.findViewById(R.id.load_more_load_end_view);
        assertTrue(end.isShown());
        assertEquals("That is all", end.getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.load_more_loading_view).getVisibility());
    }

    private void showItems(int count) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add("item " + i);
        }
        list.setAdapter(new ItemAdapter(items));
        // A new adapter is set on each call, and the looper is idled so the list lays out its
        // items before assertions.
        idle();
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and meta state is 0. The event is recycled after
        // dispatch because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle() {
        // Several passes let work posted while an earlier pass runs also complete.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A list of texts, with BRVAH's load-more module (the list's adapters opt in to it). */
    private static class ItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {

        ItemAdapter(List<String> items) {
            // The platform's one-text layout is used, with each string set on its text1 view.
            super(android.R.layout.simple_list_item_1, items);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            holder.setText(android.R.id.text1, item);
        }
    }
}
