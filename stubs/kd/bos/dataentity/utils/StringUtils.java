/*
 * Stand-in for the platform class.
 */
package kd.bos.dataentity.utils;

/**
 * 字符串工具
 */
public class StringUtils {
    public static boolean isBlank(String value) { return value == null || value.trim().isEmpty(); }
    public static boolean isNotBlank(String value) { return !isBlank(value); }
}
