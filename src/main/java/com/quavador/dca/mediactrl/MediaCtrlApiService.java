package com.quavador.dca.mediactrl;

import com.quavador.dca.entity.child.AlbumBean;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.music.PlaySongListRequest;
import com.quavador.dca.entity.music.PlayerListResponse;
import com.quavador.dca.entity.music.PlayerMode;
import com.quavador.dca.entity.music.Volume;
import com.quavador.dca.net.ApiResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Player endpoints on DcaConstants.APP_SERVER_BASE_URL, acting on the X-Device-Id device. Envelope
 * {"code":0,"msg":"","data":...}; JSON bodies; "data" is the envelope's data.
 * <pre>
 * GET  dca/v1/media/volume                   data {volume}
 * POST dca/v1/media/volume    {volume}
 * POST dca/v1/media/album     AlbumBean {id, source, type, information, play_count}
 * POST dca/v1/media/song      {append, song: MusicBean}
 * GET  dca/v1/media/playlist?page=&pageSize= data {total, playlist:[MusicBean]}
 * POST dca/v1/media/playlist  PlaySongListRequest {play_count, playlist:[MusicBean]}
 * POST dca/v1/media/playlist/play {index}
 * POST dca/v1/media/prev      {}             data MusicBean now playing
 * POST dca/v1/media/next      {}             data MusicBean now playing
 * POST dca/v1/media/pause     {}
 * POST dca/v1/media/resume    {}
 * POST dca/v1/media/seek      {position}
 * GET  dca/v1/media/mode                     data {mode}
 * POST dca/v1/media/mode      {mode}
 * </pre>
 */
public interface MediaCtrlApiService {

    @GET("dca/v1/media/volume")
    Call<ApiResponse<Volume>> getVolume();

    @POST("dca/v1/media/volume")
    Call<ApiResponse<Object>> setVolume(@Body Map<String, Object> body);

    @POST("dca/v1/media/album")
    Call<ApiResponse<Object>> playAlbum(@Body AlbumBean album);

    @POST("dca/v1/media/song")
    Call<ApiResponse<Object>> playSong(@Body Map<String, Object> body);

    @GET("dca/v1/media/playlist")
    Call<ApiResponse<PlayerListResponse>> getPlaylist(@Query("page") int page, @Query("pageSize") int pageSize);

    @POST("dca/v1/media/playlist")
    Call<ApiResponse<Object>> playSongList(@Body PlaySongListRequest request);

    @POST("dca/v1/media/playlist/play")
    Call<ApiResponse<Object>> playIndex(@Body Map<String, Object> body);

    @POST("dca/v1/media/prev")
    Call<ApiResponse<MusicBean>> prev(@Body Map<String, Object> body);

    @POST("dca/v1/media/next")
    Call<ApiResponse<MusicBean>> next(@Body Map<String, Object> body);

    @POST("dca/v1/media/pause")
    Call<ApiResponse<Object>> pause(@Body Map<String, Object> body);

    @POST("dca/v1/media/resume")
    Call<ApiResponse<Object>> resume(@Body Map<String, Object> body);

    @POST("dca/v1/media/seek")
    Call<ApiResponse<Object>> seek(@Body Map<String, Object> body);

    @GET("dca/v1/media/mode")
    Call<ApiResponse<PlayerMode>> getMode();

    @POST("dca/v1/media/mode")
    Call<ApiResponse<Object>> setMode(@Body Map<String, Object> body);
}
