/*
 * Demonstrates the freeze cycle end to end: two inspection plans are saved, loaded back through
 * QcnpFreezeServiceHelper, frozen and then released, and after each step every entry's freeze
 * status is printed on one line.
 */
package kd.qmc.qcnp.business.helper.datasource.freezeservice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * @Description: 示例：保存两张检验计划，冻结再解冻其分录库存，每步后打印各分录的冻结状态
 */
public class FreezeExample {

    public static void main(String[] args){
        DynamicObject execCase = new DynamicObject("execcasenum");
        execCase.set("inspectfreezeinv", true);
        // Entry 12 has no execution scheme and entry 22 already has check status "A", so going by
        // the rules the helper's tests check, only 11 and 21 should show "A" after freezing.
        SaveServiceHelper.save(new DynamicObject[]{
                plan(1001L, entry(11L, execCase, ""), entry(12L, null, "")),
                plan(1002L, entry(21L, execCase, ""), entry(22L, execCase, "A"))});
        Map<Long, List<Long>> paraMap = new HashMap<>(16);
        paraMap.put(1001L, Arrays.asList(11L, 12L));
        paraMap.put(1002L, Arrays.asList(21L, 22L));

        QcnpFreezeServiceHelper helper = new QcnpFreezeServiceHelper();
        DynamicObject[] planObjArr = helper.getDynamicObjects(paraMap);
        print("getDynamicObjects", planObjArr);
        helper.freezeInv(paraMap, planObjArr);
        // Reloaded so the next print shows the stored state rather than the array passed in.
        planObjArr = helper.getDynamicObjects(paraMap);
        print("freezeInv", planObjArr);
        // With false every listed entry is released whatever its check status, so the last line
        // shows every status empty again.
        helper.unfreezeInv(paraMap, planObjArr, false);
        print("unfreezeInv", helper.getDynamicObjects(paraMap));
    }

    private static DynamicObject plan(Long id, DynamicObject... entries){
        DynamicObject plan = new DynamicObject("qcnp_invinspectplan");
        plan.set("id", id);
        plan.getDynamicObjectCollection("materialentry").addAll(Arrays.asList(entries));
        return plan;
    }

    private static DynamicObject entry(Long id, DynamicObject execCase, String checkComStatus){
        DynamicObject entry = new DynamicObject("materialentry");
        entry.set("id", id);
        entry.set("execcasenum", execCase);
        entry.set("checkcomstatus", checkComStatus);
        return entry;
    }

    private static void print(String step, DynamicObject[] planObjArr){
        // Pads the step name to 18 characters so the entry columns line up; an unset status prints
        // as empty quotes.
        StringBuilder line = new StringBuilder(String.format("%-18s", step));
        for(DynamicObject plan : planObjArr){
            for(DynamicObject entry : plan.getDynamicObjectCollection("materialentry")){
                line.append(String.format(" %d/%d=\"%s\"", plan.getLong("id"), entry.getLong("id"),
                        entry.getString("invfrezstatus")));
            }
        }
        System.out.println(line);
    }
}
