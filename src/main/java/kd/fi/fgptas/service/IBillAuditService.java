/*
 * Starts attachment audits on bills.
 */
package kd.fi.fgptas.service;

import java.util.List;
import java.util.Map;

/**
 * 单据附件审核接口
 */
public interface IBillAuditService {

    /**
     * Takes a JSON array of bill objects with entityNumber and entityId.
     */
    boolean batchGptAudit(String params);
    /**
     * BillAuditServiceTest expects scope "all" to recognise every file again and "failed" to keep
     * succeeded ones.
     */
    Map<String, Object> manualRetryBillAudit(String entityNumber, Object entityId, String scope);
    Map<String, Object> isomerismBillAudit(String isomerismParam);
    Map<String, Object> preProcess(String param);
    /**
     * The four overloads differ in whether the pre-audit runs, whether schemes run, forcing and
     * explicit schemes.
     */
    boolean gptAudit(String entityNumber, Object entityId, boolean executePreAudit, boolean executeSchema, List<String> schemaNumbers);
    boolean gptAudit(String entityNumber, Object entityId, boolean forced);
    boolean gptAudit(String param);
    boolean gptAudit(String entityNumber, Object entityId, boolean forced, List<String> schemaNumbers);
}
