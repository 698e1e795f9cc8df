/*
 * Keeps a static map from key to SLF4J logger; get falls back to the no-op logger, so logging
 * under an unregistered key is silently discarded.
 */
package tenx.common.utils.logs;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.xml.DOMConfigurator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.helpers.NOPLogger;

public class Tracer {

    private static final Map<String, Logger> loggers = new HashMap<>();

    public static void setContext(String pathToLog4jXml) {
        DOMConfigurator.configure(pathToLog4jXml);
    }

    public static void putLogger(Logger logger) {
        loggers.put(logger.getName(), logger);
    }

    /**
     * Registers a logger under a key other than its name, as BasicMaster's BREADCRUMB key needs.
     */
    public static void putBreadCrumbLogger(String loggerName, String key) {
        loggers.put(key, LoggerFactory.getLogger(loggerName));
    }

    public static Logger get(String key) {
        return loggers.getOrDefault(key, NOPLogger.NOP_LOGGER);
    }
}
