/*
 * Stand-in for the platform class.
 */
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

/**
 * 业务数据读取
 */
public class BusinessDataServiceHelper {
    public static final Map<String, Map<Object, DynamicObject>> STORE = new HashMap<>();

    public static DynamicObject newDynamicObject(String entityName) { return new DynamicObject(entityName); }
    public static DynamicObject loadSingle(Object pk, String entityName) { return loadSingle(entityName, new QFilter[]{new QFilter("id", "=", pk)}); }

    public static DynamicObject loadSingle(String entityName, QFilter[] filters) {
        DynamicObject[] objects = load(entityName, filters);
        return objects.length == 0 ? null : objects[0];
    }

    public static DynamicObject[] load(String entityName, QFilter[] filters) {
        // Reads only an in-memory map filled by SaveServiceHelper, not the database the platform
        // queries.
        return STORE.getOrDefault(entityName, new HashMap<>()).values().stream()
                .filter(object -> Arrays.stream(filters).allMatch(filter -> filter.test(object))).toArray(DynamicObject[]::new);
    }
}
