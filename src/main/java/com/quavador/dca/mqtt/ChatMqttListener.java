package com.quavador.dca.mqtt;

/**
 * Messages on the user's topic.
 */
public interface ChatMqttListener {
    /** "app_chat_message_in": a new voice message arrived. */
    void onMsgIn();
}
