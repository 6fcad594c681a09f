/*
 * Runs a bill's pre-audit and audit schemes, saving its audit record.
 */
package kd.fi.fgptas.business.audit.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.fi.fgptas.business.audit.BillAttachPreProcessHelper;
import kd.fi.fgptas.business.audit.BillAuditResult;
import kd.fi.fgptas.business.audit.FGPTASAuditHelper;
import kd.fi.fgptas.business.audit.pojo.BillAuditDTO;
import kd.fi.fgptas.business.audit.pojo.BillAuditHelperParam;
import kd.fi.fgptas.common.enums.FgptasErrorCode;

/**
 * 单据附件审核
 */
public class BillAuditHelper {

    /**
     * The three failed checks return before anything is saved; past them, the one record per bill
     * and config is reused or created, the pre-audit and schemes run as the parameter allows, and
     * the record is saved.
     */
    public static BillAuditResult process(BillAuditHelperParam param) {
        String entityNumber = param.getEntityNumber();
        if (StringUtils.isBlank(entityNumber) || param.getEntityId() == null) {
            return BillAuditResult.fail(FgptasErrorCode.MISS_ARGUMENTS, "entityNumber,entityId");
        }
        DynamicObject bill = BusinessDataServiceHelper.loadSingle(param.getEntityId(), entityNumber);
        if (bill == null) {
            // For entity test_bill0 and id 0 the message reads "单据不存在：test_bill0_0".
            return BillAuditResult.fail(FgptasErrorCode.BILL_NOT_EXIST, entityNumber + "_" + param.getEntityId());
        }
        DynamicObject config = BusinessDataServiceHelper.loadSingle("fgptas_auditconfig", new QFilter[]{new QFilter("entitynumber", "=", entityNumber)});
        if (config == null) {
            return BillAuditResult.fail(FgptasErrorCode.AUDIT_CONFIG_NOT_EXIST, entityNumber);
        }
        Long billId = (Long) bill.getPkValue();
        DynamicObject billAudit = FGPTASAuditHelper.loadBillAudit(billId, config.getPkValue());
        // A new record is keyed by bill id, entity number and config id; an existing one is
        // reused, so each run overwrites it and keeps its last preresult and schemaresult unless
        // replaced.
        if (billAudit == null) {
            billAudit = BusinessDataServiceHelper.newDynamicObject("fgptas_billaudit");
            billAudit.set("entityid", billId);
            billAudit.set("entitynumber", entityNumber);
            billAudit.set("configid", config.getPkValue());
        }
        // Overwritten on every run, with null when the parameter has none.
        billAudit.set("scene", param.getScene());
        billAudit.set("taskid", param.getTaskId());
        billAudit.set("traceid", param.getTraceId());
        billAudit.set("retryscope", param.getRetryScope());
        billAudit.set("auditor", param.isUseFgptasUser() ? "fgptas" : RequestContext.get().getUserId());
        // The stored result stays in use when the pre-audit is not run; fastjson gives null when
        // nothing is stored.
        Map<String, Object> preResult = JSON.parseObject(billAudit.getString("preresult"));
        if (param.isExecutePreAudit()) {
            // The config's comma-joined template ids become Longs; a part that is not a number
            // throws NumberFormatException.
            List<Long> templateIds = Arrays.stream(config.getString("templates").split(",")).map(Long::valueOf).collect(Collectors.toList());
            // && binds tighter than ||: everything is recognised again if forceAll is set, or if
            // this is a manual retry with scope "all"; a manual retry with "failed" keeps
            // succeeded files.
            preResult = BillAttachPreProcessHelper.preProcess(billId, templateIds, preResult, param.isForceAll() || param.isManualRetry() && "all".equals(param.getRetryScope()));
            billAudit.set("preresult", JSON.toJSONString(preResult));
        }
        boolean preSuccess = preResult != null && Boolean.TRUE.equals(preResult.get("success"));
        // forceRisk marks risk only when the pre-audit did not succeed; failed schemes below can
        // only add risk, never clear it.
        boolean risk = param.isForceRisk() && !preSuccess;
        // Schemes run unless switched off, or gated on pre-audit success when that failed; when
        // skipped, the previous schemaresult is left unchanged.
        if (param.isExecuteSchema() && (preSuccess || !param.isExecuteAfterPreAuditSuccess())) {
            String retrySchema = PreProcessRetrySchemaHelper.getRetrySchema(param.getTaskId(), param.getScene(), billId);
            // A retry scheme registered for this task, scene and bill wins; then a non-empty
            // explicit list; then the config's comma-joined schemes.
            List<String> schemaNumbers = retrySchema != null ? Arrays.asList(retrySchema)
                    : param.getSchemaNumbers() != null && !param.getSchemaNumbers().isEmpty() ? param.getSchemaNumbers()
                    : Arrays.asList(config.getString("schemas").split(","));
            List<Map<String, Object>> schemaResult = new ArrayList<>();
            // Numbers with no scheme are skipped silently, and results follow the load order.
            for (DynamicObject schema : BusinessDataServiceHelper.load("fgptas_schema", new QFilter[]{new QFilter("number", "in", schemaNumbers)})) {
                // Takes the element's value from the first succeeded file; with no pre-audit
                // result, no succeeded file or no such element it is null.
                Object value = preResult == null ? null : JSONPath.eval(preResult, "$.files[?(@.success == true)].elements." + schema.getString("element") + "[0]");
                Object billValue = bill.get(schema.getString("field"));
                // Compared as strings: OCR "100.00" against BigDecimal 100.00 passes; OCR "N1"
                // against 100.00 fails with "附件识别值N1与单据值100.00不一致". A null value always fails.
                boolean pass = value != null && String.valueOf(value).equals(String.valueOf(billValue));
                schemaResult.add(new JSONObject().fluentPut("number", schema.getString("number")).fluentPut("name", schema.getString("name"))
                        .fluentPut("pass", pass).fluentPut("message", pass ? null : String.format("附件识别值%s与单据值%s不一致", value, billValue)));
                risk |= !pass;
            }
            billAudit.set("schemaresult", JSON.toJSONString(schemaResult));
        }
        // Saved even when schemes were skipped, so risk then rests on forceRisk alone.
        billAudit.set("risk", risk);
        SaveServiceHelper.save(new DynamicObject[]{billAudit});
        return BillAuditResult.ok(billAudit);
    }

    /**
     * Same run as process; only a success is turned into the DTO, and a failure is passed through
     * unchanged.
     */
    public static BillAuditResult preBuildBillAudit(BillAuditHelperParam param) {
        BillAuditResult result = process(param);
        return result.isSuccess() ? BillAuditResult.ok(BillAuditDTO.fromDynamicObject((DynamicObject) result.getData())) : result;
    }
}
