/*
 * JSON API for bill attachment audits.
 */
package kd.fi.fgptas.service;

/**
 * 单据附件审核调用接口
 */
public interface IFileAnalysisService {

    String generateBillAudit(String bizParams);

    String getBillAudit(String bizParams);
}
