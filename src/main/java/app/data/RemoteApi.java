/*
 * Retrofit endpoints for JSON files resolved against the base URL that RemoteClient sets; three
 * return raw Gson trees for RemoteClient to parse, while getVideos is converted straight to
 * ResponeVideoList.
 */
package app.data;

import retrofit2.http.GET;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;

import com.drasavan.islamvakti.modals.ResponeVideoList;

public interface RemoteApi {


    @GET("hutbeurls.json")
    Call<JsonArray> getHutbeUrls();


    @GET("radyo.json")
    Call<JsonArray> getRadioList();


    @GET("wallpaper2.json")
    Call<JsonObject> getWallpapers();


    @GET("videos.json")
    Call<ResponeVideoList> getVideos();



}
