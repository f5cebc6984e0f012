// Stand-in for the host platform (kd.bos): saves bills into the in-memory store.
package kd.bos.servicehelper.operation;

import java.util.LinkedHashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class SaveServiceHelper {

    public static void save(DynamicObject[] dataEntities) {
        for (DynamicObject bill : dataEntities) {
            BusinessDataServiceHelper.BILLS.computeIfAbsent(bill.getEntityName(), key -> new LinkedHashMap<>())
                    .put(bill.getLong("id"), bill.copy());
        }
    }
}
