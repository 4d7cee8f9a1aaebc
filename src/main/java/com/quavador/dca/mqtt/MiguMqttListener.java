package com.quavador.dca.mqtt;

/**
 * "miguInfo" messages on the end-to-end topic.
 */
public interface MiguMqttListener {
    void onExpire(String chCode, String topicPart3);
}
