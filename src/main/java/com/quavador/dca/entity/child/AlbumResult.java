package com.quavador.dca.entity.child;

import java.util.List;

/**
 * One page of the songs in an album.
 */
public class AlbumResult {
    private List<MusicBean> data;

    public List<MusicBean> getData() {
        return data;
    }
}
