// Stand-in for cn.tongdun.android.shell.TDOption (Tongdun anti-fraud SDK, not served): the options FMAgent.init takes.
package cn.tongdun.android.shell;

import cn.tongdun.android.shell.inter.FMCallback;

/** The options made by {@link FMAgent.Builder}. */
public class TDOption {

    final boolean production;
    final boolean installPackageList;
    final boolean sensor;
    final FMCallback callback;

    TDOption(boolean production, boolean installPackageList, boolean sensor, FMCallback callback) {
        this.production = production;
        this.installPackageList = installPackageList;
        this.sensor = sensor;
        this.callback = callback;
    }
}
