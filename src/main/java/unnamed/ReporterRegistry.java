/*
 * Shared registry that fans each ad loader event out to a fixed list of six tasks and forwards
 * their results to DeviceActivateHelper.sendBehavior under each task's code. dispatch calls report
 * and refreshAll calls refresh on every task. Each call is submitted separately to CachedExecutor,
 * so the tasks run independently and list order is only the order of submission.
 */
package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

public class ReporterRegistry implements AdReportDispatcher {

    /**
     * The holder class is initialised on the first getInstance call, so the registry and its tasks
     * are built once and lazily, relying on the JVM's guarantee for class initialisation.
     */
    private static class InstanceHolder {
        private static final ReporterRegistry INSTANCE = new ReporterRegistry();
    }

    public static ReporterRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private final List<AdLoaderTask> reporters = new ArrayList<>();

    /**
     * The list is filled only here and is not changed afterwards.
     */
    private ReporterRegistry() {
        reporters.add(EcpmAccumulator.getInstance());
        reporters.add(new EcpmArpuTracker());
        reporters.add(new PositionTypeReporter());
        reporters.add(new EcpmAdListener());
        reporters.add(new CountingAdListener());
        reporters.add(new ShowCountTracker());
    }

    @Override
    public void dispatch(AdLoader adLoader) {
        // A null loader is dropped before any task is scheduled.
        if (adLoader == null) {
            return;
        }
        for (AdLoaderTask task : reporters) {
            CachedExecutor.execute(() -> dispatchTo(task, adLoader));
        }
    }

    private void dispatchTo(AdLoaderTask task, AdLoader adLoader) {
        task.report(adLoader, new AdLoaderTask.Callback2() {
            @Override
            public void onResult(String data) {
                com.telmeno.core.deviceActivate.DeviceActivateHelper.getInstance().sendBehavior(task.getCode(), data);
            }
        });
    }

    @Override
    public void refreshAll() {
        for (AdLoaderTask task : reporters) {
            CachedExecutor.execute(() -> refreshOne(task));
        }
    }

    private void refreshOne(AdLoaderTask task) {
        task.refresh(new AdLoaderTask.Callback2() {
            @Override
            public void onResult(String data) {
                com.telmeno.core.deviceActivate.DeviceActivateHelper.getInstance().sendBehavior(task.getCode(), data);
            }
        });
    }
}
