// Stand-in for the host platform (kd.bos): the bill store, kept in memory.
// It loads whole bills, whatever fields are asked for.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    /**
     * Saved bills by entity name and id; SaveServiceHelper writes them.
     */
    public static final Map<String, Map<Long, DynamicObject>> BILLS = new LinkedHashMap<>();

    /**
     * Copies of the bills that pass every filter, so a change lasts only once it is saved.
     */
    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        List<DynamicObject> result = new ArrayList<>();
        for (DynamicObject bill : BILLS.getOrDefault(entityName, Collections.emptyMap()).values()) {
            boolean match = true;
            for (QFilter filter : filters) {
                match &= filter.test(bill);
            }
            if (match) {
                result.add(bill.copy());
            }
        }
        return result.toArray(new DynamicObject[0]);
    }
}
