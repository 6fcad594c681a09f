/*
 * Stand-in for the platform class.
 */
package kd.bos.logging;

import java.util.logging.Logger;

/**
 * 日志工厂
 */
public class LogFactory {
    public static Log getLog(Class<?> type) { return new Log(Logger.getLogger(type.getName())); }
}
