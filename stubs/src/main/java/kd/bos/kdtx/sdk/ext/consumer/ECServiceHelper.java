// Stand-in for the host platform (kd.bos): runs an app's distributed-transaction service in the
// calling thread.
package kd.bos.kdtx.sdk.ext.consumer;

import java.util.ServiceLoader;

import kd.bos.kdtx.common.DtxService;
import kd.bos.kdtx.common.Param;

public class ECServiceHelper {

    /**
     * Runs the service whose class is named serviceName and lies under the package
     * kd.&lt;cloudId&gt;.&lt;appId&gt;; throws when there is none.
     */
    public static void execute(String eventNumber, Object businessKey, String cloudId, String appId,
            String serviceName, Param param) {
        String appPackage = "kd." + cloudId + "." + appId + ".";
        for (DtxService service : ServiceLoader.load(DtxService.class)) {
            Class<?> type = service.getClass();
            if (type.getSimpleName().equals(serviceName) && type.getName().startsWith(appPackage)) {
                service.execute(param);
                return;
            }
        }
        throw new IllegalStateException("No service " + serviceName + " in " + cloudId + "." + appId);
    }
}
