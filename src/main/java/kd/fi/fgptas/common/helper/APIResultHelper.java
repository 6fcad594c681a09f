/*
 * Builds the answers of the JSON API.
 */
package kd.fi.fgptas.common.helper;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.fi.fgptas.common.enums.FgptasErrorCode;

/**
 * 接口返回结果构建
 */
public class APIResultHelper {

    /**
     * success true, with the answer under "data".
     */
    public static Map<String, Object> buildOk(Object data) { return new JSONObject().fluentPut("success", true).fluentPut("data", data); }

    /**
     * Fills the code's message pattern with the detail and answers through the KDException form.
     */
    public static Map<String, Object> buildErr(FgptasErrorCode errorCode, String detail) {
        return buildErr(new KDException(new ErrorCode(errorCode.getCode(), String.format(errorCode.getMessage(), detail))));
    }

    /**
     * success false; errorCode comes from the exception's ErrorCode, message from the exception
     * itself.
     */
    public static Map<String, Object> buildErr(KDException e) {
        return new JSONObject().fluentPut("success", false).fluentPut("errorCode", e.getErrorCode().getCode()).fluentPut("message", e.getMessage());
    }
}
