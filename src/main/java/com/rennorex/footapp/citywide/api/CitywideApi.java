/*
 * Wraps the app's citywide backend calls. Each public method builds a call on a service from
 * RetrofitClient.create2, passes it to the shared RetrofitClient singleton's request with the
 * current millisecond time as its first argument, and hands the reply body to a caller callback.
 * Most methods forward the raw string unchanged. loadAnalysisUrl parses the reply into an
 * AnalysisUrl, and uploadFiles pulls out a message field. The two AMap queries change the
 * singleton's base URL, which every other request also uses, and depend on their onStart to set
 * ApiUrls.baseUrl back.
 */
package com.rennorex.footapp.citywide.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennorex.footapp.citywide.bean.AnalysisUrl;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.net.api.Api;
import com.rennorex.footapp.net.api.ApiCallback;
import com.rennorex.footapp.net.api.RetrofitClient;
import com.rennorex.footapp.util.common.JsonUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Has no fields, so instances are interchangeable; the only shared state is inside the
 * RetrofitClient singleton.
 */
public class CitywideApi {

    /**
     * Receives the reply body as a string. It is called only from an ApiCallback's onSuccess, so a
     * request that never reaches onSuccess never calls it.
     */
    public interface StringCallback {
        void onSuccess(String json);
    }

    /**
     * Used only by loadAnalysisUrl, which puts the parsed AnalysisUrl in the first slot and always
     * passes null as the second.
     */
    public interface AnalysisUrlCallback {
        void onResult(Object resultObject, Object msgObject);
    }

    /**
     * Deletes by numeric id. Like the other pass-through methods below, it forwards the body
     * exactly as received and checks no result field, so the caller must read success or failure
     * from the string.
     */
    public void deleteUgc(long id, StringCallback callback) {
        // The first argument is System.currentTimeMillis() as text, so two calls in the same
        // millisecond produce the same value.
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).deleteUgc(id), new ApiCallback<String>() {
            // Nothing needs to happen before a backend request; only the AMap methods put work in
            // onStart.
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }

