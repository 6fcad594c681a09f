/*
 * Parameter of BillAuditHelper.process.
 */
package kd.fi.fgptas.business.audit.pojo;

import java.util.List;

/**
 * 单据附件审核参数
 */
public class BillAuditHelperParam {
    /**
     * With entityId, required: process fails with MISS_ARGUMENTS if either is missing or blank.
     */
    private String entityNumber;
    private Object entityId;
    /**
     * Used only when no retry scheme applies and the list is not empty; null or empty falls back
     * to the config's schemes.
     */
    private List<String> schemaNumbers;
    /**
     * The pre-audit and the scheme run are on by default and must be switched off explicitly.
     */
    private boolean executePreAudit = true;
    private boolean executeSchema = true;
    /**
     * All false by default: schemes gated on pre-audit success, every image recognised again, risk
     * when the pre-audit fails, manual retry (effective together with scope "all"), and the fixed
     * "fgptas" auditor.
     */
    private boolean executeAfterPreAuditSuccess, forceAll, forceRisk, manualRetry, useFgptasUser;
    /**
     * scene and taskId, with the bill, key the retry scheme lookup; all four are stored on the
     * record as given.
     */
    private String retryScope, scene, taskId, traceId;

    /**
     * Each setter returns this so that a parameter is built in one chain.
     */
    public BillAuditHelperParam entityNumber(String entityNumber) { this.entityNumber = entityNumber; return this; }
    public String getEntityNumber() { return entityNumber; }
    public BillAuditHelperParam entityId(Object entityId) { this.entityId = entityId; return this; }
    public Object getEntityId() { return entityId; }
    public BillAuditHelperParam schemaNumbers(List<String> schemaNumbers) { this.schemaNumbers = schemaNumbers; return this; }
    public List<String> getSchemaNumbers() { return schemaNumbers; }
    public BillAuditHelperParam executePreAudit(boolean executePreAudit) { this.executePreAudit = executePreAudit; return this; }
    public boolean isExecutePreAudit() { return executePreAudit; }
    public BillAuditHelperParam executeSchema(boolean executeSchema) { this.executeSchema = executeSchema; return this; }
    public boolean isExecuteSchema() { return executeSchema; }
    public BillAuditHelperParam executeAfterPreAuditSuccess(boolean executeAfterPreAuditSuccess) { this.executeAfterPreAuditSuccess = executeAfterPreAuditSuccess; return this; }
    public boolean isExecuteAfterPreAuditSuccess() { return executeAfterPreAuditSuccess; }
    public BillAuditHelperParam forceAll(boolean forceAll) { this.forceAll = forceAll; return this; }
    public boolean isForceAll() { return forceAll; }
    public BillAuditHelperParam forceRisk(boolean forceRisk) { this.forceRisk = forceRisk; return this; }
    public boolean isForceRisk() { return forceRisk; }
    public BillAuditHelperParam manualRetry(boolean manualRetry) { this.manualRetry = manualRetry; return this; }
    public boolean isManualRetry() { return manualRetry; }
    public BillAuditHelperParam retryScope(String retryScope) { this.retryScope = retryScope; return this; }
    public String getRetryScope() { return retryScope; }
    public BillAuditHelperParam scene(String scene) { this.scene = scene; return this; }
    public String getScene() { return scene; }
    public BillAuditHelperParam taskId(String taskId) { this.taskId = taskId; return this; }
    public String getTaskId() { return taskId; }
    public BillAuditHelperParam traceId(String traceId) { this.traceId = traceId; return this; }
    public String getTraceId() { return traceId; }
    public BillAuditHelperParam useFgptasUser(boolean useFgptasUser) { this.useFgptasUser = useFgptasUser; return this; }
    public boolean isUseFgptasUser() { return useFgptasUser; }
}
