package tenx.common.utils.crypto;

import java.util.Properties;

public class CryptoUtilities {

    // None are built in: the crypto config file is read like the others.
    public static Properties getCryptoProperties() {
        // A new instance on each call, so callers may change it.
        return new Properties();
    }
}
