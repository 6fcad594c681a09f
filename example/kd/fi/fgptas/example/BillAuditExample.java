/*
 * Calls each service method once on sample data, as the platform would.
 */
package kd.fi.fgptas.example;

import java.math.BigDecimal;
import java.util.Arrays;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.fi.fgptas.service.BillAuditServiceImpl;
import kd.fi.fgptas.service.BillImageServiceImpl;
import kd.fi.fgptas.service.FileAnalysisService;
import kd.fi.fgptas.service.ModalPreProcessServiceImpl;
import kd.fi.fgptas.service.RetrySchemaServiceImpl;

/**
 * 单据附件审核示例
 */
public class BillAuditExample {

    /**
     * Runs against data from prepare, whose array holds, in order, the enabled template, the
     * disabled template, the config, the bill with two images and a second bill with no image
     * rows.
     */
    public static void main(String[] args) {
        // BillAuditHelper.process records this user id as auditor whenever the parameter does not
        // ask for the "fgptas" user.
        RequestContext.get().setUserId("10001");
        DynamicObject[] data = prepare("demo_bill");
        Long billId = (Long) data[3].getPkValue();
        // Left open on purpose: each call appends its own extra keys and the closing brace, so the
        // bill with id 5 and no extras becomes {"entityNumber":"demo_bill","entityId":5}.
        String bill = "{\"entityNumber\":\"demo_bill\",\"entityId\":" + billId;
        BillAuditServiceImpl audit = new BillAuditServiceImpl();
        FileAnalysisService api = new FileAnalysisService();
        // batchGptAudit takes a JSON array of such bill objects, here an array of one.
        print("batchGptAudit", audit.batchGptAudit("[" + bill + "}]"));
        print("getPreProcessResult", new ModalPreProcessServiceImpl().getPreProcessResult(billId));
        print("getBillImageDetail", new BillImageServiceImpl().getBillImageDetail(billId));
        // Passes both template ids, enabled and disabled; BillAuditServiceTest expects both back.
        print("queryAuditElement", new ModalPreProcessServiceImpl().queryAuditElement(Arrays.asList((Long) data[0].getPkValue(), (Long) data[1].getPkValue())));
        print("generateBillAudit", api.generateBillAudit(bill + ",\"executePreAudit\":false,\"forceRisk\":true}"));
        // getBillAudit is addressed by bill and config, matching the one record FGPTASAuditHelper
        // finds per bill and config.
        print("getBillAudit", api.getBillAudit(bill + ",\"configId\":" + data[2].getPkValue() + "}"));
        // Registers the retry scheme for task T1 in scene billsubmit; the preProcess call below
        // carries the same task and scene so that BillAuditHelper picks it up.
        new RetrySchemaServiceImpl().setRetrySchema("T1", "billsubmit", billId, "demo_bill_amount");
        print("preProcess", audit.preProcess(bill + ",\"taskId\":\"T1\",\"scene\":\"billsubmit\"}"));
        print("manualRetryBillAudit", audit.manualRetryBillAudit("demo_bill", billId, "all"));
        // Uses the second bill, which has no fgptas_billimage rows, so any image lookup for it
        // takes BillImageHelper's no-image branch.
        print("isomerismBillAudit", audit.isomerismBillAudit("{\"entityNumber\":\"demo_bill\",\"entityId\":" + data[4].getPkValue() + "}"));
        print("gptAudit", audit.gptAudit("demo_bill", billId, true, Arrays.asList("demo_bill_amount")));
    }

    /** Returns the two templates, the config, the bill with two images and the second bill. */
    public static DynamicObject[] prepare(String entityNumber) {
        // Its elements are split on commas into [invoiceno, amount], exactly the OCR keys of image
        // F1 below, so F1 is recognised as "invoice".
        DynamicObject template = save("fgptas_attachtemplate", "number", "invoice", "name", "发票", "enable", true, "elements", "invoiceno,amount");
        // Disabled, so recognition (which asks for enabled templates only) never matches against
        // it.
        DynamicObject disabled = save("fgptas_attachtemplate", "number", "contract", "name", "合同", "enable", false, "elements", "contractno");
        // Compares the OCR element "amount" with the bill field "amount": "100.00" against
        // BigDecimal 100.00, both "100.00" as strings, so it passes.
        save("fgptas_schema", "number", entityNumber + "_amount", "name", "金额一致", "element", "amount", "field", "amount");
        // Templates are joined ids and schemes joined numbers; BillAuditHelper splits both on
        // commas. The config is found by entity number, so each entity number needs its own.
        DynamicObject config = save("fgptas_auditconfig", "entitynumber", entityNumber,
                "templates", template.getPkValue() + "," + disabled.getPkValue(), "schemas", entityNumber + "_amount");
        DynamicObject bill = save(entityNumber, "amount", new BigDecimal("100.00"));
        save("fgptas_billimage", "billid", bill.getPkValue(), "imageno", "IMG1", "imagestate", "scanned", "fileid", "F1", "filename", "invoice.jpg",
                "url", "/files/F1", "ocrresult", "{\"invoiceno\":\"N1\",\"amount\":\"100.00\"}", "source", "image");
        // No OCR result, so recognition always fails for this file and the bill's pre-audit as a
        // whole never succeeds.
        save("fgptas_billimage", "billid", bill.getPkValue(), "fileid", "F2", "filename", "receipt.jpg", "source", "attach");
        // The order of this array is what main and BillAuditServiceTest index into.
        return new DynamicObject[]{template, disabled, config, bill, save(entityNumber, "amount", new BigDecimal("50.00"))};
    }

    /**
     * Arguments alternate property name and value, names being Strings; an odd count would throw
     * ArrayIndexOutOfBoundsException on the last name, and zero arguments save an empty object.
     */
    public static DynamicObject save(String entityName, Object... propertyValues) {
        DynamicObject object = BusinessDataServiceHelper.newDynamicObject(entityName);
        for (int i = 0; i < propertyValues.length; i += 2) {
            object.set((String) propertyValues[i], propertyValues[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[]{object});
        return object;
    }

    /**
     * JSON API answers are already strings and are printed as they are; maps and other answers are
     * serialised to JSON first.
     */
    private static void print(String method, Object answer) {
        System.out.println(method + ": " + (answer instanceof String ? answer : SerializationUtils.toJsonString(answer)));
    }
}
