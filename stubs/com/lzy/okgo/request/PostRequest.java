// Stand-in for OkGo 3's com.lzy.okgo.request.PostRequest with the builder members the app calls;
// execute hands the request on to okhttp 3 (async) and delivers the result on the main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class PostRequest {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    private final String url;
    private final Headers.Builder headers = new Headers.Builder();
    private HttpParams params = new HttpParams();
    private String json;
    private boolean multipart;
    /**
     * Starts at 0 here, so by default a failed call is not tried again; the real request takes
     * OkGo's global retry count, 3 unless changed.
     */
    private int retryCount;

    public PostRequest(String url) {
        this.url = url;
    }

    /** Times a failed call is tried again. */
    public PostRequest retryCount(int count) {
        retryCount = count;
        return this;
    }

    public PostRequest headers(String key, String value) {
        headers.set(key, value);
        return this;
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest isMultipart(boolean isMultipart) {
        multipart = isMultipart;
        return this;
    }

    public PostRequest params(HttpParams httpParams) {
        params = httpParams;
        return this;
    }

    public void execute(final Callback callback) {
        Request request = new Request.Builder().url(url).headers(headers.build()).post(body()).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && retried++ < retryCount) {
                    call.clone().enqueue(this);
                    return;
                }
                OkGo.getInstance().getDelivery().post(() -> callback.onError(new Response(-1, null)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String text;
                try (ResponseBody body = response.body()) {
                    text = body == null ? null : body.string();
                }
                Response result = new Response(response.code(), text);
                boolean ok = response.isSuccessful();
                OkGo.getInstance().getDelivery().post(() -> {
                    if (ok) {
                        callback.onSuccess(result);
                    } else {
                        callback.onError(result);
                    }
                });
            }
        });
    }

    private RequestBody body() {
        if (json != null) {
            return RequestBody.create(JSON, json);
        }
        if (!multipart && params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) {
                    form.add(e.getKey(), value);
                }
            }
            return form.build();
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                body.addFormDataPart(e.getKey(), value);
            }
        }
        for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
            for (File file : e.getValue()) {
                // Every file goes as application/octet-stream here; the real OkGo guesses the type
                // from the file name.
                body.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(STREAM, file));
            }
        }
        return body.build();
    }
}
