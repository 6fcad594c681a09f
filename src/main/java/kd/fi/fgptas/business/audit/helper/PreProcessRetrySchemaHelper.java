/*
 * Keeps the scheme a pre-processing task of a bill runs again.
 */
package kd.fi.fgptas.business.audit.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * 预处理重试方案
 */
public class PreProcessRetrySchemaHelper {
    /**
     * Upsert keyed by task, scene and bill: a second call for the same three replaces the scheme
     * number.
     */
    public static void setRetrySchema(String taskId, String scene, Long billId, String schemaNo) {
        DynamicObject retrySchema = load(taskId, scene, billId);
        if (retrySchema == null) {
            retrySchema = BusinessDataServiceHelper.newDynamicObject("fgptas_retryschema");
            retrySchema.set("taskid", taskId);
            retrySchema.set("scene", scene);
            retrySchema.set("billid", billId);
        }
        retrySchema.set("schemano", schemaNo);
        SaveServiceHelper.save(new DynamicObject[]{retrySchema});
    }

    /**
     * Null means no override, and process then falls back to explicit or config schemes.
     */
    public static String getRetrySchema(String taskId, String scene, Long billId) {
        DynamicObject retrySchema = load(taskId, scene, billId);
        return retrySchema == null ? null : retrySchema.getString("schemano");
    }

    /**
     * All three keys must match.
     */
    private static DynamicObject load(String taskId, String scene, Long billId) {
        return BusinessDataServiceHelper.loadSingle("fgptas_retryschema", new QFilter[]{new QFilter("taskid", "=", taskId),
                new QFilter("scene", "=", scene), new QFilter("billid", "=", billId)});
    }
}
