/*
 * Freezes and unfreezes inventory for inspection-plan material entries through a distributed event
 * service, then writes the resulting freeze status back onto the plans. getDynamicObjects loads
 * the plans keyed by the request map. freezeInv and unfreezeInv narrow the requested entries
 * through getDealMap and run the service in a new transaction. They then consume a JSON result
 * that the service leaves in a local memory cache under the parameter's cacheId. Freezing selects
 * entries that are not yet frozen, have a blank checkcomstatus and a scheme that allows freezing;
 * unfreezing selects entries whose freeze status is "A".
 */
package kd.qmc.qcnp.business.helper.datasource.freezeservice;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.LocalMemoryCache;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.exception.KDBizException;
import kd.bos.kdtx.sdk.ext.consumer.ECServiceHelper;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.qmc.qcnp.business.helper.datasource.freezeservice.dtxmodel.FreezeParam;

/**
 * @Description: 分布式事物ececutor类，用于分布式库存冻结逻辑(冻结、解冻)
 */

public class QcnpFreezeServiceHelper {

    /**
     * getDealMap compares against these flags to choose which per-entry selection rule applies.
     */
    private static final String FREEZE = "freeze";
    private static final String UNFREEZE = "unfreeze";

    /**
     * 冻结库存
     * @param paraMap 需要冻结的库存id
     * @param planObjArr 检验计划
     */
    public void freezeInv(Map<Long, List<Long>> paraMap, DynamicObject[] planObjArr){
        // An empty request returns before any service call, cache read or reload.
        if(paraMap.isEmpty()){
            return;
        }
        // The true argument only matters on the unfreeze path, so it has no effect here.
        Map<Long, List<Long>> mapList = this.getDealMap(paraMap, planObjArr, FREEZE, true);
        FreezeParam freezeParam = new FreezeParam();
        freezeParam.setFreezeParamMap(mapList);
        // requiresNew opens a separate transaction. On any exception it is marked for rollback,
        // and a localized KDBizException replaces the original, which is not attached as the
        // cause.
        try(TXHandle txHandle = TX.requiresNew()){
            try{
                //冻结不允许部分成功
                ECServiceHelper.execute("qcnp_event_freeze", null, "qmc",
                    "qcnp", "DtxFreezeService", freezeParam);
            }catch (Exception ex){
                txHandle.markRollback();
                String finStr = ResManager.loadKDString("库存冻结失败。",
                    "QcnpFreezeServiceHelper_1", "qmc-qcnp-business");
                throw new KDBizException(finStr);
            }
        }
        // The result is read from the shared "qmc_region"/"qcnp" cache and removed straight away,
        // so it is consumed once. If nothing is found, the plans keep their current statuses.
        LocalMemoryCache localcache = CacheFactory
                .getCommonCacheFactory()
                .$getOrCreateLocalMemoryCache("qmc_region", "qcnp");
        String id = freezeParam.cacheId;
        JSONObject jsonObject  = (JSONObject)localcache.get(id);
        localcache.remove(id);
        if(Objects.isNull(jsonObject)){
            return;
        }
        // Fresh copies are reloaded rather than reusing planObjArr, and only for plans that had at
        // least one selected entry.
        DynamicObject[] objCol = BusinessDataServiceHelper.load("qcnp_invinspectplan",
                "id,name,billno,materialentry.id,materialentry.seq,materialentry.invfrezstatus",
                new QFilter[]{new QFilter("id", "in",mapList.keySet())});
        // "A" is the status getNeedToUnfreezeInvId looks for. Unfreeze writes "", which is the
        // status getNeedToFreezeInvId requires.
        InvPlatformHelper.updateFreezeStatus(objCol, jsonObject, "A");
    }

    /**
     * 解冻库存
     * @param paraMap 需要解冻的库存id
     * @param planObjArr 检验计划
     */
    public void unfreezeInv(Map<Long, List<Long>> paraMap, DynamicObject[] planObjArr, boolean validCheckComstatus){
        if(paraMap.isEmpty()){
            return;
        }
        // When validCheckComstatus is false, entries are unfrozen without looking at
        // checkcomstatus.
        Map<Long, List<Long>> mapList = this.getDealMap(paraMap, planObjArr, UNFREEZE, validCheckComstatus);
        FreezeParam freezeParam = new FreezeParam();
        freezeParam.setFreezeParamMap(mapList);
        // The service runs the same way as the freeze path, in its own transaction, with any
        // failure rolled back and rethrown.
        try(TXHandle txHandle = TX.requiresNew()){
            try{
                //解冻不允许部分成功
                ECServiceHelper.execute("qcnp_event_unfreeze", null, "qmc",
                    "qcnp", "DtxUnFreezeService", freezeParam);
            }catch (Exception ex){
                txHandle.markRollback();
                String finStr = ResManager.loadKDString("库存冻结失败。",
                    "QcnpFreezeServiceHelper_1", "qmc-qcnp-business");
                throw new KDBizException(finStr);
            }
        }
        LocalMemoryCache localcache = CacheFactory
                .getCommonCacheFactory()
                .$getOrCreateLocalMemoryCache("qmc_region", "qcnp");
        String id = freezeParam.cacheId;
        JSONObject jsonObject  = (JSONObject)localcache.get(id);
        localcache.remove(id);
        if(Objects.isNull(jsonObject)){
            return;
        }
        DynamicObject[] objCol = BusinessDataServiceHelper.load("qcnp_invinspectplan",
                "id,name,billno,materialentry.id,materialentry.seq,materialentry.invfrezstatus",
                new QFilter[]{new QFilter("id", "in",mapList.keySet())});
        // The blank status written here is the value getNeedToFreezeInvId requires, so these
        // entries can be frozen again later.
        InvPlatformHelper.updateFreezeStatus(objCol, jsonObject, "");
    }

