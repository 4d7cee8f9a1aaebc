package hosts.speaker;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.PermitAllAuthorizatorPolicy;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.moquette.interception.messages.InterceptUnsubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.SslProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Collections;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;

/**
 * Stand-in for the speaker cloud's MQTT hub (MqttConstants.IOT_HUB_ADDR), which is not part of this
 * project: a real MQTT broker (Moquette) on loopback. MqttManager connects over TLS, so the broker
 * makes itself a certificate for 127.0.0.1 with the JDK's keytool and makes it this JVM's trust
 * store (the platform default trust that MqttManager's SSL context uses).
 *
 * A login is accepted as MqttManager builds it: the password is the Base64 of the RSA encryption,
 * with this broker's key (publicKey(), the setting MqttUtils.brokerPublicKey), of the user name,
 * "###" and a time in milliseconds.
 */
public class SpeakerBroker {

    private final Server server = new Server();
    private final KeyPair loginKey = KeyPairGenerator.getInstance("RSA").generateKeyPair();
    private final Set<String> subscriptions = ConcurrentHashMap.newKeySet();

    public SpeakerBroker(int port) throws Exception {
        File store = new File(Files.createTempDirectory("speaker-broker").toFile(), "broker.p12");
        String password = "speaker";
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "broker", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
                "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", password, "-keypass", password).redirectErrorStream(true).start();
        keytool.getInputStream().close();
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool could not make the broker's certificate");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password.toCharArray());
        final SslContext tls = SslContextBuilder.forServer(keyManagers).sslProvider(SslProvider.JDK).build();
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", password);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", "disabled");
        config.setProperty("websocket_port", "disabled");
        config.setProperty("ssl_port", String.valueOf(port));
        config.setProperty("allow_anonymous", "false");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        server.startServer(new MemoryConfig(config), Collections.singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "subscriptions";
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage message) {
                subscriptions.add(message.getTopicFilter());
            }

            @Override
            public void onUnsubscribe(InterceptUnsubscribeMessage message) {
                subscriptions.remove(message.getTopicFilter());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        }), () -> tls, this::login, new PermitAllAuthorizatorPolicy());
    }

    /** The login key: Base64 of its X.509 encoding, as MqttUtils.brokerPublicKey takes it. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(loginKey.getPublic().getEncoded());
    }

    /** True once some client has subscribed to the topic (and not unsubscribed). */
    public boolean subscribed(String topic) {
        return subscriptions.contains(topic);
    }

    public void publish(String topic, String payload) {
        server.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_MOST_ONCE)
                .retained(false).payload(Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8)).build(), "speaker-cloud");
    }

    private boolean login(String clientId, String userName, byte[] password) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, loginKey.getPrivate());
            String text = new String(cipher.doFinal(Base64.getMimeDecoder().decode(password)), StandardCharsets.UTF_8);
            return userName != null && text.matches(Pattern.quote(userName) + "###\\d+");
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }
}
