/*
 * Reads attachment templates and their audit elements.
 */
package kd.fi.fgptas.business.audit.attachtemplate;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 附件模板查询
 */
public class AttachTemplateHelper {

    /**
     * With onlyEnable false, disabled templates are kept too; ids with no template simply have no
     * entry, and entries keep load order.
     */
    public static Map<Long, Map<String, Object>> getAttachTemplateAuditElementInfo(Collection<Long> ids, boolean onlyEnable) {
        Map<Long, Map<String, Object>> result = new LinkedHashMap<>();
        for (DynamicObject template : BusinessDataServiceHelper.load("fgptas_attachtemplate", new QFilter[]{new QFilter("id", "in", ids)})) {
            if (!onlyEnable || template.getBoolean("enable")) {
                // Elements are the comma-split element string, e.g. "invoiceno,amount" becomes
                // [invoiceno, amount], the form recognise matches OCR keys against.
                result.put((Long) template.getPkValue(), new JSONObject().fluentPut("number", template.getString("number")).fluentPut("name", template.getString("name"))
                        .fluentPut("enable", template.getBoolean("enable")).fluentPut("elements", Arrays.asList(template.getString("elements").split(","))));
            }
        }
        return result;
    }
}
