package com.quavador.dca.entity.child;

/**
 * An album; also the request body of MediaCtrlManager.playAlbum, where information carries the
 * batch's album type and play_count the number of plays.
 */
public class AlbumBean {
    private String id;
    private int source;
    private String type;
    private String information;
    private int play_count;

    public String getId() {
        return id;
    }

    public int getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }
}
