/*
 * Outcome of BillAuditHelper: data, or an error.
 */
package kd.fi.fgptas.business.audit;

import kd.bos.exception.ErrorCode;
import kd.fi.fgptas.common.enums.FgptasErrorCode;

/**
 * 单据附件审核结果
 */
public class BillAuditResult {
    /**
     * Null exactly when the result is a success; then data holds the answer.
     */
    private final ErrorCode error;
    private final Object data;

    private BillAuditResult(ErrorCode error, Object data) {
        this.error = error;
        this.data = data;
    }

    public static BillAuditResult ok(Object data) { return new BillAuditResult(null, data); }

    /**
     * Fills the message pattern with args, so MISS_ARGUMENTS with "entityNumber,entityId" gives
     * "缺少必填参数：entityNumber,entityId".
     */
    public static BillAuditResult fail(FgptasErrorCode errorCode, Object... args) {
        return new BillAuditResult(new ErrorCode(errorCode.getCode(), String.format(errorCode.getMessage(), args)), null);
    }

    public boolean isSuccess() { return error == null; }
    public ErrorCode getError() { return error; }
    public Object getData() { return data; }
}
