/*
 * Implements player control by turning each call into one MediaCtrlApiService request and handing
 * it to ApiCall.enqueue. That call runs the request asynchronously and returns the same Call, so
 * callers can cancel it. Scalar arguments are wrapped into small JSON maps with ApiCall.body,
 * while beans are sent as they are. Results reach the callback on the main thread, and Callback2
 * methods never see the envelope's data.
 */
package com.quavador.dca.mediactrl;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.entity.child.AlbumBean;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.music.PlaySongListRequest;
import com.quavador.dca.entity.music.PlayerListResponse;
import com.quavador.dca.entity.music.PlayerMode;
import com.quavador.dca.entity.music.Volume;
import com.quavador.dca.net.ApiCall;
import com.quavador.dca.net.ApiResponse;

import retrofit2.Call;

public class MediaCtrlManagerImpl implements MediaCtrlManager {
    /**
     * The only state of the manager; every method only builds a request on it and returns, so
     * methods may be called from any thread.
     */
    private final MediaCtrlApiService service;

    public MediaCtrlManagerImpl(MediaCtrlApiService service) {
        this.service = service;
    }

    @Override
    public Call<ApiResponse<Volume>> getVolume(Callback<Volume> callback) {
        return ApiCall.enqueue(service.getVolume(), callback);
    }

    @Override
    public Call<ApiResponse<Object>> setVolume(int volume, Callback2 callback) {
        // Sends {"volume": n}; for example, setVolume(30) posts {"volume":30}, and the value is
        // not range-checked here.
        return ApiCall.enqueue(service.setVolume(ApiCall.body("volume", volume)), callback);
    }

    @Override
    public Call<ApiResponse<Object>> playAlbum(AlbumBean album, Callback2 callback) {
        return ApiCall.enqueue(service.playAlbum(album), callback);
    }

    @Override
    public Call<ApiResponse<Object>> playSong(boolean append, MusicBean song, Callback2 callback) {
        // ApiCall.body keeps insertion order, so the JSON reads {"append":…,"song":{…}} with the
        // song bean nested as an object.
        return ApiCall.enqueue(service.playSong(ApiCall.body("append", append, "song", song)), callback);
    }

    @Override
    public Call<ApiResponse<PlayerListResponse>> getMusicPlayList(int page, int pageSize, Callback<PlayerListResponse> callback) {
        return ApiCall.enqueue(service.getPlaylist(page, pageSize), callback);
    }

    @Override
    public Call<ApiResponse<Object>> playMusicInPlayListByIndex(int index, Callback2 callback) {
        // index is passed unchecked; whether it counts from 0 or 1 is up to the server.
        return ApiCall.enqueue(service.playIndex(ApiCall.body("index", index)), callback);
    }

    @Override
    public Call<ApiResponse<MusicBean>> playPrev(Callback<MusicBean> callback) {
        // prev, next, pause and resume send an empty map, so each POST carries the body {}.
        return ApiCall.enqueue(service.prev(ApiCall.body()), callback);
    }

    @Override
    public Call<ApiResponse<MusicBean>> playNext(Callback<MusicBean> callback) {
        return ApiCall.enqueue(service.next(ApiCall.body()), callback);
    }

    @Override
    public Call<ApiResponse<Object>> pause(Callback2 callback) {
        return ApiCall.enqueue(service.pause(ApiCall.body()), callback);
    }

    @Override
    public Call<ApiResponse<Object>> resume(Callback2 callback) {
        return ApiCall.enqueue(service.resume(ApiCall.body()), callback);
    }

    @Override
    public Call<ApiResponse<Object>> seekTo(long position, Callback2 callback) {
        // The long position goes out unchanged under the key "position"; negative or too-large
        // values are left to the server.
        return ApiCall.enqueue(service.seek(ApiCall.body("position", position)), callback);
    }

    @Override
    public Call<ApiResponse<PlayerMode>> getPlayerMode(Callback<PlayerMode> callback) {
        return ApiCall.enqueue(service.getMode(), callback);
    }

    @Override
    public Call<ApiResponse<Object>> setPlayerMode(int mode, Callback2 callback) {
        return ApiCall.enqueue(service.setMode(ApiCall.body("mode", mode)), callback);
    }

    @Override
    public Call<ApiResponse<Object>> playSongList(PlaySongListRequest request, Callback2 callback) {
        return ApiCall.enqueue(service.playSongList(request), callback);
    }
}
