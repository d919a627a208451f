package app.data;

import A6.f_2;

import com.google.gson.d_2;
import com.google.gson.h_2;

import y6.b_2;

/**
 * Paths resolve against the base address set in RemoteClient.
 */
public interface RemoteApi {


    @f_2("hutbeurls.json")
    b_2<d_2> getHutbeUrls();


    @f_2("radyo.json")
    b_2<d_2> getRadioList();


    /**
     * This response is a JSON object, unlike the two array responses above.
     */
    @f_2("wallpaper2.json")
    b_2<h_2> getWallpapers();



}
