/*
 * Reads typed values from java.util.logging LogManager properties, each getter returning the
 * caller's default when the key is null, the property is absent, or its text does not convert to
 * the wanted type. Parse and class-loading errors in the Filter, Formatter and int getters are
 * swallowed rather than passed to the caller.
 */
package com.cloudbees.syslog.integration.jul.util;

import java.util.logging.Filter;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogManager;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class LogManagerHelper {

	@Nullable
	public static Level getLevelProperty(@Nonnull LogManager logManager, @Nonnull String key, @Nullable Level defaultValue) {
        if (key == null)
            return defaultValue;
        String val = logManager.getProperty(key);
        if (val != null) {
            Level l = LevelHelper.findLevel(val.trim());
            // an invalid level in logging.properties falls back to the default
            defaultValue = l != null ? l : defaultValue;
        }
        return defaultValue;
    }

    @Nullable
    public static Filter getFilterProperty(@Nonnull LogManager logManager, @Nullable String key, @Nullable Filter defaultValue) {
        if (key != null) {
            String val = logManager.getProperty(key);
            if (val != null) {
                try {
                	ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            		Class<?> clz = classLoader.loadClass(val);
                    defaultValue = (Filter) clz.newInstance();
                } catch (Exception e) {
                    // avoid ClassNotFoundException to crash the program
                }
            }
        }
        return defaultValue;
    }

    /**
     * Same loading rules as getFilterProperty, with the new instance cast to Formatter.
     */
    public static Formatter getFormatterProperty(@Nonnull LogManager logManager, @Nullable String key, @Nullable Formatter defaultValue) {
        if (key != null) {
            String val = logManager.getProperty(key);
            if (val != null) {
                try {
                	ClassLoader classLoader = ClassLoader.getSystemClassLoader();
                    Class<?> clz = classLoader.loadClass(val);
                    defaultValue = (Formatter) clz.newInstance();
                } catch (Exception e) {
                    // avoid ClassNotFoundException to crash the program
                }
            }
        }
        return defaultValue;
    }

    /**
     * Returns the trimmed value, so a property of only spaces yields an empty string rather than
     * the default.
     */
    public static String getStringProperty(@Nonnull LogManager logManager, @Nullable String key, String defaultValue) {
        if (key != null) {
            String val = logManager.getProperty(key);
            if (val != null) {
                defaultValue = val.trim();
            }
        }
        return defaultValue;
    }

    /**
     * Trims, then parses as a decimal int: " 42 " gives 42, while "4.2" or a value beyond int
     * range keeps the default.
     */
    public static int getIntProperty(@Nonnull LogManager logManager, @Nullable String key, int defaultValue) {
        String val;
        if (key != null) {
            val = logManager.getProperty(key);
            if (val != null) {
                try {
                    defaultValue = Integer.parseInt(val.trim());
                } catch (Exception e) {
                }
            }
        }
        return defaultValue;
    }

    /**
     * Lower-cases but does not trim: "TRUE" and "1" give true, "0" gives false, while "yes" or "
     * true" with a leading space keep the default.
     */
    public static boolean getBooleanProperty(@Nonnull LogManager logManager, @Nullable String key, boolean defaultValue) {
        if (key != null) {
            String val = logManager.getProperty(key);
            if (val != null) {
                val = val.toLowerCase();
                if (val.equals("true") || val.equals("1")) {
                    defaultValue = true;
                } else if (val.equals("false") || val.equals("0")) {
                    defaultValue = false;
                }
            }
        }
        return defaultValue;
    }
}
