/*
 * Holds a transaction parameter: a map from Long keys to Long lists, plus a cache id stamped at
 * construction.
 */
package kd.qmc.qcnp.business.helper.datasource.freezeservice.dtxmodel;

import java.util.List;
import java.util.Map;

import kd.bos.kdtx.common.Param;

public class FreezeParam implements Param {

    /**
     * Null until setFreezeParamMap is called.
     */
    private Map<Long, List<Long>> freezeParamMap;

    public String cacheId;


    public FreezeParam() {
        // Instances built in the same millisecond share a cacheId.
        this.cacheId = String.format("qmc-qcnp-%s", System.currentTimeMillis());
    }


    public Map<Long, List<Long>> getFreezeParamMap() {
        return this.freezeParamMap;
    }

    public void setFreezeParamMap(Map<Long, List<Long>> freezeParamMap) {
        this.freezeParamMap = freezeParamMap;
    }


}
