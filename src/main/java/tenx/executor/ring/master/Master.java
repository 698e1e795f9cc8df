/*
 * Starts the ring master process from the command line. main passes a comma-separated -config list
 * to launch, which loads and locks the application configuration, sets up logging, builds a
 * BasicMaster and attaches a ZooKeeper-backed backlog reader and state keeper, a simple load
 * balancer and an error strategy before starting it. Bootup actions are loaded from external jars
 * named in the configuration. Configuration must be in AppConfig before logging setup and action
 * loading, because both read it.
 */
package tenx.executor.ring.master;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tenx.common.ring.common.IBootupAction;
import tenx.common.ring.common.RingProperty;
import tenx.common.ring.core.backlogreader.BacklogReaderFactory;
import tenx.common.ring.core.backlogreader.IBacklogReader;
import tenx.common.ring.core.errorhandling.SimpleErrorHandlingStrategy;
import tenx.common.ring.core.loadbalance.ILoadBalancer;
import tenx.common.ring.core.loadbalance.LoadBalancerFactory;
import tenx.common.ring.core.master.BasicMaster;
import tenx.common.ring.core.state.IMasterStateKeeper;
import tenx.common.ring.core.state.StateKeeperFactory;
import tenx.common.utils.CommandLineParser;
import tenx.common.utils.Snippets;
import tenx.common.utils.config.AppConfig;
import tenx.common.utils.config.ConfigManager;
import tenx.common.utils.crypto.CryptoUtilities;
import tenx.common.utils.logs.Tracer;

public class Master {

    /**
     * Identifies this process to the config manager, the master, every factory and each bootup
     * action constructor.
     */
    final static String _appName = "ring-master-exe";


    /**
     * Entry point.
     *
     * @param args -- Process arguments.
     * @throws Exception if launching the master fails.
     */
    public static void main(String[] args) throws Exception {

        CommandLineParser parser = new CommandLineParser(args);
        // A config argument wins over help flags; with neither present, the banner and usage text
        // are printed.
        if (parser.containsKey("config")) {
            String val = parser.getValue("config");
            Snippets.ThrowIfNullOrEmptyString(val, "Invalid values were passed for the ket 'config' ");
            // No trimming is done, so "a.conf, b.conf" yields a second file name with a leading
            // space.
            String[] configFiles = val.split(",");
            launch(configFiles);
        } else if (parser.containsKey("h") || parser.containsKey("help")) {
            printUsageHelp();
        } else {
            printFullHelp();
        }
    }


    private static void launch(String[] configs) throws Exception {

        Snippets.ThrowIfNull(configs, "configs cannot be null");

        // Load the configuration.
        AppConfig.setConfigPath("/tenx/config");
        // Properties come from the listed files plus the crypto properties, then are installed and
        // locked so later readers see a fixed set.
        ConfigManager configManager = new ConfigManager(_appName, CryptoUtilities.getCryptoProperties(), configs);
        Properties properties = configManager.getProperties();
        AppConfig.set(properties);
        AppConfig.lock();

        setLogConfiguration();
        BasicMaster master = new BasicMaster(_appName);
        // The backlog reader is tied to this master's instance id, so the master must be built
        // first.
        IBacklogReader backlogReader = BacklogReaderFactory.get("zk-master-backlog-reader", master.getInstanceId(), _appName);
        ILoadBalancer loadBalancer = LoadBalancerFactory.get("simpleloadbalancer", _appName);
        IMasterStateKeeper stateKeeper = StateKeeperFactory.getMasterStateKeeper("zookeeper", _appName);
        SimpleErrorHandlingStrategy strategy = new SimpleErrorHandlingStrategy(_appName);

        // Actions are registered before start() is called on the master.
        List<IBootupAction> actions = getBootupActions();
        for(IBootupAction action : actions) {
            master.addBootupAction(action);
        }

        // Each setter returns the master, so the chain ends with start() once every component is
        // attached.
        master.setStateKeeper(stateKeeper).setBacklogReader(backlogReader).setLoadBalancer(loadBalancer).setErrorHandlingStrategy(strategy).start();
    }


    private static List<IBootupAction> getBootupActions() throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException, MalformedURLException, ClassNotFoundException {

        List<String> items = new ArrayList<>();

        // Without the property, the list stays empty and no actions are loaded.
        if(AppConfig.contains(RingProperty.COMMON_RING_BOOTUP_ACTIONS)) {
            items = AppConfig.getList(RingProperty.COMMON_RING_BOOTUP_ACTIONS);
        }

        List<IBootupAction> actions = new ArrayList<>();
        for (String item : items) {

            // Each entry has the form <jarPath>$<className>$<actionJsonFile>.
            String[] splits = item.split("\\$");
            String jarPath = splits[0];
            String className = splits[1];
            String actionJsonFile = splits[2];

            File jarFile = new File(jarPath);

            // Produces a URL such as jar:file:/abs/a.jar!/ so the loader sees the jar root;
            // relative paths resolve against the working directory.
            URL jarUrl = new URL("jar", "","file:" + jarFile.getAbsolutePath()+"!/");
            // Each entry gets its own class loader.
            URLClassLoader loader = URLClassLoader.newInstance(new URL[] { jarUrl });

            Class loadedClass = loader.loadClass(className);

            // The class needs a public (String, String) constructor taking the JSON file and app
            // name, and must implement IBootupAction or the cast fails.
            IBootupAction action = (IBootupAction) loadedClass.getConstructor(String.class, String.class).newInstance(actionJsonFile, _appName);
            actions.add(action);
        }

        return actions;
    }

    private static void setLogConfiguration() {

        String pathToLog4jXml = "/tenx/config/ring-master.xml";

        Tracer.setContext(pathToLog4jXml);
        Logger tenxDefaultLog = LoggerFactory.getLogger("tenx.logging.Default");
        Logger tenxWatcherLog = LoggerFactory.getLogger("tenx.logging.Watcher");
        Logger tenxAlertsLog = LoggerFactory.getLogger("tenx.logging.Alerts");

        Tracer.putLogger(tenxDefaultLog);
        Tracer.putLogger(tenxWatcherLog);
        Tracer.putLogger(tenxAlertsLog);

        // The breadcrumb logger is added only when configured, using the configured value with the
        // BREADCRUMB label.
        if(AppConfig.contains("common.breadcrumbDb.logger")) {
            Tracer.putBreadCrumbLogger(AppConfig.getString("common.breadcrumbDb.logger"), "BREADCRUMB");
        }

    }

    private static void printFullHelp() {

        System.out.println("+-------------------------------------------------------------+");
        System.out.println("|                        ring-master                          |");
        System.out.println("+-------------------------------------------------------------+");
        System.out.println("** This executor is used for launching the ring Master **");
        System.out.println("");
        printUsageHelp();
    }


    /**
     * Shown directly for -h or -help, and after the banner when no arguments match.
     */
    private static void printUsageHelp() {

        System.out.println(" __________________________________________________________________________");
        System.out.println("| Usage:                                                                   |");
        System.out.println("|  -h or -help                                                             |");
        System.out.println("| Prints this message....                                                  |");
        System.out.println("|  -config=<config_file-1>,<config_file-2>,<crypto- config_file> ,......   |");
        System.out.println("|__________________________________________________________________________|");
    }


}
