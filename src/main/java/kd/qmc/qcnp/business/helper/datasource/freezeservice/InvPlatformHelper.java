/*
 * Writes a freeze outcome back onto inspection plans: entries whose id is a key of the result map
 * take the given status, and the plans are then saved.
 */
package kd.qmc.qcnp.business.helper.datasource.freezeservice;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * @Description: 库存冻结结果回写检验计划
 */
public class InvPlatformHelper {

    /**
     * 更新检验计划分录的冻结状态
     * @param planObjArr 检验计划
     * @param resMap 已处理的分录id(文本) -> 检验计划id
     * @param status 冻结状态
     */
    public static void updateFreezeStatus(DynamicObject[] planObjArr, Map<String, Object> resMap, String status){
        for(DynamicObject plan : planObjArr){
            for(DynamicObject entry : plan.getDynamicObjectCollection("materialentry")){
                // Keys must be the id's decimal text; a Long key never matches, and map values are
                // ignored.
                if(resMap.containsKey(String.valueOf(entry.getLong("id")))){
                    entry.set("invfrezstatus", status);
                }
            }
        }
        SaveServiceHelper.save(planObjArr);
    }
}
