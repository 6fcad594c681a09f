/*
 * Queries of the pre-processing modal.
 */
package kd.fi.fgptas.service;

import java.util.Collection;
import java.util.Map;

/**
 * 附件预处理查询接口
 */
public interface IModalPreProcessService {

    /**
     * Keyed by template id; BillAuditServiceTest expects disabled templates listed too.
     */
    Map<Long, Map<String, Object>> queryAuditElement(Collection<Long> collection);

    Map<String, Object> getPreProcessResult(Long billId);
}
