/*
 * Plain data holder for one track. MqttManager fills it with Gson from the "data" part of player
 * messages, and it is passed on to listeners.
 */
package com.quavador.dca.entity.child;

public class MusicBean {

    /**
     * MqttManager logs this id when it forwards like and cancel-like messages.
     */
    private String musicId;
    /**
     * MqttManager checks this for null to decide whether an app_play or non-idle app_state message
     * reaches a listener at all.
     */
    private String musicTitle;
    private String musicType;
    private String artistsName;
    private String albumName;
    /**
     * Stored exactly as received; the unit is whatever the sender uses.
     */
    private int    duration;
    private String cover_url_middle;
    private String cover_url_large;
    private String play_url;
    /**
     * Boolean flags; the getters are named isIsfav and isIsplay because the field names already
     * begin with "is".
     */
    private boolean isfav;
    private boolean isplay;
    private int sort;
    private int source;
    private String from;

    public MusicBean() {
    }

    /**
     * Only the album is set. The strings stay null, the numbers stay 0 and the flags stay false.
     */
    public MusicBean(String albumName) {
        this.albumName = albumName;
    }


    public String getMusicId() {
        return musicId;
    }

    public String getMusicType() {
        return musicType;
    }

    public String getArtistsName() {
        return artistsName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getCover_url_large() {
        return cover_url_large;
    }

    public String getCover_url_middle() {
        return cover_url_middle;
    }

    public int getDuration() {
        return duration;
    }

    public String getMusicTitle() {
        return musicTitle;
    }

    public boolean isIsfav() {
        return isfav;
    }

    public boolean isIsplay() {
        return isplay;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setArtistsName(String artistsName) {
        this.artistsName = artistsName;
    }

    public void setCover_url_large(String cover_url_large) {
        this.cover_url_large = cover_url_large;
    }

    public void setCover_url_middle(String cover_url_middle) {
        this.cover_url_middle = cover_url_middle;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMusicTitle(String musicTitle) {
        this.musicTitle = musicTitle;
    }

    public int getSort() {
        return sort;
    }

    public int getSource() {
        return source;
    }

    public String getFrom() {
        return from;
    }

    public void setIsfav(boolean isfav) {
        this.isfav = isfav;
    }

    public void setIsplay(boolean isplay) {
        this.isplay = isplay;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicType(String musicType) {
        this.musicType = musicType;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public String toString() {
        // Prints every field, nulls included, for logging.
        return "MusicBean{" +
                "musicId='" + musicId + '\'' +
                ", musicTitle='" + musicTitle + '\'' +
                ", musicType='" + musicType + '\'' +
                ", artistsName='" + artistsName + '\'' +
                ", albumName='" + albumName + '\'' +
                ", duration=" + duration +
                ", cover_url_middle='" + cover_url_middle + '\'' +
                ", cover_url_large='" + cover_url_large + '\'' +
                ", play_url='" + play_url + '\'' +
                ", isfav=" + isfav +
                ", isplay=" + isplay +
                ", sort=" + sort +
                ", source=" + source +
                ", from='" + from + '\'' +
                '}';
    }
}
