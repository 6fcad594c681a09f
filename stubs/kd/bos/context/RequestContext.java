/*
 * Stand-in for the platform class.
 */
package kd.bos.context;

import java.util.UUID;

/**
 * 请求上下文
 */
public class RequestContext {
    private static final ThreadLocal<RequestContext> CURRENT = ThreadLocal.withInitial(RequestContext::new);
    private final String traceId = UUID.randomUUID().toString();
    private String userId;

    public static RequestContext get() { return CURRENT.get(); }
    public String getTraceId() { return traceId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
}
