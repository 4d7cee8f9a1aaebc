package com.quavador.dca.entity.music;

import com.quavador.dca.entity.child.MusicBean;

import java.util.List;

/**
 * One page of the device's play list.
 */
public class PlayerListResponse {
    private int total;
    private List<MusicBean> playlist;
}
