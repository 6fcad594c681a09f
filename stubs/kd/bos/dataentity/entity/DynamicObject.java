/*
 * Stand-in for the platform class.
 */
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 动态实体对象
 */
public class DynamicObject {
    private final String entityName;
    private final Map<String, Object> values = new HashMap<>();

    public DynamicObject(String entityName) { this.entityName = entityName; }
    public String getEntityName() { return entityName; }
    public Object get(String property) { return values.get(property); }
    public void set(String property, Object value) { values.put(property, value); }
    public boolean getBoolean(String property) { return Boolean.TRUE.equals(get(property)); }
    public String getString(String property) { return Objects.toString(get(property), null); }
    public Object getPkValue() { return get("id"); }
}
