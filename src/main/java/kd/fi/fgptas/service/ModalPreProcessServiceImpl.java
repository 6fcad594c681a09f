/*
 * Read-only queries delegated to helpers. One returns attachment template audit element info for a
 * collection of ids, calling the helper with the flag false. The other returns the stored
 * pre-processing result of one bill.
 */
package kd.fi.fgptas.service;

import java.util.Collection;
import java.util.Map;

import kd.fi.fgptas.business.audit.BillAttachPreProcessHelper;
import kd.fi.fgptas.business.audit.attachtemplate.AttachTemplateHelper;

/**
 * 附件预处理查询接口
 */
public class ModalPreProcessServiceImpl implements IModalPreProcessService {

    @Override
    public Map<Long, Map<String, Object>> queryAuditElement(Collection<Long> collection) {
        return AttachTemplateHelper.getAttachTemplateAuditElementInfo(collection, false);
    }

    @Override
    public Map<String, Object> getPreProcessResult(Long billId) {
         return BillAttachPreProcessHelper.getPreProcessResult(billId);
    }
}
