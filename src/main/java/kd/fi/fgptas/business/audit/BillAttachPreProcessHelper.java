/*
 * Pre-audit: recognises a bill's images against the enabled templates.
 */
package kd.fi.fgptas.business.audit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.fgptas.business.audit.attachtemplate.AttachTemplateHelper;
import kd.fi.fgptas.common.image.BillImageDetail;
import kd.fi.fgptas.common.image.ImageDetail;

/**
 * 单据附件预处理
 */
public class BillAttachPreProcessHelper {

    /**
     * Finds the record by bill id alone, not config; with no record or no stored preresult the
     * answer is an empty JSONObject.
     */
    public static Map<String, Object> getPreProcessResult(Long billId) {
        DynamicObject billAudit = BusinessDataServiceHelper.loadSingle("fgptas_billaudit", new QFilter[]{new QFilter("entityid", "=", billId)});
        String preResult = billAudit == null ? null : billAudit.getString("preresult");
        return preResult == null ? new JSONObject() : JSON.parseObject(preResult);
    }

    /**
     * With all set, every image is recognised again; otherwise succeeded file entries of
     * lastResult are reused by file id and only the rest are recognised.
     */
    public static Map<String, Object> preProcess(Long billId, Collection<Long> templateIds, Map<String, Object> lastResult, boolean all) {
        Map<String, Object> images = BillImageHelper.getBillImageDetail(billId);
        // With no image rows the lookup's own failure map, with its message, becomes the pre-audit
        // result.
        if (!(Boolean) images.get("success")) {
            return images;
        }
        // Only enabled templates are matched; the map keeps load order, and that order decides
        // which template wins in recognise.
        Map<Long, Map<String, Object>> templates = AttachTemplateHelper.getAttachTemplateAuditElementInfo(templateIds, true);
        // Null means nothing is reused: either every file is recognised again or there is no
        // previous result.
        List<Map<String, Object>> kept = all || lastResult == null ? null : (List<Map<String, Object>>) JSONPath.eval(lastResult, "$.files[?(@.success == true)]");
        List<Map<String, Object>> files = new ArrayList<>();
        // One entry per current image in row order; previous entries of files that are gone are
        // dropped. E.g. last result F1 succeeded, F2 failed: F1's entry is kept as is and F2 is
        // recognised again.
        for (ImageDetail image : ((BillImageDetail) images.get("billImageDetail")).getImageDetailList()) {
            files.add((kept == null ? new ArrayList<Map<String, Object>>() : kept).stream().filter(file -> image.getFileId().equals(file.get("fileId")))
                    .findFirst().orElseGet(() -> recognise(image, templates)));
        }
        // Succeeds only if every file did; the ordered JSONObject keeps success before files.
        return new JSONObject(true).fluentPut("success", files.stream().allMatch(file -> (Boolean) file.get("success"))).fluentPut("files", files);
    }

    /**
     * Starts as a failed entry; the first template whose elements all appear among the OCR keys
     * turns it into a success.
     */
    private static Map<String, Object> recognise(ImageDetail image, Map<Long, Map<String, Object>> templates) {
        JSONObject file = new JSONObject(true).fluentPut("fileId", image.getFileId()).fluentPut("fileName", image.getFileName()).fluentPut("success", false);
        if (!image.isHasOcrResult()) {
            return file.fluentPut("message", "附件没有识别结果");
        }
        JSONObject ocrResult = JSON.parseObject(image.getOrcResult());
        for (Map<String, Object> template : templates.values()) {
            List<?> elements = (List<?>) template.get("elements");
            if (ocrResult.keySet().containsAll(elements)) {
                // Removes every OCR key that is not one of the template's elements, so the entry
                // carries only those; OCR {invoiceno, amount} against [invoiceno, amount] stays
                // whole.
                ocrResult.keySet().retainAll(elements);
                return file.fluentPut("success", true).fluentPut("template", template.get("number")).fluentPut("elements", ocrResult);
            }
        }
        // OCR present but no enabled template's elements are all in it.
        return file.fluentPut("message", "附件未匹配到附件模板");
    }
}
