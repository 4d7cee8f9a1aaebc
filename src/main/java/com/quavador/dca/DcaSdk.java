/*
 * Serves as the static entry point of the SDK. initialize stores the caller's context and
 * credentials and builds two OkHttp clients: one with HeaderInterceptor and SignInterceptor for
 * the app, content, BA and voice-copy services, and one without SignInterceptor or redirects for
 * the account gateway. Each manager getter lazily builds a Retrofit from one of those clients and
 * a base address from the constants classes, creates a service from it and caches the manager. All
 * state is static and shared, so openDebugLog and setEnv must come before initialize and the first
 * getter, and initialize must come before any getter or getChannel.
 */
package com.quavador.dca;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.dca.app.AppManager;
import com.quavador.dca.device.DeviceManager;
import com.quavador.dca.device.DeviceManagerImpl;
import com.quavador.dca.dialogue.DialogueManager;
import com.quavador.dca.mediactrl.MediaCtrlManager;
import com.quavador.dca.mqtt.MqttConstants;
import com.quavador.dca.mqtt.MqttManager;
import com.quavador.dca.net.HeaderInterceptor;
import com.quavador.dca.net.SignInterceptor;
import com.quavador.dca.net.SslUtils;
import com.quavador.dca.qa.QaManager;
import com.quavador.dca.resource.ResourceManager;
import com.quavador.dca.resource.music.HifiManager;
import com.quavador.dca.skill.SkillManager;
import com.quavador.dca.smartHome.SmartHomeManager;
import com.quavador.dca.tts.VoiceCopyManager;
import com.quavador.dca.user.UserManager;
import com.quavador.dca.web.CustomQACreateFragment;
import com.quavador.dca.web.CustomQAFragment;
import com.quavador.dca.web.DialogFragment;
import com.quavador.dca.web.ProductSkillFragment;
import com.quavador.dca.web.SkillStoreFragment;
import com.quavador.dca.web.SkillTestFragment;
import com.quavador.dca.web.SmartHomeDeviceFragment;
import com.quavador.dca.web.SmartHomeFragment;
import com.quavador.dca.web.WebType;
import com.quavador.dca.web.WebViewFragment;
import com.quavador.dca.web.WebViewParam;
import com.quavador.dca.web.skill.SkillCenterFragment;
import com.quavador.dca.web.skill.SkillSearchFragment;
import com.quavador.dui.account.AccountConstants;
import com.quavador.dui.account.NeedLoginListener;
import com.quavador.dui.account.api.AccountApiClient;
import com.quavador.dui.account.api.AccountApiClientImpl;
import com.quavador.dui.account.api.AccountApiService;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DcaSdk {
    /**
     * Credentials default to empty strings, so getDynamicAppId and getDynamicSecret fall back to
     * appId and apiSecret until setDeviceAppId supplies non-empty values.
     */
    private static String appId = "";
    private static String apiSecret = "";
    private static String deviceAppId = "";
    private static String deviceSecret = "";
    private static String hifiApiKey = "";

    /**
     * Null until initialize runs, and getChannel calls getPackageName on it.
     */
    private static Context context;

    /**
     * Set only through setCurrentDeviceId, which also starts the MQTT subscription for it.
     */
    private static String currentDeviceId;//当前选中设备ID

    private static OkHttpClient httpClient;

    private static OkHttpClient accountHttpClient;

    /**
     * Each Retrofit is built on first use and never rebuilt, so it keeps the client and base
     * address it captured then. A later setEnv or initialize does not reach it.
     */
    private static Retrofit appServerRetrofit;

    private static Retrofit contentRetrofit;

    private static Retrofit baRetrofit;

    private static Retrofit accountRetrofit;

    private static Retrofit voiceCopyRetrofit;

    private static NeedLoginListener needLoginListener;

    /**
     * The manager fields are volatile for the double-checked locking in the getters. The first
     * null check runs without the lock, and the second runs under the DcaSdk.class lock.
     */
    private static volatile DeviceManagerImpl deviceManager;

    private static volatile DialogueManager dialogueManager;

    private static volatile SkillManager skillManager;

    private static volatile SmartHomeManager smartHomeManager;

    private static volatile QaManager qaManager;

    private static volatile ResourceManager resourceManager;

    private static volatile AccountApiClient accountApiClient;

    private static volatile UserManager userManager;

    private static volatile AppManager appManager;

    private static volatile MediaCtrlManager mediaCtrlManager;

    private static volatile HifiManager hifiManager;

    private static volatile VoiceCopyManager voiceCopyManager;

    /**
     * Read only inside initialize.
     */
    private static boolean debugEnabled = false;

    /**
     * An empty value makes getChannel derive the channel from the package name.
     */
    private static String channel = "";

    /**
     * 初始化
     */
    public static void initialize(Context context, String appId, String secret) {
        DcaSdk.context = context;
        DcaSdk.appId = appId;
        DcaSdk.apiSecret = secret;

        // OkHttp runs application interceptors in the order they are added, so HeaderInterceptor
        // runs before SignInterceptor. Only the connect timeout is set, so read and write timeouts
        // keep OkHttp's defaults.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new SignInterceptor())
                .sslSocketFactory(SslUtils.getSslSocketFactory(), SslUtils.trustManager())
                .hostnameVerifier(SslUtils.getHostnameVerifier())
                .connectTimeout(5, TimeUnit.SECONDS);

        // This client has no SignInterceptor, and with redirects off a 3xx response reaches the
        // caller as-is instead of being followed.
        OkHttpClient.Builder accountBuilder = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .sslSocketFactory(SslUtils.getSslSocketFactory(), SslUtils.trustManager())
                .hostnameVerifier(SslUtils.getHostnameVerifier())
                .addInterceptor(new HeaderInterceptor())
                .followRedirects(false); //禁制OkHttp的重定向操作

        // One logging instance is added last to both builders, so it logs requests after the
        // earlier interceptors have changed them, full bodies included.
        if (debugEnabled) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
            accountBuilder.addInterceptor(httpLoggingInterceptor);
        }

        // Calling initialize again replaces both clients, but any Retrofit already built keeps the
        // old one.
        httpClient = builder.build();
        accountHttpClient = accountBuilder.build();
    }

    /**
     * 打开调试日志
     */
    public static void openDebugLog() {
        // Takes effect only if called before initialize, the one place the flag is read.
        debugEnabled = true;
    }

    /**
     * 设置环境
     */
    public static void setEnv(int environment) {

        // The Retrofit base addresses are captured at the first manager getter, so this must run
        // before that to change where the managers connect.
        DcaConstants.setEnv(environment);
        AccountConstants.setEnv(environment);
        MqttConstants.setEnv(environment);
    }

    /**
     * 设置H5页面地址
     */
    public static void setH5Url(String smarthomeDeviceUrl,
                                String smarthomeMessageUrl) {
        HttpConstants.setH5Url(smarthomeDeviceUrl, smarthomeMessageUrl);
    }

    /**
     * 设置appId secret
     */
    public static void setAppId(String appId, String secret) {
        // Only the stored strings change, and the clients and cached managers are not rebuilt.
        DcaSdk.appId = appId;
        DcaSdk.apiSecret = secret;
    }

    /**
     * 设置设备appId secret
     */
    public static void setDeviceAppId(String appId, String secret) {
        // Once these are non-empty, they win in getDynamicAppId and getDynamicSecret. Passing
        // empty strings restores the fallback to appId and apiSecret.
        DcaSdk.deviceAppId = appId;
        DcaSdk.deviceSecret = secret;
    }

    /**
     * 设置hifi apiKey
     */
    public static void setHifiApiKey(String apiKey) {
        DcaSdk.hifiApiKey = apiKey;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getApiSecret() {
        return apiSecret;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 获取包名 包名作为渠道
     */
    public static String getChannel() {
        // A non-empty value from setChannel is returned as given, with no truncation.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        String checkPkg = context.getPackageName();
        // A 25-character package name gives its first 20 characters. A name of exactly 20 is
        // unchanged by substring(0, 20), and shorter names are returned whole. The result is not
        // stored, so each call recomputes and logs it.
        if (checkPkg.length() >= 20) {
            checkPkg = checkPkg.substring(0, 20);
        }
        Log.d("DcaSdk", "getChannel: " + checkPkg);
        return checkPkg;
    }

    public static void setChannel(String channel) {
        DcaSdk.channel = channel;
    }

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }

    public static OkHttpClient getAccountHttpClient() {
        return accountHttpClient;
    }

    /**
     * 创建通用的Retrofit
     */
    private static Retrofit createAppServerRetrofit() {
        // These create methods have no lock of their own. Every call in this class sits inside a
        // synchronized(DcaSdk.class) block, so callers cannot build two instances at once. This
        // one is shared by the device, resource, user, app and media-control managers.
        if (appServerRetrofit == null) {
            appServerRetrofit = new Retrofit.Builder().client(DcaSdk.getHttpClient())
                    .baseUrl(DcaConstants.APP_SERVER_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }
        return appServerRetrofit;
    }

    /**
     * Used only by getQaManager.
     */
    private static Retrofit createBaRetrofit() {
        if (baRetrofit == null) {
            baRetrofit = new Retrofit.Builder().client(DcaSdk.getHttpClient())
                    .baseUrl(DcaConstants.BA_API_PREFIX)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }
        return baRetrofit;
    }

    /**
     * Used only by getVoiceCopyManager.
     */
    private static Retrofit createVoiceCopyRetrofit() {
        if (voiceCopyRetrofit == null) {
            voiceCopyRetrofit = new Retrofit.Builder().client(DcaSdk.getHttpClient())
                    .baseUrl(DcaConstants.VOICE_COPY_URL)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }
        return voiceCopyRetrofit;
    }

    private static Retrofit createAccountRetrofit() {
        if (accountRetrofit == null) {
            // Unlike the others, this one uses the account client and AccountConstants' gateway
            // address, both fixed at first call.
            accountRetrofit = new Retrofit.Builder().client(DcaSdk.getAccountHttpClient())
                    .baseUrl(AccountConstants.API_GW_PREFIX)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }
        return accountRetrofit;
    }

    /**
     * 创建内容服务Retrofit
     */
    private static Retrofit createContentRetrofit() {
        // Used only by getHifiManager.
        if (contentRetrofit == null) {
            contentRetrofit = new Retrofit.Builder().client(DcaSdk.getHttpClient())
                    .baseUrl(DcaConstants.CONTENT_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }
        return contentRetrofit;
    }

    /**
     * 获取设备管理器
     */
    public static DeviceManager getDeviceManager() {
        // The outer check skips the lock once the manager exists. The inner check stops a second
        // thread that waited on the lock from building another instance.
        if (deviceManager == null) {
            synchronized (DcaSdk.class) {
                if (deviceManager == null) {
                    // The service is built from the app-server Retrofit, whose base address is
                    // APP_SERVER_BASE_URL as it stood at that Retrofit's first creation.
                    deviceManager = new DeviceManagerImpl(createAppServerRetrofit().create(com.quavador.dca.device.DeviceApiService.class));
                }
            }
        }
        return deviceManager;
    }

    /**
     * 获取对话管理器
     */
    public static DialogueManager getDialogueManager() {
        if (dialogueManager == null) {
            synchronized (DcaSdk.class) {
                if (dialogueManager == null) {
                    // The dialogue, skill and smart-home managers take no service here and need no
                    // Retrofit.
                    dialogueManager = new DialogueManager();
                }
            }
        }
        return dialogueManager;
    }

    /**
     * 获取技能管理器
     */
    public static SkillManager getSkillManager() {
        if (skillManager == null) {
            synchronized (DcaSdk.class) {
                if (skillManager == null) {
                    skillManager = new SkillManager();
                }
            }
        }
        return skillManager;
    }

    /**
     * 获取智能家居管理器
     */
    public static SmartHomeManager getSmartHomeManager() {
        if (smartHomeManager == null) {
            synchronized (DcaSdk.class) {
                if (smartHomeManager == null) {
                    smartHomeManager = new SmartHomeManager();
                }
            }
        }
        return smartHomeManager;
    }

    /**
     * 获取QA管理器
     */
    public static QaManager getQaManager() {
        if (qaManager == null) {
            synchronized (DcaSdk.class) {
                if (qaManager == null) {
                    qaManager = new QaManager(createBaRetrofit().create(com.quavador.dca.qa.QaApiService.class));
                }
            }
        }
        return qaManager;
    }

    /**
     * 获取资源服务管理器（从服务端拉取）
     */
    public static ResourceManager getResourceManager() {
        if (resourceManager == null) {
            synchronized (DcaSdk.class) {
                if (resourceManager == null) {
                    resourceManager = new com.quavador.dca.resource.ResourceManagerImpl(createAppServerRetrofit().create(com.quavador.dca.resource.ResourceApiService.class));
                }
            }
        }
        return resourceManager;
    }

    public static AccountApiClient getAccountApiClient() {
        if (accountApiClient == null) {
            synchronized (DcaSdk.class) {
                if (accountApiClient == null) {
                    // Requests from this client skip SignInterceptor and do not follow redirects,
                    // as set up in initialize.
                    accountApiClient = new AccountApiClientImpl(createAccountRetrofit().create(AccountApiService.class));
                }

            }
        }

        return accountApiClient;
    }

    /**
     * 获取用户管理器
     */
    public static UserManager getUserManager() {
        if (userManager == null) {
            synchronized (DcaSdk.class) {
                if (userManager == null) {
                    userManager = new com.quavador.dca.user.UserManagerImpl(createAppServerRetrofit().create(com.quavador.dca.user.UserApiService.class));
                }
            }
        }
        return userManager;
    }

    public static AppManager getAppManager() {
        if (appManager == null) {
            synchronized (DcaSdk.class) {
                if (appManager == null) {
                    appManager = new com.quavador.dca.app.AppManagerImpl(createAppServerRetrofit().create(com.quavador.dca.app.AppApiService.class));
                }
            }
        }
        return appManager;
    }

    public static MediaCtrlManager getMediaCtrlManager() {
        if (mediaCtrlManager == null) {
            synchronized (DcaSdk.class) {
                if (mediaCtrlManager == null) {
                    mediaCtrlManager = new com.quavador.dca.mediactrl.MediaCtrlManagerImpl(createAppServerRetrofit().create(com.quavador.dca.mediactrl.MediaCtrlApiService.class));
                }
            }
        }
        return mediaCtrlManager;
    }

    public static HifiManager getHifiManager() {
        if (hifiManager == null) {
            synchronized (DcaSdk.class) {
                if (hifiManager == null) {
                    // The Hifi service uses CONTENT_BASE_URL. The API key is held separately and
                    // read through getHifiApiKey.
                    hifiManager = new com.quavador.dca.resource.music.HifiManagerImpl(createContentRetrofit().create(com.quavador.dca.resource.music.HifiApiService.class));
                }
            }
        }
        return hifiManager;
    }

    public static VoiceCopyManager getVoiceCopyManager() {
        if (voiceCopyManager == null) {
            synchronized (DcaSdk.class) {
                if (voiceCopyManager == null) {
                    voiceCopyManager = new com.quavador.dca.tts.VoiceCopyManagerImpl(createVoiceCopyRetrofit().create(com.quavador.dca.tts.VoiceCopyApiService.class));
                }
            }
        }
        return voiceCopyManager;
    }

    public static void setCurrentDeviceId(String currentDeviceId) {
        DcaSdk.currentDeviceId = currentDeviceId;
        // The MQTT id is "app_" plus the device id, so a null id yields "app_null".
        Log.i("DcaSdk", "mqtt connectAndSubscribe :" + "app_" + DcaSdk.currentDeviceId);

        MqttManager.getInstance().connectAndSubscribe("app_" + DcaSdk.currentDeviceId);
        // The device state is requested right after the subscription starts. Both callbacks are
        // empty, so the result and any error are dropped here.
        getDeviceManager().getDeviceState(new Callback2() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(int errorId, String errorMsg) {

            }
        });
    }

    public static String getCurrentDeviceId() {
        return currentDeviceId;
    }

    public static String getDynamicAppId() {
        Log.i("DcaSdk", "getDynamicAppId DEVICE_APP_ID : " + deviceAppId + " APP_ID : " + appId);
        // TextUtils.isEmpty treats null as empty, so a null or empty device id falls back to
        // appId.
        if (!TextUtils.isEmpty(deviceAppId)) {
            return deviceAppId;
        }
        return appId;
    }

    public static String getDynamicSecret() {
        // Logs only whether the device secret is used, not the secret itself.
        Log.i("DcaSdk", "getDynamicSecret use DEVICE_SECRET : " + !TextUtils.isEmpty(deviceSecret));
        if (!TextUtils.isEmpty(deviceSecret)) {
            return deviceSecret;
        }
        return apiSecret;
    }

    public static String getHifiApiKey() {
        return hifiApiKey;
    }

    /**
     * Returned by getOnNeedLoginListener and null until set.
     */
    public static void setNeedOnLoginListener(NeedLoginListener needOnLoginListener) {
        needLoginListener = needOnLoginListener;
    }

    public static NeedLoginListener getOnNeedLoginListener() {
        return needLoginListener;
    }

    public static WebViewFragment getDcaWebViewFragment(WebViewParam params) {
        // Calling toString on params means params must be non-null.
        Log.d("DcaSdk", "getDcaWebViewFragment : " + params.toString());
        WebViewFragment fragment = null;
        // The types are compared by identity in this fixed order. A type that matches no branch
        // leaves the fragment null, and callers must handle that.
        if (params.getWebType() == WebType.SMARTHOME) {
            fragment = SmartHomeFragment.newInstance(params);
        } else if (params.getWebType() == WebType.SMARTHOME_DEVICE_LIST) {
            fragment = SmartHomeDeviceFragment.newInstance(params);
        } else if (params.getWebType() == WebType.DIALOG_MESSGAE) {
            fragment = DialogFragment.newInstance(params);
        } else if (params.getWebType() == WebType.CUSTOM_QA_CREATE) {
            fragment = CustomQACreateFragment.newInstance(params);
        } else if (params.getWebType() == WebType.CUSTOM_QA) {
            fragment = CustomQAFragment.newInstance(params);
        } else if (params.getWebType() == WebType.SKILL_CENTER) {
            fragment = SkillCenterFragment.newInstance(params);
        } else if (params.getWebType() == WebType.SKILL_SEARCH) {
            fragment = SkillSearchFragment.newInstance(params);
        } else if (params.getWebType() == WebType.SKILL_STORE) {
            fragment = SkillStoreFragment.newInstance(params);
        } else if (params.getWebType() == WebType.PRODUCT_SKILL) {
            fragment = ProductSkillFragment.newInstance(params);
        } else if (params.getWebType() == WebType.SKILL_TEST) {
            fragment = SkillTestFragment.newInstance(params);
        }
        return fragment;
    }
}
