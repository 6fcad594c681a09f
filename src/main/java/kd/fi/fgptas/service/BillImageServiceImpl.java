/*
 * Deprecated adapter that fetches a bill's image details from BillImageHelper. On success, it
 * replaces the typed BillImageDetail in the returned map with plain maps and lists, so callers
 * need no access to those classes.
 */
package kd.fi.fgptas.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.fi.fgptas.business.audit.BillImageHelper;
import kd.fi.fgptas.common.image.BillImageDetail;
import kd.fi.fgptas.common.image.ImageDetail;

/**
 * 单据影像详情接口
 */
@Deprecated
public class BillImageServiceImpl implements IBillImageService {

    @Deprecated
    @Override
    public Map<String, Object> getBillImageDetail(Long billId) {
        Map<String, Object> billImageDetail = BillImageHelper.getBillImageDetail(billId);
        // The helper's map must hold a Boolean success entry, because a missing one would fail on
        // unboxing. On failure the map is returned untouched.
        boolean success = (Boolean) billImageDetail.get("success");
        if (success) {
            BillImageDetail billImage = (BillImageDetail) billImageDetail.get("billImageDetail");
            List<ImageDetail> imageDetailList = billImage.getImageDetailList();
            Map<String, Object> dataMap = new HashMap<>(4);
            dataMap.put("billId", billImage.getBillId());
            dataMap.put("imageNo", billImage.getImageNo());
            dataMap.put("imageState", billImage.getImageState());
            List<Map<String, Object>> detailList = new ArrayList<>(imageDetailList.size());
            for (ImageDetail imageDetail : imageDetailList) {
                Map<String, Object> detail = new HashMap<>();
                detail.put("fileId", imageDetail.getFileId());
                detail.put("hasOcrResult", imageDetail.isHasOcrResult());
                detail.put("downloadUrl", imageDetail.getDownloadUrl());
                // The getter is spelled getOrcResult, but its value is exposed under the key
                // ocrResult.
                detail.put("ocrResult", imageDetail.getOrcResult());
                detail.put("source", imageDetail.getSource());
                detail.put("fromAttachZone", imageDetail.isFromAttachZone());
                detail.put("fromImageSys", imageDetail.isFromImageSys());
                detail.put("fileName", imageDetail.getFileName());
                detailList.add(detail);
            }
            dataMap.put("imageDetailList", detailList);
            // The map from the helper is modified in place and returned, so any other entries it
            // carried are kept.
            billImageDetail.put("billImageDetail", dataMap );
        }
        return billImageDetail;
    }

}
