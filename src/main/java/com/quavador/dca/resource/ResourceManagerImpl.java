/*
 * Implements ResourceManager by building the matching ResourceApiService call and passing it to
 * ApiCall.enqueue with the caller's callback. The methods keep no state between calls. Each
 * returns whatever ApiCall.enqueue returns.
 */
package com.quavador.dca.resource;

import com.quavador.dca.Callback;
import com.quavador.dca.entity.child.AlbumResult;
import com.quavador.dca.entity.child.ChildBatch;
import com.quavador.dca.entity.child.ChildBatchDetail;
import com.quavador.dca.net.ApiCall;
import com.quavador.dca.net.ApiResponse;

import java.util.List;

import retrofit2.Call;

public class ResourceManagerImpl implements ResourceManager {
    private final ResourceApiService service;

    public ResourceManagerImpl(ResourceApiService service) {
        this.service = service;
    }

    @Override
    public Call<ApiResponse<List<ChildBatch>>> getBatchList(int page, int pageSize, String type, Callback<List<ChildBatch>> callback) {
        // Reorders the arguments into the service's (type, page, pageSize) order.
        return ApiCall.enqueue(service.getBatches(type, page, pageSize), callback);
    }

    @Override
    public Call<ApiResponse<ChildBatchDetail>> getBatchDetail(String batchId, String type, int page, int pageSize, Callback<ChildBatchDetail> callback) {
        // batchId becomes the service's id argument; the other arguments keep their order.
        return ApiCall.enqueue(service.getBatch(batchId, type, page, pageSize), callback);
    }

    @Override
    public Call<ApiResponse<AlbumResult>> getAlbumList(String albumId, int source, String type, String albumType, int page, int pageSize, Callback<AlbumResult> callback) {
        // albumId becomes the id query parameter; source, type, albumType and paging pass through
        // unchanged.
        return ApiCall.enqueue(service.getAlbum(albumId, source, type, albumType, page, pageSize), callback);
    }
}
