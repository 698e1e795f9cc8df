/*
 * Builds one Properties object from the crypto properties followed by each listed file; a missing
 * or unreadable file makes the constructor throw.
 */
package tenx.common.utils.config;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class ConfigManager {

    private final Properties properties = new Properties();

    public ConfigManager(String appName, Properties cryptoProperties, String[] configFiles) throws IOException {
        properties.putAll(cryptoProperties);
        // Later files override earlier ones; relative names are read from the config path.
        for (String configFile : configFiles) {
            File file = new File(configFile);
            if (!file.isAbsolute()) {
                // With no config path set, a null parent leaves the name relative to the working
                // directory.
                file = new File(AppConfig.getConfigPath(), configFile);
            }
            try (Reader reader = new FileReader(file)) {
                properties.load(reader);
            }
        }
    }

    /**
     * Returns the live object, not a copy.
     */
    public Properties getProperties() {
        return properties;
    }
}
