/*
 * One image of a bill, read from its fgptas_billimage row.
 */
package kd.fi.fgptas.common.image;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;

/**
 * 影像文件详情
 */
public class ImageDetail {
    /**
     * Getters read the row on each call, so later changes to it show through.
     */
    private final DynamicObject image;

    public ImageDetail(DynamicObject image) { this.image = image; }
    public String getFileId() { return image.getString("fileid"); }
    public String getFileName() { return image.getString("filename"); }
    public String getDownloadUrl() { return image.getString("url"); }
    public String getOrcResult() { return image.getString("ocrresult"); }
    public String getSource() { return image.getString("source"); }
    /**
     * Null or blank OCR text counts as none, and recognise then fails the file.
     */
    public boolean isHasOcrResult() { return StringUtils.isNotBlank(getOrcResult()); }
    /**
     * Source "attach" and "image" are told apart; any other value makes both checks false.
     */
    public boolean isFromAttachZone() { return "attach".equals(getSource()); }
    public boolean isFromImageSys() { return "image".equals(getSource()); }
}
