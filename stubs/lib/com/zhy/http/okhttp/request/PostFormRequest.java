// Stand-in for okhttputils' com.zhy.http.okhttp.request.PostFormRequest: a form body, or a multipart
// body (params + files) when files were added.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormRequest extends OkHttpRequest {

    private final List<PostFormBuilder.FileInput> files;

    public PostFormRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
            List<PostFormBuilder.FileInput> files, int id) {
        super(url, tag, params, headers, id);
        this.files = files;
    }

    @Override
    protected RequestBody buildRequestBody() {
        if (files == null || files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.add(param.getKey(), valueOf(param.getValue()));
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), valueOf(param.getValue()));
            }
        }
        for (PostFormBuilder.FileInput input : files) {
            String type = URLConnection.getFileNameMap().getContentTypeFor(input.filename);
            RequestBody fileBody = RequestBody.create(
                    MediaType.parse(type == null ? "application/octet-stream" : type), input.file);
            multipart.addFormDataPart(input.key, input.filename, fileBody);
        }
        // The body is returned unwrapped. okhttputils wraps it in a CountingRequestBody that calls
        // inProgress as bytes are written, so uploads give no progress in this stub.
        return multipart.build();
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.post(requestBody).build();
    }
}
