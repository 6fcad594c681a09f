/*
 * Error codes of the attachment audit.
 */
package kd.fi.fgptas.common.enums;

/**
 * 附件审核错误码
 */
public enum FgptasErrorCode {
    /**
     * Its pattern is just "%s", so the detail is the whole message; malformed JSON answers carry
     * this code.
     */
    ERROR_TIP("fgptas.errortip", "%s"),
    MISS_ARGUMENTS("fgptas.missarguments", "缺少必填参数：%s"),
    BILL_NOT_EXIST("fgptas.billnotexist", "单据不存在：%s"),
    /**
     * Filled with the entity number that has no config.
     */
    AUDIT_CONFIG_NOT_EXIST("fgptas.auditconfignotexist", "单据类型%s未配置附件审核方案");

    /**
     * The key that callers read from error answers, e.g. "fgptas.missarguments".
     */
    private final String code;
    private final String message;

    FgptasErrorCode(String code, String message) { this.code = code; this.message = message; }
    public String getCode() { return code; }
    public String getMessage() { return message; }
}
