package com.quavador.dca.entity.child;

import java.util.List;

/**
 * One page of the albums in a batch.
 */
public class ChildBatchDetail {
    private List<AlbumBean> data;

    public List<AlbumBean> getData() {
        return data;
    }
}
