/*
 * Holds the data of a voice-message page reply, with total and list mirroring its data object.
 * Neither class has setters or getters, so only deserialization or reflection fills the fields and
 * only toString reads them.
 */
package com.quavador.dca.entity.device;

import java.util.List;

/**
 * One page of voice messages.
 */
public class ChatMessageDataResult {
    private int total;
    private List<VoiceMessage> list;

    public static class VoiceMessage {
        private String id;
        private String fromId;
        private String audioUrl;
        private int duration;
        private boolean read;
        private long createTime;

        @Override
        public String toString() {
            return "VoiceMessage{id='" + id + "', fromId='" + fromId + "', audioUrl='" + audioUrl
                    + "', duration=" + duration + ", read=" + read + ", createTime=" + createTime + "}";
        }
    }

    @Override
    public String toString() {
        return "ChatMessageDataResult{total=" + total + ", list=" + list + "}";
    }
}
