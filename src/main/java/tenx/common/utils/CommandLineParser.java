/*
 * Parses -key=value arguments into a map, the last duplicate winning.
 */
package tenx.common.utils;

import java.util.HashMap;
import java.util.Map;

public class CommandLineParser {

    private final Map<String, String> values = new HashMap<>();

    public CommandLineParser(String[] args) {
        for (String arg : args) {
            // Strips one leading dash and splits at the first '=': -config=a=b gives key config,
            // value a=b; -h gives key h with a null value.
            String[] parts = arg.replaceFirst("^-", "").split("=", 2);
            values.put(parts[0], parts.length > 1 ? parts[1] : null);
        }
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public String getValue(String key) {
        return values.get(key);
    }
}
