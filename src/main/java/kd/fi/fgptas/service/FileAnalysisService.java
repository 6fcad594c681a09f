/*
 * Deprecated JSON-in, JSON-out API for starting a bill attachment audit and reading back an audit
 * record. Both calls first check that the required keys exist in the JSON, and return a
 * MISS_ARGUMENTS or ERROR_TIP result serialized as JSON instead of throwing. generateBillAudit
 * then defaults useFgptasUser, converts the JSON to BillAuditHelperParam and calls
 * BillAuditHelper.preBuildBillAudit. getBillAudit loads the record by entity id and config id and
 * returns it as a one-element list. Every response is built by APIResultHelper and serialized to a
 * string.
 */
package kd.fi.fgptas.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.StringJoiner;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.fi.fgptas.business.audit.BillAuditResult;
import kd.fi.fgptas.business.audit.FGPTASAuditHelper;
import kd.fi.fgptas.business.audit.helper.BillAuditHelper;
import kd.fi.fgptas.business.audit.pojo.BillAuditDTO;
import kd.fi.fgptas.business.audit.pojo.BillAuditHelperParam;
import kd.fi.fgptas.common.enums.FgptasErrorCode;
import kd.fi.fgptas.common.helper.APIResultHelper;

/**
 * 单据附件审核调用接口
 */
@Deprecated
public class FileAnalysisService implements IFileAnalysisService {

    private static final Log log = LogFactory.getLog(FileAnalysisService.class);

    /**
     * 单据、附件审核
     * @param bizParams 业务参数
     * @return 返回审核结果的JSON
     */
    @Override
    public String generateBillAudit(String bizParams) {
        // 1、前置校验参数
        Map<String, Object> apiResult = validateError(bizParams, "entityId", "entityNumber");
        if (apiResult != null) {
            return SerializationUtils.toJsonString(apiResult);
        }
        // Defaults useFgptasUser before conversion; the rewritten JSON string is what toParameter
        // parses.
        bizParams = changeParams(bizParams);
        // 2、参数转换
        BillAuditHelperParam parameter = toParameter(bizParams);
        if (parameter == null) {
            return SerializationUtils.toJsonString(APIResultHelper.buildErr(FgptasErrorCode.ERROR_TIP, "Check the bizParams format and retry."));
        }
        // 3、服务调用
        try {
            BillAuditResult billAuditResult = BillAuditHelper.preBuildBillAudit(parameter);
            // 发起失败时返回失败信息
            if (billAuditResult.isSuccess()) {
                return SerializationUtils.toJsonString(APIResultHelper.buildOk(billAuditResult.getData()));
            }
            return SerializationUtils.toJsonString(APIResultHelper.buildErr(FgptasErrorCode.ERROR_TIP, billAuditResult.getError().getMessage()));
        } catch (Exception e) {
            // Platform exceptions keep their own error code through buildErr(KDException). Any
            // other exception is reported as ERROR_TIP with its message.
            if (e instanceof KDException) {
                return SerializationUtils.toJsonString(APIResultHelper.buildErr((KDException) e));
            }
            return SerializationUtils.toJsonString(APIResultHelper.buildErr(FgptasErrorCode.ERROR_TIP, e.getMessage()));
        }
    }

    /**
     * 根据单据ID和配置方案ID获取审核记录详情
     *
     * @param bizParams 业务参数
     * @return 返回审核详情
     */
    @Override
    public String getBillAudit(String bizParams) {
        // 1、前置校验参数
        Map<String, Object> apiResult = validateError(bizParams, "entityId", "configId");
        if (apiResult != null) {
            return SerializationUtils.toJsonString(apiResult);
        }
        // 2、参数解析与转换
        JSONObject bizParamsObject = JSON.parseObject(bizParams);
        DynamicObject billAudit = FGPTASAuditHelper.loadBillAudit(bizParamsObject.get("entityId"), bizParamsObject.get("configId"));
        // The record is looked up with the raw JSON values of entityId and configId, passed on
        // without type conversion.
        BillAuditDTO billAuditDTO = BillAuditDTO.fromDynamicObject(billAudit);
        // 3、返回
        return SerializationUtils.toJsonString(APIResultHelper.buildOk(Collections.singletonList(billAuditDTO)));
    }

    private String changeParams(String bizParams) {
        JSONObject bizParamsObject = JSON.parseObject(bizParams);
        // An explicit useFgptasUser is kept even when it is false; only an absent key gets true.
        if (!bizParamsObject.containsKey("useFgptasUser")) {
            bizParamsObject.put("useFgptasUser", true);
        }
        return bizParamsObject.toString();
    }

    /**
     * Returns null when every required key is present, which callers treat as passing. A parse
     * exception or missing keys yield an error result instead.
     */
    private Map<String, Object> validateError(String bizParams, String... mustInputs) {
        log.info("微服务参数：" + bizParams);
        Map<String, Object> apiResult = null;
        // 1、前置校验参数
        try {
            JSONObject bizParamsObject = JSON.parseObject(bizParams);
            String absentFields = checkMustInput(bizParamsObject, mustInputs);
            if (StringUtils.isNotBlank(absentFields)) {
                log.error("缺失以下字段：" + absentFields);
                apiResult = APIResultHelper.buildErr(FgptasErrorCode.MISS_ARGUMENTS, absentFields);
            }
        } catch (Exception e) {
            log.error("API前置校验失败", e);
            apiResult = APIResultHelper.buildErr(FgptasErrorCode.ERROR_TIP, e.getMessage());
        }
        return apiResult;
    }

    private String checkMustInput(JSONObject bizParamsObject, String... fields) {
        // With no fields to check, nothing is reported absent.
        if (fields == null || fields.length == 0) {
            return null;
        }
        StringJoiner absentField = new StringJoiner(",");
        for (String field : fields) {
            if (bizParamsObject == null || !bizParamsObject.containsKey(field)) {
                absentField.add(field);
            }
        }
        // With required entityId and entityNumber and only entityId present, this yields
        // "entityNumber". With both missing it yields "entityId,entityNumber". With none missing
        // it yields an empty string, which validateError treats as blank.
        return absentField.toString();
    }

    /**
     * 参数解析与转换
     *
     * @param bizParams 业务参数
     * @return 返回转换后的参数
     */
    private BillAuditHelperParam toParameter(String bizParams) {
        try {
            // Any deserialization failure is logged and mapped to null, which generateBillAudit
            // turns into a format error.
            return SerializationUtils.fromJsonString(bizParams, BillAuditHelperParam.class);
        } catch (Exception e) {
            log.error(e);
            return null;
        }
    }
}