    /**
     * Sends the id and type together; neither is validated before the call.
     */
    public void applyUnion(long id, String type, StringCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).applyUnion(id, type), new ApiCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }

    /**
     * Takes no parameters, so only the server decides which teams come back.
     */
    public void getMatchTeamList(StringCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).getMatchTeamList(), new ApiCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }

    /**
     * Identifies the favorite by a name string; removeFavorite below uses the same key.
     */
    public void addFavorite(String name, StringCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).addFavorite(name), new ApiCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }

    /**
     * Passes the URL string to the analysis endpoint without checking it.
     */
    public void loadAnalysisUrl(String urlStr, AnalysisUrlCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).analyzeUrl(urlStr), new ApiCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                // The caller gets a parsed object rather than the raw string; the mapping from
                // JSON fields is defined by the AnalysisUrl class.
                AnalysisUrl analysisUrl = JsonUtils.fromJson(jsonArrayString, AnalysisUrl.class);
                callback.onResult(analysisUrl, null);
            }
        });
    }

    /**
     * Sends one independent upload request per path, in list order. The callback can fire once for
     * each file whose reply says ok, or not at all. A null or empty list sends nothing and never
     * calls back, and there is no single completion signal for the whole batch.
     */
    public void uploadFiles(List<String> filePathList, StringCallback callback) {
        if (filePathList != null && filePathList.size() > 0) {
            for (int i = 0; i < filePathList.size(); i++) {
                // The path is used exactly as given, and the last segment of its name becomes the
                // file name sent in the form.
                File file = new File(filePathList.get(i));
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Each request carries exactly one part under the form field "file", so a list of
                // three paths makes three separate requests.
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                // Every file goes through the same uploadAvatar service method.
                RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).uploadAvatar(body), new ApiCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String jsonArrayString) {
                        try {
                            // The body is parsed with fastjson; text that is not a JSON object
                            // throws and is caught below.
                            JSONObject msgJson = JSON.parseObject(jsonArrayString.toString());
                            // For example, {"result":"ok","message":"abc"} passes "abc" to the
                            // callback, and {"result":"fail"} passes nothing. A reply with no
                            // result or no message throws a NullPointerException, which is also
                            // caught below.
                            if (msgJson.get("result").equals("ok")) {
                                callback.onSuccess(msgJson.get("message").toString());
                            }
                        } catch (Exception e) {
                            // Any failure is only printed, so the caller hears nothing about that
                            // file.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends the map as given; the caller supplies every field the endpoint needs.
     */
    public void saveTalk(Map<String, String> body, StringCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).saveTalk(body), new ApiCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }

    /**
     * Deletes a comment by numeric id and forwards the raw reply.
     */
    public void deleteComment(long id, StringCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).deleteComment(id), new ApiCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }

    /**
     * Mirror of addFavorite with the same name key; removing a name that is not present is left to
     * the server.
     */
    public void removeFavorite(String name, StringCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).removeFavorite(name), new ApiCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }

    /**
     * The params map goes straight to the service method, so paging or filter keys come only from
     * the caller; this holds for every map-taking method below.
     */
    public void getTalkList(Map<String, String> params, StringCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).getTalkList(params), new ApiCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }

    /**
     * Fetches one item by id; the whole detail JSON goes to the caller unparsed.
     */
    public void getUgcDetail(long id, StringCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).getUgcDetail(id), new ApiCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }

    /**
     * Same pass-through pattern as getTalkList, against the choice list endpoint.
     */
    public void getChoiceList(Map<String, String> params, StringCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).getChoiceList(params), new ApiCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }

    /**
     * Looks up a single match by id; any parsing is left to the caller.
     */
    public void getMatchInfo(long id, StringCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).getMatchInfo(id), new ApiCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }

    /**
     * Map-based list query; an empty map sends the request with no parameters.
     */
    public void getMatchList(Map<String, String> params, StringCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).getMatchList(params), new ApiCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }

    /**
     * Separate from getMatchList only in the service method it calls; callback handling is
     * identical.
     */
    public void getCityMatchList(Map<String, String> params, StringCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).getCityMatchList(params), new ApiCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }

    /**
     * Map-based query for unions; the reply is forwarded without inspection.
     */
    public void getUnionList(Map<String, String> params, StringCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).getUnionList(params), new ApiCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }

    /**
     * Reads feedback entries; the counterpart write is saveFeedback.
     */
    public void getFeedbackList(Map<String, String> params, StringCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).getFeedbackList(params), new ApiCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }

    /**
     * Map-based team query, unlike getMatchTeamList, which takes no parameters.
     */
    public void getTeamList(Map<String, String> params, StringCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).getTeamList(params), new ApiCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }

    /**
     * Submits feedback fields from the map and returns the server's raw answer.
     */
    public void saveFeedback(Map<String, String> params, StringCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).saveFeedback(params), new ApiCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }

    /**
     * Map-based user query forwarded unchanged.
     */
    public void getUserList(Map<String, String> params, StringCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).getUserList(params), new ApiCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }

    /**
     * The caller's map decides what the comment attaches to; this method adds no fields.
     */
    public void addComment(Map<String, String> params, StringCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).addComment(params), new ApiCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }

    /**
     * Sends addComment with the given params, the same request as addComment above.
     */
    public void addReply(Map<String, String> params, StringCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).addComment(params), new ApiCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }

    /**
     * Saves a match from caller-supplied fields; any validation happens on the server.
     */
    public void saveMatch(Map<String, String> params, StringCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).saveMatch(params), new ApiCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }

    /**
     * Saves a union from the map; the reply string is the only sign of the outcome.
     */
    public void saveUnion(Map<String, String> params, StringCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).saveUnion(params), new ApiCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }

    /**
     * The AMap host comes from the footapp.amapUrl system property, with a built-in AMap address
     * as the default, so tests or builds can redirect it without code changes.
     */
    public void queryAmapPlaces(Map<String, String> params, StringCallback callback) {
        // The base URL is switched to AMap before the service is created and restored in onStart, which
        // request() calls once the service exists, so a failed AMap call leaves the client on the backend.
        RetrofitClient.getInstance().setBaseUrl(System.getProperty("footapp.amapUrl", "http://restapi.amap.com/")).request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).getNearbyPlaces(params), new ApiCallback<String>() {
            @Override
            public void onStart() {
                RetrofitClient.getInstance().setBaseUrl(ApiUrls.baseUrl);
            }

            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }

    /**
     * Java evaluates setBaseUrl on the receiver before the request arguments, so create2 runs
     * after the switch and builds the service against the AMap host.
     */
    public void queryAmapDistrict(Map<String, String> params, StringCallback callback) {
        RetrofitClient.getInstance().setBaseUrl(System.getProperty("footapp.amapUrl", "http://restapi.amap.com/")).request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).searchPlaces(params), new ApiCallback<String>() {
            @Override
            public void onStart() {
                // Back to ApiUrls.baseUrl as soon as the AMap service exists, whatever the reply.
                RetrofitClient.getInstance().setBaseUrl(ApiUrls.baseUrl);
            }

            // The AMap reply goes to the caller unparsed, in AMap's own format rather than the
            // backend's.
            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }

    /**
     * Runs against ApiUrls.baseUrl only if no AMap call is still waiting to reach its onStart,
     * because the base URL is shared singleton state.
     */
    public void getVideoUpload(Map<String, String> params, StringCallback callback) {
        RetrofitClient.getInstance().request(String.valueOf(System.currentTimeMillis()), RetrofitClient.create2(Api.ApiService.class).getVideoUpload(params), new ApiCallback<String>() {
            @Override
            public void onStart() {
            }

            // Whatever upload details the server returns reach the caller as the raw body; this
            // method sends no file itself.
            @Override
            public void onSuccess(String jsonArrayString) {
                callback.onSuccess(jsonArrayString);
            }
        });
    }
}
