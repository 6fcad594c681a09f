/*
 * Entry points for starting attachment audits on bills. Each method turns its input, either JSON
 * or explicit arguments, into a BillAuditHelperParam, sets fixed flags for its scenario, stamps
 * the current request's trace id, and hands the parameter to BillAuditHelper.process. Methods
 * returning a Map translate the BillAuditResult into a success flag, adding errCode and errMsg on
 * failure. The boolean methods ignore the result and always return true. No state is shared
 * between calls beyond the static logger.
 */
package kd.fi.fgptas.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.fi.fgptas.business.audit.BillAuditResult;
import kd.fi.fgptas.business.audit.FGPTASAuditHelper;
import kd.fi.fgptas.business.audit.helper.BillAuditHelper;
import kd.fi.fgptas.business.audit.pojo.BillAuditHelperParam;
import kd.fi.fgptas.business.enums.PreAuditScene;

/**
 * 单据附件审核接口
 */
public class BillAuditServiceImpl implements IBillAuditService {
    /**
     * The logger is registered under FGPTASAuditHelper's class, so this service's entries appear
     * under that logger name.
     */
    private static final Log log = LogFactory.getLog(FGPTASAuditHelper.class);

    @Override
    public boolean batchGptAudit(String params) {
        log.info(String.format("batchGptAudit 入参：%s ", params));
        // The input must be a JSON array. Each element is serialized again and re-parsed on the
        // next line, so a generic parsed value becomes a typed BillAuditHelperParam.
        List<?> paramList = SerializationUtils.fromJsonString(params, List.class);
        for (Object param : paramList) {
            BillAuditHelperParam billAuditHelperParam = SerializationUtils.fromJsonString(SerializationUtils.toJsonString(param), BillAuditHelperParam.class);
            // Values from the JSON are overwritten here. Pre-audit always runs, schemes never run,
            // the scene is always bill submit, and risk is forced, whatever the caller sent.
            billAuditHelperParam.forceAll(false).executePreAudit(true).executeSchema(false).traceId(RequestContext.get().getTraceId()).executeAfterPreAuditSuccess(true).scene(PreAuditScene.BILL_SUBMIT.getScene()).forceRisk(true);
            // Bills are processed one after another on this thread and each result is discarded,
            // so true is returned even when some bills fail.
            BillAuditHelper.process(billAuditHelperParam);
        }
        return true;
    }

    @Override
    public Map<String, Object> manualRetryBillAudit(String entityNumber, Object entityId, String scope) {
        log.info(String.format("手动重试附件审核：entityNumber=%s，entityId=%s，scope=%s", entityNumber, entityId, scope));
        // Manual retry starts from a fresh parameter, so only the entity, the retry scope and the
        // flags set below reach the helper.
        BillAuditHelperParam params = new BillAuditHelperParam();
        params.entityNumber(entityNumber)
                .entityId(entityId)
                .forceAll(false)
                .executeSchema(false)
                .executePreAudit(true)
                .executeAfterPreAuditSuccess(true)
                .manualRetry(true)
                .retryScope(scope)
                .traceId(RequestContext.get().getTraceId());
        BillAuditResult billAuditResult = BillAuditHelper.process(params);
        Map<String, Object> result = new HashMap<>();
        // On failure the error code and message are read from the result, so a failed
        // BillAuditResult must carry a non-null error.
        if (billAuditResult.isSuccess()) {
            result.put("success", true);
        } else {
            result.put("success", false);
            result.put("errCode", billAuditResult.getError().getCode());
            result.put("errMsg", billAuditResult.getError().getMessage());
        }
        return result;
    }

    @Override
    public Map<String, Object> isomerismBillAudit(String isomerismParam) {
        log.info("异构单据附件审核，参数：" + isomerismParam);
        BillAuditHelperParam billAuditHelperParam = SerializationUtils.fromJsonString(isomerismParam, BillAuditHelperParam.class);
        // Only this flag, the scene, the task id and the trace id are overridden. Pre-audit,
        // scheme and force flags keep whatever the caller's JSON set.
        billAuditHelperParam.executeAfterPreAuditSuccess(true);
        // 场景
        billAuditHelperParam.scene(PreAuditScene.ISOMERISM.getScene());
        // 清空任务id
        billAuditHelperParam.taskId("");
        // 针对异构附件审核，设置traceId为请求id
        billAuditHelperParam.traceId(RequestContext.get().getTraceId());
        BillAuditResult billAuditResult = BillAuditHelper.process(billAuditHelperParam);
        Map<String, Object> result = new HashMap<>();
        if (billAuditResult.isSuccess()) {
            result.put("success", true);
        } else {
            result.put("success", false);
            result.put("errCode", billAuditResult.getError().getCode());
            result.put("errMsg", billAuditResult.getError().getMessage());
        }
        return result;
    }

