/*
 * Holds the base addresses of the SDK's remote services as mutable static strings and switches
 * them all at once when setEnv is given an environment number. The three page addresses at the
 * bottom are built from H5_API_PREFIX, so setEnv rebuilds them after changing the prefixes. Any
 * code that reads these fields before setEnv runs gets the defaults.
 */
package com.quavador.dca;

public class DcaConstants {

    /**
     * The defaults match the sEnv 4 branch, so before any setEnv call the fields hold the same
     * values as after setEnv(4).
     */
    public static String API_PREFIX = "https://m.duiopen.com";
    public static String BA_API_PREFIX = "https://www.talkinggenie.com";
    public static String APP_SERVER_BASE_URL = "https://pdca.duiopen.com";
    public static String H5_API_PREFIX = "https://m.duiopen.com";
    public static String CONTENT_BASE_URL = "https://apis.duiopen.com";
    public static String VOICE_COPY_URL = "https://tts.duiopen.com";
    /**
     * Stored by setEnv whether or not the number matches a branch.
     */
    public static int sEnv = 4;

    /**
     * Each branch overwrites only the fields it names. Env 0 leaves CONTENT_BASE_URL and
     * VOICE_COPY_URL as they were, and env 1 and 2 leave CONTENT_BASE_URL. A number outside 0 to 4
     * changes no prefix and only rebuilds the three page addresses from the current H5_API_PREFIX.
     */
    public static void setEnv(int env) {
        sEnv = env;
        if (sEnv == 0) {
            API_PREFIX = "http://m.dev.duiopen.com";
            H5_API_PREFIX = "http://172.16.20.75:9007";
            BA_API_PREFIX = "http://ba.dui.ai";
            APP_SERVER_BASE_URL = "http://pdca.beta.duiopen.com:80";
        } else if (sEnv == 1) {
            API_PREFIX = "http://m.dev.duiopen.com";
            H5_API_PREFIX = "http://m.dev.duiopen.com";
            BA_API_PREFIX = "http://dev.talkinggenie.com";
            APP_SERVER_BASE_URL = "http://pdca.dev.duiopen.com:80";
            VOICE_COPY_URL = "http://tts.dev.duiopen.com";
        } else if (sEnv == 2) {
            API_PREFIX = "http://m.t.duiopen.com";
            H5_API_PREFIX = "http://m.t.duiopen.com";
            BA_API_PREFIX = "http://test.talkinggenie.com";
            APP_SERVER_BASE_URL = "http://pdca.beta.duiopen.com:80";
            VOICE_COPY_URL = "http://tts.t.duiopen.com";
        } else if (sEnv == 3) {
            API_PREFIX = "https://m.beta.duiopen.com";
            H5_API_PREFIX = "https://m.beta.duiopen.com";
            BA_API_PREFIX = "https://beta.talkinggenie.com";
            APP_SERVER_BASE_URL = "http://pdca.beta.duiopen.com:80";
            CONTENT_BASE_URL = "http://apis.beta.duiopen.com";
            VOICE_COPY_URL = "https://tts.beta.duiopen.com";
        } else if (sEnv == 4) {
            API_PREFIX = "https://m.duiopen.com";
            H5_API_PREFIX = "https://m.duiopen.com";
            BA_API_PREFIX = "https://www.talkinggenie.com";
            APP_SERVER_BASE_URL = "https://pdca.duiopen.com";
            CONTENT_BASE_URL = "https://apis.duiopen.com";
            VOICE_COPY_URL = "https://tts.duiopen.com";
        }
        // These were concatenated once at class load, so without this step they would keep the old
        // prefix. After setEnv(2), SKILL_STORE_URL becomes env 2's H5 prefix plus
        // "/cstore/v0.0.2/index.html".
        SKILL_STORE_URL = H5_API_PREFIX + "/cstore/v0.0.2/index.html";
        PRODUCT_SKILL_URL = H5_API_PREFIX
                + "/cstore/v0.0.2/#/dca/list/%productId%/%productVersion%/%aliasKey%";
        SKILL_TEST_UTL = H5_API_PREFIX
                + "/dca/index.html?ddsUserId=%userId%&productId=%productId%#/smartHome/skillTest";
    }

    /**
     * Static initializers run in text order, and H5_API_PREFIX is declared above these fields, so
     * it is already set here. The %name% tokens stay as literal text, and nothing in this class
     * replaces them.
     */
    public static String SKILL_STORE_URL = H5_API_PREFIX + "/cstore/v0.0.2/index.html";//技能商店
    public static String PRODUCT_SKILL_URL = H5_API_PREFIX
            + "/cstore/v0.0.2/#/dca/list/%productId%/%productVersion%/%aliasKey%";//产品技能页
    public static String SKILL_TEST_UTL = H5_API_PREFIX
            + "/dca/index.html?ddsUserId=%userId%&productId=%productId%#/smartHome/skillTest";//技能测试

}
