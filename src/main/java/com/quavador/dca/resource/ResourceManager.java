/*
 * The caller-facing catalogue API. Each method sends its request and reports through the Callback.
 * It also returns the underlying Retrofit Call.
 */
package com.quavador.dca.resource;

import com.quavador.dca.Callback;
import com.quavador.dca.entity.child.AlbumResult;
import com.quavador.dca.entity.child.ChildBatch;
import com.quavador.dca.entity.child.ChildBatchDetail;
import com.quavador.dca.net.ApiResponse;

import java.util.List;

import retrofit2.Call;

/**
 * Content catalogue: batches (categories) of a content type, their albums, and album songs. Pages
 * start at 1.
 */
public interface ResourceManager {

    /**
     * page and pageSize come before type here, unlike the service's getBatches.
     */
    Call<ApiResponse<List<ChildBatch>>> getBatchList(int page, int pageSize, String type, Callback<List<ChildBatch>> callback);

    /**
     * batchId is sent as the id query parameter.
     */
    Call<ApiResponse<ChildBatchDetail>> getBatchDetail(String batchId, String type, int page, int pageSize, Callback<ChildBatchDetail> callback);

    Call<ApiResponse<AlbumResult>> getAlbumList(String albumId, int source, String type, String albumType, int page, int pageSize, Callback<AlbumResult> callback);
}
