/*
 * Builds the debug page's route group from one edit item whose adapter supplies the title,
 * prefills the route last opened, and opens each new entry through RouteNavigator, reporting back
 * whether the entry was taken.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.business.utils.RouteNavigator;
import com.syvetor.main.R;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;

/** The debug page's route group: an input that opens the page of the route (router path or uri) typed in. */
class DebugCreateRoute {

    /**
     * Kept on this instance between calls, so a route typed once is offered again as the default
     * the next time the group is built; it starts empty.
     */
    private String lastRoute = "";

    DebugModel getDebugModel(Activity activity) {
        DebugModelItem routeItem = new DebugModelItemEditFac().createItem(
                new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
                    @Override
                    public String showTitle() {
                        return activity.getString(R.string.debug_route_title);
                    }

                    @Override
                    public String defaultValue() {
                        return lastRoute;
                    }

                    @Override
                    public boolean onChangeValue(Context context, String route) {
                        // TextUtils.isEmpty also covers null, so an empty or null entry is refused
                        // with false and leaves lastRoute unchanged.
                        if (TextUtils.isEmpty(route)) {
                            return false;
                        }
                        // Saved before navigating, so the route is remembered even if navigate
                        // throws.
                        lastRoute = route;
                        RouteNavigator.navigate(route, context);
                        return true;
                    }
                });
        return DebugModel.newDebugModel(activity, activity.getString(R.string.debug_route_group))
                .appendItem(routeItem);
    }
}
