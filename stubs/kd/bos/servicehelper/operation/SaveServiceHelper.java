/*
 * Stand-in for the platform class.
 */
package kd.bos.servicehelper.operation;

import java.util.LinkedHashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 业务数据保存
 */
public class SaveServiceHelper {
    private static long lastId;

    public static void save(DynamicObject[] objects) {
        for (DynamicObject object : objects) {
            if (object.getPkValue() == null) {
                object.set("id", ++lastId);
            }
            // Stores in memory here, whereas the platform writes to the database.
            BusinessDataServiceHelper.STORE.computeIfAbsent(object.getEntityName(), name -> new LinkedHashMap<>()).put(object.getPkValue(), object);
        }
    }
}
