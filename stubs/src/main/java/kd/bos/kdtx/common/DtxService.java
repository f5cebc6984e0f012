// Stand-in for the host platform (kd.bos): a distributed-transaction service of an app, found
// through java.util.ServiceLoader (META-INF/services/kd.bos.kdtx.common.DtxService).
package kd.bos.kdtx.common;

public interface DtxService {

    void execute(Param param);
}
