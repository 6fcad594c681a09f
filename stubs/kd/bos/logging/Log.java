/*
 * Stand-in for the platform class.
 */
package kd.bos.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 日志
 */
public class Log {
    private final Logger logger;

    Log(Logger logger) { this.logger = logger; }
    public void info(String format, Object... args) { logger.info(args.length == 0 ? format : String.format(format.replace("%", "%%").replace("{}", "%s"), args)); }
    public void error(String message) { logger.severe(message); }
    public void error(String message, Throwable e) { logger.log(Level.SEVERE, message, e); }
    public void error(Throwable e) { error(e.getMessage(), e); }
}
