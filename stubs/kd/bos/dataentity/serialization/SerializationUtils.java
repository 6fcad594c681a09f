/*
 * Stand-in for the platform class.
 */
package kd.bos.dataentity.serialization;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.JSONWriter;

/**
 * 序列化工具
 */
public class SerializationUtils {

    public static String toJsonString(Object value) {
        return JSON.toJSONString(value, JSONWriter.Feature.FieldBased, JSONWriter.Feature.WriteNonStringKeyAsString);
    }

    public static <T> T fromJsonString(String json, Class<T> type) { return JSON.parseObject(json, type, JSONReader.Feature.FieldBased); }
}
