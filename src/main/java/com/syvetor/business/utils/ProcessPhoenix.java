package com.syvetor.business.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Process;

import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;

public final class ProcessPhoenix extends Activity {
  private static final String restartIntentKey = StringDecoder.decode(new byte[]{}, new byte[]{});

  /**
   * Restart the app.
   *
   * @param context App Context or Activity Context
   */
  public static void restart(Context context) {
    relaunchApp(context, buildRestartIntent(context));
  }

  /**
   * Restart the app with an customized {@link Intent}
   *
   * @param context App context or Activity Context
   * @param intent intent to launch app
   */
  public static void relaunchApp(Context context, Intent intent) {
    final Intent processPhoenixIntent = new Intent(context, ProcessPhoenix.class);

    processPhoenixIntent.setFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    processPhoenixIntent.putExtra(restartIntentKey, intent);
    context.startActivity(processPhoenixIntent);

    if (context instanceof Activity) {
      ((Activity) context).finish();
    }

    Process.killProcess(Process.myPid());
  }

  private static Intent buildRestartIntent(Context context) {
    final Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addCategory(StringDecoder.decode(new byte[]{}, new byte[]{}));
    String defaultPackage = context.getPackageName();
    PackageManager pm = context.getPackageManager();

    final List<ResolveInfo> resInfos = pm.queryIntentActivities(intent, 0);
    for (ResolveInfo resInfo : resInfos) {
      final ActivityInfo componentInfo = resInfo.activityInfo;
        if (componentInfo.packageName.equals(defaultPackage)) {
          intent.setComponent(new ComponentName(defaultPackage, componentInfo.name));
          return intent;
        }
    }

    throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}) + defaultPackage + StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent().getParcelableExtra(restartIntentKey);
    startActivity(intent);

    // Kill itself, as well as the process for which it was created
    finish();

    Process.killProcess(Process.myPid());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
      PushAutoTrackHelper.onNewIntent(this, intent);
  }
}
