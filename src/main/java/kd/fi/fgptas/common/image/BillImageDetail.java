/*
 * A bill's images, read from its fgptas_billimage rows.
 */
package kd.fi.fgptas.common.image;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 单据影像详情
 */
public class BillImageDetail {
    private final Long billId;
    /**
     * Never empty when built by BillImageHelper, which returns a failure for zero rows first.
     */
    private final DynamicObject[] images;

    public BillImageDetail(Long billId, DynamicObject[] images) {
        this.billId = billId;
        this.images = images;
    }

    public Long getBillId() { return billId; }
    /**
     * Image number and state come from the first row only.
     */
    public String getImageNo() { return images[0].getString("imageno"); }
    public String getImageState() { return images[0].getString("imagestate"); }
    /**
     * Builds a new list on every call, one ImageDetail per row in row order.
     */
    public List<ImageDetail> getImageDetailList() { return Arrays.stream(images).map(ImageDetail::new).collect(Collectors.toList()); }
}
