/*
 * Lazily built singleton that fetches hutbe URL, radio, wallpaper and video lists through
 * RemoteApi and hands results to a ResponseCallback. The constructor sets 20 second connect, read
 * and write timeouts, a Gson converter and a main thread callback executor. Each fetch enqueues
 * its call; the first three turn a non-2xx status into onFailure and otherwise walk the Gson tree
 * into model objects. Transport errors go to onFailure with the exception message, and results are
 * wrapped in ApiResult for the caller to cast.
 */
package app.data;

import com.drasavan.islamvakti.modals.Items;
import com.drasavan.islamvakti.modals.ResponeHutbeUrls;
import com.drasavan.islamvakti.modals.ResponeRadioList;
import com.drasavan.islamvakti.modals.ResponeVideoList;
import com.drasavan.islamvakti.modals.Wallpaper;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RemoteClient {

    private static RemoteClient instance;
    private RemoteApi api;

    private RemoteClient() {
        // Each of the connect, read and write phases may take up to 20 seconds; when one runs out,
        // the call ends in onFailure(Call, Throwable).
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerUrl.of("https://cdn.appdata.example/"))
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .client(client)
                // Answers reach the callbacks on the main thread, as Retrofit does on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();

        this.api = retrofit.create(RemoteApi.class);
    }


    public static RemoteClient getInstance() {
        if (instance == null) {
            instance = new RemoteClient();
        }
        return instance;
    }


    public void fetchHutbeUrls(ResponseCallback callback) {


        api.getHutbeUrls().enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    // For example, a 404 answer reaches the caller as the message "HTTP 404" and
                    // no parsing happens.
                    callback.onFailure("HTTP " + response.code());
                    return;
                }
                com.google.gson.JsonArray array = (com.google.gson.JsonArray) response.body();
                List<ResponeHutbeUrls> urls = new ArrayList<>();
                // Each element is read as an object with string "title" and "url" fields, and the
                // list keeps the array's order.
                for (int i = 0; i < array.size(); i++) {
                    com.google.gson.JsonElement firstObj = array.get(i);
                    String name = firstObj.getAsJsonObject().get("title").getAsString();
                    String url = firstObj.getAsJsonObject().get("url").getAsString();
                    urls.add(new ResponeHutbeUrls(name, url));
                }
                // An empty array yields an empty list, which still counts as success.
                callback.onSuccess(new ApiResult(urls));
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Network errors and timeouts land here; the message is null if the Throwable
                // carries none.
                callback.onFailure(t.getMessage());
            }
        });

    }


    public void fetchRadioList(ResponseCallback callback) {
        api.getRadioList().enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    callback.onFailure("HTTP " + response.code());
                    return;
                }
                com.google.gson.JsonArray jsonResponse = (com.google.gson.JsonArray) response.body();
                // Unlike the hutbe list, the radio items are wrapped in a ResponeRadioList through
                // setData before they reach the callback.
                ResponeRadioList responseRadioList = new ResponeRadioList();
                List<Items> items = new ArrayList<>();
                for (int i = 0; i < jsonResponse.size(); i++) {
                    com.google.gson.JsonElement val = jsonResponse.get(i);
                    Items item = new Items();
                    // Every radio entry needs "url", "image" and "title" strings, read in that
                    // order into one Items object.
                    item.setUrl(val.getAsJsonObject().get("url").getAsString());
                    item.setImage(val.getAsJsonObject().get("image").getAsString());
                    item.setTitle(val.getAsJsonObject().get("title").getAsString());
                    items.add(item);
                }
                responseRadioList.setData(items);
                callback.onSuccess(new ApiResult(responseRadioList));
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                callback.onFailure(t.getMessage());
            }
        });
    }


    public void fetchWallpapers(ResponseCallback callback) {

        api.getWallpapers().enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    callback.onFailure("HTTP " + response.code());
                    return;
                }
                com.google.gson.JsonObject data = (com.google.gson.JsonObject) response.body();
                List<Wallpaper> result = new ArrayList<>();
                // The wallpaper JSON is an object whose "links" array holds entries with "url",
                // "thumb" and "name" strings.
                com.google.gson.JsonArray links = data.get("links").getAsJsonArray();
                for (int i = 0; i < links.size(); i++) {
                    Wallpaper wallpaper = new Wallpaper();
                    com.google.gson.JsonElement parcel = links.get(i);
                    wallpaper.setUrl(parcel.getAsJsonObject().get("url").getAsString());
                    wallpaper.setThumb(parcel.getAsJsonObject().get("thumb").getAsString());
                    wallpaper.setName(parcel.getAsJsonObject().get("name").getAsString());
                    result.add(wallpaper);
                }
                callback.onSuccess(new ApiResult(result));
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                callback.onFailure(t.getMessage());
            }
        });
    }


    public void fetchVideos(ResponseCallback callback) {
        api.getVideos().enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // The body is read straight into ResponeVideoList: a "title" and a "data" list.
                callback.onSuccess(new ApiResult(response.body()));
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                callback.onFailure(t.getMessage());
            }
        });
    }
}
