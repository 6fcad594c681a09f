/*
 * Stand-in for the platform class.
 */
package kd.bos.orm.query;

import java.util.Collection;
import java.util.Collections;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 查询条件
 */
public class QFilter {
    private final String property;
    private final Collection<?> values;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        // Operators other than "in" act as equality here, unlike the platform's fuller set.
        this.values = "in".equals(cp) ? (Collection<?>) value : Collections.singletonList(value);
    }

    public boolean test(DynamicObject object) {
        return values.stream().anyMatch(value -> String.valueOf(value).equals(String.valueOf(object.get(property))));
    }
}
