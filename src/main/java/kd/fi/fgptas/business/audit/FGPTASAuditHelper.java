/*
 * Reads a bill's audit record of one audit config.
 */
package kd.fi.fgptas.business.audit;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 附件审核记录查询
 */
public class FGPTASAuditHelper {

    /**
     * Both bill and config must match; null means no record yet, and process then creates one.
     */
    public static DynamicObject loadBillAudit(Object entityId, Object configId) {
        return BusinessDataServiceHelper.loadSingle("fgptas_billaudit",
                new QFilter[]{new QFilter("entityid", "=", entityId), new QFilter("configid", "=", configId)});
    }
}
