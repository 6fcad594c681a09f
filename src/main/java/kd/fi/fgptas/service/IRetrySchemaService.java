/*
 * Sets the scheme a pre-processing task runs again.
 */
package kd.fi.fgptas.service;

/**
 * 预处理重试方案接口
 */
public interface IRetrySchemaService {

    void setRetrySchema(String taskId, String scene, Long billId, String schemaNo);
}