    @Override
    public Map<String, Object> preProcess(String param) {
        log.info("preProcess入参：{}", param);
        BillAuditHelperParam params = SerializationUtils.fromJsonString(param, BillAuditHelperParam.class);
        // Pre-processing keeps the caller's pre-audit and scheme flags. It only switches on the
        // fgptas user and turns off force-all.
        params.traceId(RequestContext.get().getTraceId())
                .useFgptasUser(true)
                .forceAll(false);
        BillAuditResult billAuditResult = BillAuditHelper.process(params);
        Map<String, Object> result = new HashMap<>();
        if (billAuditResult.isSuccess()) {
            result.put("success", true);
        } else {
            result.put("success", false);
            result.put("errCode", billAuditResult.getError().getCode());
            result.put("errMsg", billAuditResult.getError().getMessage());
        }
        return result;
    }

    @Deprecated
    @Override
    public boolean gptAudit(String entityNumber, Object entityId, boolean executePreAudit, boolean executeSchema, List<String> schemaNumbers){
        log.info(String.format("单据%s_%s通过共享创建任务发起附件审核。洞察方案编码：%s，执行预处理%s，执行方案%s", entityNumber, entityId, schemaNumbers, executePreAudit, executeSchema));
        BillAuditHelperParam params = new BillAuditHelperParam();
        // The caller's pre-audit and scheme flags are passed straight through here. The other
        // deprecated overloads either fix these flags or leave them at their defaults.
        params.entityNumber(entityNumber).schemaNumbers(schemaNumbers).entityId(entityId).executeSchema(executeSchema).executePreAudit(executePreAudit).executeAfterPreAuditSuccess(true).traceId(RequestContext.get().getTraceId()).forceAll(false).forceRisk(true);
        BillAuditHelper.process(params);
        return true;
    }

    @Deprecated
    @Override
    public boolean gptAudit(String entityNumber, Object entityId, boolean forced){
        log.info(String.format("单据%s_%s通过共享创建任务发起附件审核。 ", entityNumber, entityId));
        BillAuditHelperParam params = new BillAuditHelperParam();
        // Pre-audit and scheme flags are not set here, so BillAuditHelperParam's defaults decide
        // them.
        params.entityNumber(entityNumber).entityId(entityId).forceAll(false).forceRisk(true).executeAfterPreAuditSuccess(true).traceId(RequestContext.get().getTraceId());
        BillAuditHelper.process(params);
        return true;
    }

    @Deprecated
    @Override
    public boolean gptAudit(String param) {
        log.info(String.format("gptAudit 入参：%s ", param));
        BillAuditHelperParam params = SerializationUtils.fromJsonString(param, BillAuditHelperParam.class);
        // This applies the same fixed flags as batchGptAudit, except that no scene is set, and it
        // takes a single JSON object instead of an array.
        params.forceAll(false).forceRisk(true).executePreAudit(true).executeSchema(false).executeAfterPreAuditSuccess(true).traceId(RequestContext.get().getTraceId());
        BillAuditHelper.process(params);
        return true;
    }

    @Deprecated
    @Override
    public boolean gptAudit(String entityNumber, Object entityId, boolean forced, List<String> schemaNumbers){
        log.info(String.format("单据%s_%s通过共享创建任务发起附件审核。洞察方案编码：%s ", entityNumber, entityId, schemaNumbers));
        BillAuditHelperParam params = new BillAuditHelperParam();
        // Both pre-audit and the given schemes are executed. This is the only deprecated overload
        // that forces scheme execution on.
        params.entityNumber(entityNumber).schemaNumbers(schemaNumbers).entityId(entityId).executeSchema(true).executePreAudit(true).executeAfterPreAuditSuccess(true).traceId(RequestContext.get().getTraceId()).forceAll(false).forceRisk(true);
        BillAuditHelper.process(params);
        return true;
    }


}
