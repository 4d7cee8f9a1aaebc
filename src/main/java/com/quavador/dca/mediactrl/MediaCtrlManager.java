package com.quavador.dca.mediactrl;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.entity.child.AlbumBean;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.music.PlaySongListRequest;
import com.quavador.dca.entity.music.PlayerListResponse;
import com.quavador.dca.entity.music.PlayerMode;
import com.quavador.dca.entity.music.Volume;
import com.quavador.dca.net.ApiResponse;

import retrofit2.Call;

/**
 * Player control of DcaSdk's current device.
 */
public interface MediaCtrlManager {

    Call<ApiResponse<Volume>> getVolume(Callback<Volume> callback);

    Call<ApiResponse<Object>> setVolume(int volume, Callback2 callback);

    Call<ApiResponse<Object>> playAlbum(AlbumBean album, Callback2 callback);

    /** Plays the song; with append it is added to the end of the play list instead. */
    Call<ApiResponse<Object>> playSong(boolean append, MusicBean song, Callback2 callback);

    /** page starts at 1. */
    Call<ApiResponse<PlayerListResponse>> getMusicPlayList(int page, int pageSize, Callback<PlayerListResponse> callback);

    Call<ApiResponse<Object>> playMusicInPlayListByIndex(int index, Callback2 callback);

    /** Reports the song now playing. */
    Call<ApiResponse<MusicBean>> playPrev(Callback<MusicBean> callback);

    Call<ApiResponse<MusicBean>> playNext(Callback<MusicBean> callback);

    Call<ApiResponse<Object>> pause(Callback2 callback);

    Call<ApiResponse<Object>> resume(Callback2 callback);

    /** position in seconds from the start of the song. */
    Call<ApiResponse<Object>> seekTo(long position, Callback2 callback);

    Call<ApiResponse<PlayerMode>> getPlayerMode(Callback<PlayerMode> callback);

    Call<ApiResponse<Object>> setPlayerMode(int mode, Callback2 callback);

    /** Replaces the play list and starts playing it. */
    Call<ApiResponse<Object>> playSongList(PlaySongListRequest request, Callback2 callback);
}
