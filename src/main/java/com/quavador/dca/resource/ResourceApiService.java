/*
 * Declares the catalogue's GET endpoints for Retrofit, each wrapped in ApiResponse. Each method
 * only builds a Call; ResourceManagerImpl supplies the arguments and hands the Call to
 * ApiCall.enqueue.
 */
package com.quavador.dca.resource;

import com.quavador.dca.entity.child.AlbumResult;
import com.quavador.dca.entity.child.ChildBatch;
import com.quavador.dca.entity.child.ChildBatchDetail;
import com.quavador.dca.net.ApiResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Catalogue endpoints on DcaConstants.APP_SERVER_BASE_URL. Envelope {"code":0,"msg":"","data":...}.
 * <pre>
 * GET dca/v1/resource/batches?type=&page=&pageSize=                  data [{id, albumType}]
 * GET dca/v1/resource/batch?id=&type=&page=&pageSize=                data {data:[{id, source, type}]}
 * GET dca/v1/resource/album?id=&source=&type=&albumType=&page=&pageSize=  data {data:[MusicBean]}
 * </pre>
 */
public interface ResourceApiService {

    /**
     * Batches of one content type; the envelope's data is the list itself.
     */
    @GET("dca/v1/resource/batches")
    Call<ApiResponse<List<ChildBatch>>> getBatches(@Query("type") String type, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Albums of one batch, one page at a time. Each entry carries id, source and type, the same
     * names getAlbum takes as query parameters.
     */
    @GET("dca/v1/resource/batch")
    Call<ApiResponse<ChildBatchDetail>> getBatch(@Query("id") String id, @Query("type") String type,
                                                 @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Songs of one album; source is an int, while the other filters are strings.
     */
    @GET("dca/v1/resource/album")
    Call<ApiResponse<AlbumResult>> getAlbum(@Query("id") String id, @Query("source") int source, @Query("type") String type,
                                            @Query("albumType") String albumType, @Query("page") int page, @Query("pageSize") int pageSize);
}
