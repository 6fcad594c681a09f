/*
 * A bill's audit record as the JSON API returns it.
 */
package kd.fi.fgptas.business.audit.pojo;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 单据附件审核记录
 */
public class BillAuditDTO {
    /**
     * The record's primary key, unlike entityId, which is the bill's.
     */
    private Object id;
    private Object entityId;
    private String entityNumber;
    private Object configId;
    private String scene;
    private String taskId;
    private String traceId;
    private String auditor;
    private String retryScope;
    private boolean risk;
    /**
     * Parsed back from the JSON text process stored, so it has the map form that
     * BillAttachPreProcessHelper built.
     */
    private Map<String, Object> preResult;
    /**
     * Parsed back from the stored JSON array of scheme results, one entry per scheme run.
     */
    private List<Object> schemaResult;

    /**
     * A null record gives a null DTO, not an empty one.
     */
    public static BillAuditDTO fromDynamicObject(DynamicObject record) {
        if (record == null) {
            return null;
        }
        BillAuditDTO dto = new BillAuditDTO();
        dto.id = record.getPkValue();
        dto.entityId = record.get("entityid");
        dto.entityNumber = record.getString("entitynumber");
        dto.configId = record.get("configid");
        dto.scene = record.getString("scene");
        dto.taskId = record.getString("taskid");
        dto.traceId = record.getString("traceid");
        dto.auditor = record.getString("auditor");
        dto.retryScope = record.getString("retryscope");
        dto.risk = record.getBoolean("risk");
        dto.preResult = JSON.parseObject(record.getString("preresult"));
        dto.schemaResult = JSON.parseArray(record.getString("schemaresult"));
        return dto;
    }
}
