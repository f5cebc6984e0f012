/*
 * Runs as a distributed-transaction service that inverts the freeze parameter's plan-to-entries
 * map into one JSON object and leaves it in an in-process cache under the parameter's cacheId.
 */
package kd.qmc.qcnp.business.helper.datasource.freezeservice;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import kd.bos.cache.CacheFactory;
import kd.bos.kdtx.common.DtxService;
import kd.bos.kdtx.common.Param;
import kd.qmc.qcnp.business.helper.datasource.freezeservice.dtxmodel.FreezeParam;

/**
 * @Description: 分布式事务服务，库存冻结
 */
public class DtxFreezeService implements DtxService {

    /**
     * 把处理的分录id(文本) -> 检验计划id放入本地缓存qmc_region/qcnp，键为参数的cacheId
     */
    @Override
    public void execute(Param param){
        // Any other Param type fails here with ClassCastException.
        FreezeParam freezeParam = (FreezeParam) param;
        JSONObject resObj = new JSONObject();
        for(Map.Entry<Long, List<Long>> entry : freezeParam.getFreezeParamMap().entrySet()){
            for(Long entryId : entry.getValue()){
                // An entry id listed under two plans ends up with whichever plan the map yields
                // last.
                resObj.put(String.valueOf(entryId), entry.getKey());
            }
        }
        CacheFactory.getCommonCacheFactory()
                .$getOrCreateLocalMemoryCache("qmc_region", "qcnp")
                .put(freezeParam.cacheId, resObj);
    }
}
