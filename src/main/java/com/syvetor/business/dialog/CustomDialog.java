/*
 * Dialog that inflates its layout in the constructor, so callers and subclasses can reach its
 * views through contentView before it is shown. It also swallows exceptions thrown by show and
 * dismiss.
 */
package com.syvetor.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.syvetor.business.R;

import unnamed.ActivityProvider;
import unnamed.FileUtils;

public class CustomDialog extends Dialog {
    private int layoutId;
    protected View contentView;
    private boolean stopped;

    public CustomDialog(Activity context, int layoutId) {
        this(context, R.style.customDialog, layoutId);
    }

    public CustomDialog(Activity context, int theme, int layoutId) {
        super(context, theme);
        this.layoutId = layoutId;
        // Inflated without a parent, so the root view's layout params are not applied;
        // setContentView in onCreate attaches it.
        contentView = LayoutInflater.from(getContext()).inflate(this.layoutId, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    protected boolean isStopped() {
        return stopped;
    }

    @Override
    protected void onStop() {
        // Set here and never cleared in this class, so a dialog shown again after stopping still
        // reports stopped.
        stopped = true;
        super.onStop();
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void dismiss() {
        // Exceptions from dismissing are dropped silently.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void show() {
        try {
            // A failed show is passed to FileUtils.writeLog only when ActivityProvider.isEnabled()
            // is true; otherwise it is dropped.
            super.show();
        } catch (Exception e) {
            if (ActivityProvider.isEnabled()) {
                FileUtils.writeLog(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), e.getMessage());
            }
        }
    }
}
