/*
 * Each service method, then the rules the methods rest on.
 */
package kd.fi.fgptas.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.fi.fgptas.example.BillAuditExample;

/**
 * 单据附件审核测试
 */
class BillAuditServiceTest {
    /**
     * Each new test instance takes the next number, so every test has its own entity number and
     * hence its own config.
     */
    private static int bills;
    private final String entityNumber = "test_bill" + bills++;
    /**
     * Runs for each test, so each starts from fresh templates, config, bills and images.
     */
    private final DynamicObject[] data = BillAuditExample.prepare(entityNumber);
    private final Long billId = (Long) data[3].getPkValue();
    private final String bill = "{\"entityNumber\":\"" + entityNumber + "\",\"entityId\":" + billId;
    private final BillAuditServiceImpl audit = new BillAuditServiceImpl();
    private final FileAnalysisService api = new FileAnalysisService();

    /**
     * Reads the audit record through getBillAudit for this bill and config and evaluates the path
     * under its data[0].
     */
    private Object record(String path) {
        return JSONPath.eval(JSON.parseObject(api.getBillAudit(bill + ",\"configId\":" + data[2].getPkValue() + "}")), "$.data[0]" + path);
    }

    /**
     * After this, no enabled template is left, so any image recognised again fails with
     * "附件未匹配到附件模板".
     */
    private void disableTemplate() {
        data[0].set("enable", false);
        SaveServiceHelper.save(new DynamicObject[]{data[0]});
    }

    /**
     * Image F2 has no OCR result, so the pre-audit cannot succeed and the record is expected to
     * carry risk.
     */
    @Test
    void batchGptAuditFlagsRiskWhenAnImageHasNoOcrResult() {
        audit.batchGptAudit("[" + bill + "}]");
        assertEquals(true, record(".risk"));
    }

    @Test
    void manualRetryBillAuditKeepsSucceededFilesUnlessScopeIsAll() {
        audit.preProcess(bill + "}");
        disableTemplate();
        assertEquals(true, audit.manualRetryBillAudit(entityNumber, billId, "failed").get("success"));
        assertEquals("invoice", record(".preResult.files[0].template"));
        audit.manualRetryBillAudit(entityNumber, billId, "all");
        assertEquals("附件未匹配到附件模板", record(".preResult.files[0].message"));
    }

    /**
     * forceAll recognises F1 again even though its last result succeeded.
     */
    @Test
    void isomerismBillAuditRecognisesAgainWithForceAll() {
        audit.preProcess(bill + "}");
        disableTemplate();
        assertEquals(true, audit.isomerismBillAudit(bill + ",\"forceAll\":true}").get("success"));
        assertEquals("附件未匹配到附件模板", record(".preResult.files[0].message"));
    }

    /**
     * The record's auditor is expected to be "fgptas", not the request user.
     */
    @Test
    void preProcessAuditsAsFgptasUser() {
        assertEquals(true, audit.preProcess(bill + "}").get("success"));
        assertEquals("fgptas", record(".auditor"));
    }

    /**
     * Every pre-audit fails on F2; the expected null schemaResult means no call ran schemes, yet
     * risk is set.
     */
    @Test
    void gptAuditSkipsSchemesAfterFailedPreAudit() {
        audit.gptAudit(entityNumber, billId, true, null);
        audit.gptAudit(entityNumber, billId, true);
        audit.gptAudit(bill + "}");
        audit.gptAudit(entityNumber, billId, true, true, null);
        assertEquals(Arrays.asList(true, null), Arrays.asList(record(".risk"), record(".schemaResult")));
    }

    /**
     * The amount scheme passes (100.00 against 100.00); a missing entityNumber names only that
     * argument; malformed JSON answers with the errortip code.
     */
    @Test
    void generateBillAuditAnswersRecordOrError() {
        assertEquals(true, JSONPath.eval(JSON.parseObject(api.generateBillAudit(bill + "}")), "$.data.schemaResult[0].pass"));
        assertEquals("缺少必填参数：entityNumber", JSON.parseObject(api.generateBillAudit("{\"entityId\":1}")).get("message"));
        assertEquals("fgptas.errortip", JSON.parseObject(api.generateBillAudit("{bad")).get("errorCode"));
    }

    @Test
    void getBillAudit() {
        api.generateBillAudit(bill + "}");
        assertEquals(entityNumber, record(".entityNumber"));
        assertEquals("fgptas.missarguments", JSON.parseObject(api.getBillAudit("")).get("errorCode"));
    }

    /**
     * F1 has OCR text and F2 has none, in row order.
     */
    @Test
    void getBillImageDetailListsBothImages() {
        assertEquals(Arrays.asList(true, false), JSONPath.eval(new BillImageServiceImpl().getBillImageDetail(billId), "$.billImageDetail.imageDetailList[*].hasOcrResult"));
    }

    /**
     * Both template ids come back, the disabled one included.
     */
    @Test
    void queryAuditElementListsDisabledTemplateToo() {
        assertEquals(2, new ModalPreProcessServiceImpl().queryAuditElement(Arrays.asList((Long) data[0].getPkValue(), (Long) data[1].getPkValue())).size());
    }

    /**
     * The second file is F2, which has no OCR result.
     */
    @Test
    void getPreProcessResultHasEachFile() {
        audit.preProcess(bill + "}");
        assertEquals("附件没有识别结果", JSONPath.eval(new ModalPreProcessServiceImpl().getPreProcessResult(billId), "$.files[1].message"));
    }

    /**
     * The retry scheme replaces the config's scheme: its element invoiceno "N1" is compared with
     * the bill amount 100.00, fails and sets risk.
     */
    @Test
    void setRetrySchemaIsRunByPreProcessOfThatTaskAndItsFailureSetsRisk() {
        BillAuditExample.save("fgptas_schema", "number", entityNumber + "_no", "element", "invoiceno", "field", "amount");
        new RetrySchemaServiceImpl().setRetrySchema("T1", "billsubmit", billId, entityNumber + "_no");
        audit.preProcess(bill + ",\"taskId\":\"T1\",\"scene\":\"billsubmit\"}");
        assertEquals(Arrays.asList(entityNumber + "_no", "附件识别值N1与单据值100.00不一致", true),
                Arrays.asList(record(".schemaResult[0].number"), record(".schemaResult[0].message"), record(".risk")));
    }

    /**
     * A null id, an id with no bill and an entity type with no config each fail; this answer uses
     * errCode and errMsg keys.
     */
    @Test
    void processRejectsMissingArgumentsUnknownBillAndBillTypeWithoutConfig() {
        assertEquals("fgptas.missarguments", audit.manualRetryBillAudit(entityNumber, null, "all").get("errCode"));
        assertEquals("单据不存在：" + entityNumber + "_0", audit.manualRetryBillAudit(entityNumber, 0, "all").get("errMsg"));
        assertEquals("fgptas.auditconfignotexist", audit.manualRetryBillAudit("none", BillAuditExample.save("none").getPkValue(), "all").get("errCode"));
    }
}
