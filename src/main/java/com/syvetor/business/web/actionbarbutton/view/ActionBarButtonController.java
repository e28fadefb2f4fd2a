/*
 * Turns a list of action-bar buttons into views inside a LinearLayout and, when one is tapped,
 * runs that button's script in the bound web view. For a plain list, each button gets its own
 * inflated view tagged with its position, and its click handler calls onButtonClick directly. For
 * a "more" list, a single overflow view opens a dropdown window that is given this controller as
 * its callback. bind must run before any click, because onButtonClick reads the list, web view and
 * container that bind stored. release drops those references.
 */
package com.syvetor.business.web.actionbarbutton.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvetor.business.R;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.web.WebViewHelper;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonBean;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonList;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ActionBarButtonController implements ActionBarButtonCallback {
    public Context context;
    public ActionBarButtonList buttonList;
    private BaseWebView webView;
    /**
     * Created on the first more-type bind and reused by later binds. release sets it to null, so
     * the next more-type bind makes a fresh window.
     */
    private ActionBarButtonWindow window;
    private LinearLayout container;

    public ActionBarButtonController(Context context) {
        this.context = context;
    }

    /**
     * Stores the list, container and web view for later clicks, so the listeners and onButtonClick
     * always see what the most recent bind supplied.
     */
    public void bind(ActionBarButtonList list, LinearLayout container, BaseWebView webView) {
        this.buttonList = list;
        this.webView = webView;
        this.container = container;
        // Clearing first means a repeated bind replaces the previous buttons instead of adding a
        // second set.
        container.removeAllViews();

        final LayoutInflater inflater = LayoutInflater.from(context);
        if (!list.isMoreType()) {
            int index = 0;
            for (final ActionBarButtonBean bean : list.getButtons()) {
                // Inflated with no parent, so the layout attributes on the XML root are not
                // applied, and addView gives the view the container's default layout parameters.
                final RelativeLayout buttonLayout = (RelativeLayout) inflater.inflate(R.layout.webview_action_bar_button, null);
                container.addView(buttonLayout);

                // type 0: icon only, type 1: text only, otherwise icon with text
                if (bean.getType() == 0) {
                    Glide.with(buttonLayout.getContext()).load(bean.getSrc()).into(((ImageView) buttonLayout.findViewById(R.id.icon)));
                    buttonLayout.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                } else if (bean.getType() == 1) {
                    ((TextView) buttonLayout.findViewById(R.id.text)).setText(bean.getSrc());
                    buttonLayout.findViewById(R.id.text).setVisibility(View.VISIBLE);
                } else {
                    // In the mixed type, getSrc still feeds the icon, while the label comes from
                    // getText and goes into text2, not into the text view that type 1 uses.
                    Glide.with(buttonLayout.getContext()).load(bean.getSrc()).into(((ImageView) buttonLayout.findViewById(R.id.icon)));
                    buttonLayout.findViewById(R.id.icon).setVisibility(View.VISIBLE);

                    ((TextView) buttonLayout.findViewById(R.id.text2)).setText(bean.getText());
                    buttonLayout.findViewById(R.id.text2).setVisibility(View.VISIBLE);
                }

                if (bean.hasRedPoint()) {
                    buttonLayout.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
                }

                // The tag is the button's position in getButtons, because index rises in loop
                // order: the third button gets tag 2. The listener reads the tag back from the
                // clicked view to find its bean.
                buttonLayout.setTag(index++);
                buttonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        onButtonClick(index);

                        // The field holds the same list this bind received. The red point is
                        // cleared only after onButtonClick has already run the script.
                        ActionBarButtonBean bean = buttonList.getButtons().get(index);
                        if (bean.hasRedPoint()) {
                            bean.clearRedPoint();
                            v.findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            final RelativeLayout buttonLayout = (RelativeLayout) inflater.inflate(R.layout.webview_action_bar_button_more, null);
            container.addView(buttonLayout);

            if (list.hasRedpoint()) {
                buttonLayout.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
            }

            if (window == null) {
                window = new ActionBarButtonWindow(context);
            }
            // Rebound on every bind, so the dropdown lists the current buttons and reports taps
            // back to this controller.
            window.bind(list.getButtons(), this);

            buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The x offset places the window to the left of the anchor, with its right
                    // edge 30% of the way across the anchor. A 300px window on a 100px anchor
                    // gives -300 + 30 = -270.
                    window.showAsDropDown(buttonLayout, -window.getWidth() + (int) (buttonLayout.getWidth() * 0.30f),
                            0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }


    }

    @Override
    public void onButtonClick(int i) {
        // Does nothing after release has cleared the web view.
        if (webView != null && buttonList.getButtons().get(i) != null) {
            ActionBarButtonBean bean = buttonList.getButtons().get(i);
            // A decoded prefix is placed before the button's script, and the combined string is
            // evaluated in the page.
            WebViewHelper.evaluateScript(webView, StringDecoder.decode(new byte[]{}, new byte[]{}) + bean.getJavascript());

            // 点击一次就去掉红点
            if (buttonList.isMoreType() && !buttonList.hasRedpoint()) {
                // Child 0 is the single overflow view that the more-type bind added. Its marker is
                // hidden only once the list reports no red point, so it stays visible while the
                // list still reports one.
                container.getChildAt(0).findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * After this, onButtonClick does nothing and the dropdown is released. A new bind is needed
     * before the controller works again.
     */
    public void release() {
        webView = null;
        container = null;
        if (window != null) {
            window.release();
            window = null;
        }
    }
}
