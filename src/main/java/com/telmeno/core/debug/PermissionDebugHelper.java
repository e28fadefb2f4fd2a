/*
 * Opens the in-app debug panel after one runtime permission is granted. requestPermission hands
 * the request to PermissionUtils with a full-screen theme and asks again after any rationale. When
 * the permission is granted, it builds six pages, registers them with DebugTools and shows them.
 * Four pages only launch tools (log menu, debug menu, report and ad-source menu); the device-info
 * page comes from DebugModelFactory and one more page from IdDebugModelFactory. When the
 * permission is denied, only a toast is shown.
 */
package com.telmeno.core.debug;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.syvetor.base.utils.ToastUtils2;
import com.telmeno.core.debugtools.DebugTools;
import com.telmeno.core.debugtools.model.DebugModel;

import java.util.List;

/**
 * Holds the activity that every page and tool created here is bound to.
 */
public class PermissionDebugHelper {
    /**
     * Null until the first grant; each later grant replaces it with a newly built panel.
     */
    private com.telmeno.core.debugtools.DebugToolsBuilder debugToolsBuilder;
    private final Activity activity;

    public PermissionDebugHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The request is asynchronous, so this method returns before the outcome is known, and the
     * panel appears later from onGranted.
     */
    public void requestPermission() {
        long currentTimeMillis = System.currentTimeMillis();
        PermissionUtils.permission(StringDecoder.decode(new byte[0], new byte[0])).rationale(PermissionDebugHelper::retryRequest).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> list) {
                long currentTimeMillis2 = System.currentTimeMillis();
                // Both pages are rebuilt on every grant, so the values they read at build time are
                // current as of that moment.
                DebugModel deviceInfoModel = DebugModelFactory.buildDebugModel(activity);
                DebugModel menuModel = IdDebugModelFactory.createDebugModel(activity);
                // The order of the addDebugModel calls sets the page order: log launcher, device
                // info, the IdDebugModelFactory page, debug menu, report, then ad-source menu. The
                // lambdas run only when their page is opened.
                PermissionDebugHelper.this.debugToolsBuilder = DebugTools.with(AdCoreHelper.getApplication()).addDebugModel(DebugModel.newDebugModel(activity, StringDecoder.decode(new byte[0], new byte[0]), () -> openFourthTool())).addDebugModel(deviceInfoModel).addDebugModel(menuModel).addDebugModel(DebugModel.newDebugModel(activity, StringDecoder.decode(new byte[0], new byte[0]), () -> openThirdTool())).addDebugModel(DebugModel.newDebugModel(activity, StringDecoder.decode(new byte[0], new byte[0]), () -> openSecondTool())).addDebugModel(DebugModel.newDebugModel(activity, StringDecoder.decode(new byte[0], new byte[0]), () -> openFirstTool()));
                PermissionDebugHelper.this.debugToolsBuilder.show();
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1693896837310L) {
                    System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }

            // A new LogDebugMenu is created on every call, so no menu state carries over between
            // openings.
            private void openFourthTool() {
                long currentTimeMillis = System.currentTimeMillis();
                new LogDebugMenu(activity).showLogMenu();
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis3 > 1693896837310L) {
                    System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }

            private void openThirdTool() {
                long currentTimeMillis = System.currentTimeMillis();
                // A fresh DebugMenu is created for each call; its show2 entry point is used.
                new DebugMenu(activity).show2();
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis3 > 1693896837310L) {
                    System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }

            private void openSecondTool() {
                long currentTimeMillis = System.currentTimeMillis();
                // Each call creates and shows a new DebugReport bound to the same activity.
                new DebugReport(activity).show();
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis3 > 1693896837310L) {
                    System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }

            private void openFirstTool() {
                long currentTimeMillis = System.currentTimeMillis();
                // Each call creates and shows a new AdSourceDebugMenu.
                new AdSourceDebugMenu(activity).showAdSourceMenu();
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis3 > 1693896837310L) {
                    System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }

            @Override
            public void onDenied(List<String> list, List<String> list2) {
                long currentTimeMillis2 = System.currentTimeMillis();
                ToastUtils2.showToast(activity, StringDecoder.decode(new byte[0], new byte[0]));
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1693896837310L) {
                    System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }
        }).theme(ScreenUtils::setFullScreen).request();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1693896837310L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    // After the rationale is shown, always ask for the permission again.
    private static void retryRequest(UtilsTransActivity utilsTransActivity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        long currentTimeMillis = System.currentTimeMillis();
        shouldRequest.again(true);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1693896837310L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }
}