    /**
     * 获取流程处理map
     */
    private Map<Long, List<Long>> getDealMap(Map<Long, List<Long>> paraMap, DynamicObject[] planObjArr, String flag, boolean validCheckComstatus){
        // Builds a map from plan id to selected entry ids, leaving out plans with no selected
        // entry. Example: plan 10 with entries 1, 2 and 3, and a request of {10:[1,3]}. When
        // freezing, if entry 1 is eligible and entry 3 already has status "A", the result is
        // {10:[1]}.
        Map<Long, List<Long>> returnMap = new HashMap<>(16);
        for(DynamicObject obj : planObjArr){
            List<Long> idList = new ArrayList<>();
            DynamicObjectCollection entryCol = obj.getDynamicObjectCollection("materialentry");
            Long id = obj.getLong("id");
            // Each plan in planObjArr is expected to have a list here. Entries not in the list are
            // skipped whatever their status.
            List<Long> entryIdList = paraMap.get(id);
            for(DynamicObject entry : entryCol){
                Long entryId = entry.getLong("id");
                if(!entryIdList.contains(entryId)){
                    continue;
                }
                if(FREEZE.equals(flag)){
                    this.getNeedToFreezeInvId(idList,entry);
                }
                if(UNFREEZE.equals(flag)){
                    this.getNeedToUnfreezeInvId(idList,entry, validCheckComstatus);
                }
            }
            if(!idList.isEmpty()){
                returnMap.put(id, idList);
            }
        }
        return returnMap;
    }

    /**
     * 按检验计划id加载检验计划
     */
    public DynamicObject[] getDynamicObjects(Map<Long, List<Long>> paraMap){
        // An empty request returns null rather than an empty array, so callers must check before
        // passing the result on.
        if(paraMap.isEmpty()){
            return null;
        }
        Set<Long> mainIdSet = new HashSet<>(16);
        for(Map.Entry<Long, List<Long>> entry : paraMap.entrySet()){
            mainIdSet.add(entry.getKey());
        }
        // These fields include materialentry.execcasenum, the execution scheme whose
        // inspectfreezeinv flag the freeze rule reads, and the two status fields that both
        // selection rules test.
        DynamicObject[] planObjArr = BusinessDataServiceHelper.load("qcnp_invinspectplan", "id, materialentry.id, materialentry.invfrezstatus" +
                " , materialentry.scsystem, materialentry.checkcomstatus, materialentry.nowinvid, materialentry.execcasenum" +
                ",baseqty, " +
                "bcheckcomqty, checkcomqty, qualifbaseqty, unqualifbaseqty, inspresult, invmodqtybase, subentryentity.id", new QFilter[]{new QFilter("id", "in", mainIdSet)});
        return planObjArr;
    }

    /**
     * 冻结库存，获取需要冻结的库存id
     */
    private void getNeedToFreezeInvId(List<Long> idList, DynamicObject entry){
        DynamicObject execSchem = entry.getDynamicObject("execcasenum");
        // An entry without an execution scheme is never frozen.
        if(Objects.isNull(execSchem)){
            return;
        }
        // All three conditions must hold for the entry to be frozen: a blank freeze status (not
        // already frozen), a blank checkcomstatus, and a scheme with inspectfreezeinv enabled.
        if(!"".equals(entry.getString("invfrezstatus")) ||
                !"".equals(entry.getString("checkcomstatus")) ||
                !execSchem.getBoolean("inspectfreezeinv")){
            return;
        }
        Long id = entry.getLong("id");
        idList.add(id);
    }

    /**
     * 解冻库存，获取需要解冻的库存id
     */
    private void getNeedToUnfreezeInvId(List<Long> idList, DynamicObject entry, boolean validCheckComstatus){
        // With the check on, checkcomstatus must also be "A". In every case the freeze status
        // itself must be "A".
        if(validCheckComstatus && !"A".equals(entry.getString("checkcomstatus"))){
            return;
        }
        if(!"A".equals(entry.getString("invfrezstatus"))){
            return;
        }
        Long id = entry.getLong("id");
        idList.add(id);
    }

}
