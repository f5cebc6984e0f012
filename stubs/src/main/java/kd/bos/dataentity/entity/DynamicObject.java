// Stand-in for the host platform (kd.bos): a bill or entry row of named values, held in memory.
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

public class DynamicObject {

    private final String entityName;
    private final Map<String, Object> values = new HashMap<>();

    public DynamicObject(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    public Object get(String name) {
        return values.get(name);
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    /**
     * An unset number reads 0.
     */
    public long getLong(String name) {
        Object value = values.get(name);
        return value == null ? 0L : ((Number) value).longValue();
    }

    /**
     * An unset text reads "".
     */
    public String getString(String name) {
        Object value = values.get(name);
        return value == null ? "" : value.toString();
    }

    /**
     * An unset flag reads false.
     */
    public boolean getBoolean(String name) {
        return Boolean.TRUE.equals(values.get(name));
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) values.get(name);
    }

    /**
     * An unset entry reads as an empty collection, kept so that rows added to it stay.
     */
    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        return (DynamicObjectCollection) values.computeIfAbsent(name, key -> new DynamicObjectCollection());
    }

    /**
     * A deep copy, entries and referenced objects included.
     */
    public DynamicObject copy() {
        DynamicObject copy = new DynamicObject(entityName);
        values.forEach((name, value) -> copy.values.put(name, value instanceof DynamicObject
                ? ((DynamicObject) value).copy()
                : value instanceof DynamicObjectCollection ? ((DynamicObjectCollection) value).copy() : value));
        return copy;
    }
}
