/*
 * Passes the task id, scene, bill id and scheme number unchanged to
 * PreProcessRetrySchemaHelper.setRetrySchema.
 */
package kd.fi.fgptas.service;

import kd.fi.fgptas.business.audit.helper.PreProcessRetrySchemaHelper;

/**
 * 预处理重试方案接口
 */
public class RetrySchemaServiceImpl implements IRetrySchemaService {
    @Override
    public void setRetrySchema(String taskId, String scene, Long billId, String schemaNo) {
        PreProcessRetrySchemaHelper.setRetrySchema(taskId, scene, billId, schemaNo);
    }
}
