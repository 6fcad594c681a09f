/*
 * Reads a bill's images from fgptas_billimage.
 */
package kd.fi.fgptas.business.audit;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.fgptas.common.image.BillImageDetail;

/**
 * 单据影像查询
 */
public class BillImageHelper {

    /**
     * Always sets success, which preProcess reads as a Boolean; zero rows fail with the bill id in
     * the message, otherwise every row goes into one BillImageDetail.
     */
    public static Map<String, Object> getBillImageDetail(Long billId) {
        DynamicObject[] images = BusinessDataServiceHelper.load("fgptas_billimage", new QFilter[]{new QFilter("billid", "=", billId)});
        if (images.length == 0) {
            return new JSONObject().fluentPut("success", false).fluentPut("message", "单据没有影像：" + billId);
        }
        return new JSONObject().fluentPut("success", true).fluentPut("billImageDetail", new BillImageDetail(billId, images));
    }
}
