/*
 * Bridges Retrofit and OkHttp callbacks to the SDK's Callback types. Each enqueue starts the call
 * asynchronously and returns it for cancelling, and the outcome later reaches the callback through
 * succeed or fail, which post to the main looper. A reply fails on a non-2xx status, a missing
 * body or a non-zero envelope code; otherwise its data, possibly null, is delivered. A call that
 * fails after being cancelled reports nothing.
 */
package com.quavador.dca.net;

import android.os.Handler;
import android.os.Looper;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs SDK requests and unwraps the {@link ApiResponse} envelope. Results are posted to the main
 * thread; a cancelled call reports nothing. Error codes: the envelope's code, the HTTP status for a
 * non-2xx reply, {@link #ERROR_NETWORK} for an I/O failure, {@link #ERROR_PARSE} for an unreadable
 * body.
 */
public final class ApiCall {
    /**
     * Negative, so it stays apart from the HTTP status codes that are also reported as error
     * codes.
     */
    public static final int ERROR_NETWORK = -1;
    public static final int ERROR_PARSE = -2;

    /**
     * Tied to the main looper, so every callback runs on the UI thread in the order it was posted.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ApiCall() {
    }

    public static <T> Call<ApiResponse<T>> enqueue(Call<ApiResponse<T>> call, final Callback<T> callback) {
        call.enqueue(new retrofit2.Callback<ApiResponse<T>>() {
            @Override
            public void onResponse(Call<ApiResponse<T>> c, Response<ApiResponse<T>> response) {
                ApiResponse<T> body = response.body();
                // On a non-2xx reply Retrofit leaves body() null, so code and message come from
                // the HTTP status, for example 404 and "Not Found".
                if (!response.isSuccessful() || body == null) {
                    fail(callback, response.code(), response.message());
                } else if (body.code != 0) {
                    fail(callback, body.code, body.msg);
                } else {
                    succeed(callback, body.data);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<T>> c, Throwable t) {
                // Cancelling through the returned Call lands here, and this check keeps a
                // cancelled request silent.
                if (!c.isCanceled()) {
                    // String.valueOf turns a null exception message into the text "null", so the
                    // callback never gets a null message.
                    fail(callback, ERROR_NETWORK, String.valueOf(t.getMessage()));
                }
            }
        });
        return call;
    }

    public static Call<ApiResponse<Object>> enqueue(Call<ApiResponse<Object>> call, Callback2 callback) {
        // Callback2 takes no result, so wrap drops the data; only envelope errors and failures
        // reach it with details.
        return enqueue(call, wrap(callback));
    }

    /**
     * For plain OkHttp calls. The envelope's data is handed over as parsed by org.json
     * (JSONObject, JSONArray, a primitive, or null).
     */
    public static okhttp3.Call enqueueRaw(okhttp3.Call call, final Callback<Object> callback) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                if (!c.isCanceled()) {
                    fail(callback, ERROR_NETWORK, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response response) throws IOException {
                // try-with-resources closes the body on every path, including the early return and
                // both exceptions.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        fail(callback, response.code(), response.message());
                        return;
                    }
                    JSONObject envelope = new JSONObject(body.string());
                    // An envelope with no code field counts as ERROR_PARSE, so only an explicit 0
                    // succeeds.
                    int code = envelope.optInt("code", ERROR_PARSE);
                    if (code != 0) {
                        fail(callback, code, envelope.optString("msg"));
                    } else {
                        // opt returns null for a missing "data" key but JSONObject.NULL for an
                        // explicit JSON null.
                        succeed(callback, envelope.opt("data"));
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object, such as an HTML error page, ends up here.
                    fail(callback, ERROR_PARSE, e.getMessage());
                } catch (IOException e) {
                    // Reading the body can fail partway through, which is reported like any other
                    // network failure.
                    fail(callback, ERROR_NETWORK, String.valueOf(e.getMessage()));
                }
            }
        });
        return call;
    }

    public static Callback<Object> wrap(final Callback2 callback) {
        return new Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailure(errorCode, errorMsg);
            }
        };
    }

    /**
     * A JSON request body from alternating keys and values.
     */
    public static Map<String, Object> body(Object... keysAndValues) {
        // Insertion order is kept, so the JSON keys appear in the order they were passed.
        Map<String, Object> map = new LinkedHashMap<>();
        // The condition i + 1 < length stops at the last full pair, so a trailing key without a
        // value is dropped: body("a",1,"b") gives {a=1} and body() gives {}. A key that is not a
        // String throws ClassCastException.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static <T> void succeed(final Callback<T> callback, final T data) {
        // Posting even from the main thread defers the callback to a later turn of the loop, so it
        // never runs inside enqueue's caller.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    private static void fail(final Callback<?> callback, final int code, final String msg) {
        // Error delivery uses the same handler as success, so results of one call stay in posting
        // order with the results of other calls.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, msg);
            }
        });
    }
}
