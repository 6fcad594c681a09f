/*
 * Reads a bill's images.
 */
package kd.fi.fgptas.service;

import java.util.Map;

/**
 * 单据影像详情接口
 */
public interface IBillImageService {

    Map<String, Object> getBillImageDetail(Long billId);
}
