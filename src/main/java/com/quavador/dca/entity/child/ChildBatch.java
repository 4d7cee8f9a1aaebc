package com.quavador.dca.entity.child;

/**
 * A content category (batch) of the resource service.
 */
public class ChildBatch {
    private String id;
    private String albumType;

    public String getId() {
        return id;
    }

    public String getAlbumType() {
        return albumType;
    }
}
