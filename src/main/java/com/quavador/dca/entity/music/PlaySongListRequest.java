/*
 * Request body for replacing the device's play list: the songs to queue plus play_count, both
 * filled through setters before sending.
 */
package com.quavador.dca.entity.music;

import com.quavador.dca.entity.child.MusicBean;

import java.util.List;

public class PlaySongListRequest {
    private int play_count;
    private List<MusicBean> playlist;

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public void setPlaylist(List<MusicBean> playlist) {
        this.playlist = playlist;
    }
}
