/*
 * Holds one process-wide configuration: set replaces the whole Properties object until lock is
 * called, after which set throws and the values stay fixed; readers always see the current object.
 */
package tenx.common.utils.config;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class AppConfig {

    private static String configPath;
    private static Properties properties = new Properties();
    private static boolean locked;

    public static void setConfigPath(String path) {
        configPath = path;
    }

    public static String getConfigPath() {
        return configPath;
    }

    public static void set(Properties values) {
        if (locked) {
            throw new IllegalStateException("AppConfig is locked");
        }
        properties = values;
    }

    public static void lock() {
        locked = true;
    }

    public static boolean contains(String key) {
        return properties.containsKey(key);
    }

    public static String getString(String key) {
        return properties.getProperty(key);
    }

    public static List<String> getList(String key) {
        // Splits on commas, trimming spaces: " a , b,c " gives [a, b, c]; a missing key throws
        // NullPointerException.
        return Arrays.asList(getString(key).trim().split("\\s*,\\s*"));
    }
}
