package com.belvono.robot;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.quavador.dca.DcaConstants;
import com.quavador.dca.mqtt.MqttConstants;
import com.quavador.dca.mqtt.MqttUtils;
import com.quavador.dui.account.AccountConstants;

import hosts.speaker.SpeakerBroker;
import hosts.speaker.SpeakerCloud;

import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.function.BooleanSupplier;

/**
 * The speaker's hosts for tests, one of each for the whole run, as the SDK keeps its clients in
 * static fields: the cloud, and the MQTT broker at MqttConstants.IOT_HUB_ADDR (a free port the pom
 * reserves). start() points the SDK's settings at them; call it from @BeforeClass, before the app
 * starts, as the broker's certificate must be trusted when App makes the MQTT client's options.
 */
public final class SpeakerKit {
    public static SpeakerBroker broker;
    public static SpeakerCloud cloud;

    private SpeakerKit() {
    }

    public static synchronized SpeakerCloud start() throws Exception {
        if (cloud == null) {
            broker = new SpeakerBroker(URI.create(MqttConstants.IOT_HUB_ADDR).getPort());
            cloud = new SpeakerCloud(broker);
        }
        DcaConstants.APP_SERVER_BASE_URL = cloud.baseUrl();
        AccountConstants.API_GW_PREFIX = cloud.baseUrl();
        MqttConstants.TIME_URL = cloud.baseUrl();
        MqttUtils.brokerPublicKey = broker.publicKey();
        return cloud;
    }

    /** What the user grants when the set-up screens ask. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
    }

    /** Runs the main looper until the condition holds, while hosts answer on their own threads. */
    public static void waitFor(BooleanSupplier condition) {
        TestServer.await(condition, 30000);
    }
}
