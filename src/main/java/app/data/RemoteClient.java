package app.data;

import com.drasavan.islamvakti.modals.Items;
import com.drasavan.islamvakti.modals.ResponeHutbeUrls;
import com.drasavan.islamvakti.modals.ResponeRadioList;
import com.drasavan.islamvakti.modals.Wallpaper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import y6.s_2;
import y6.t_2;

/**
 * Lazy singleton with one HTTP client (20-second connect, read and write timeouts) and one API
 * over a fixed base address.
 */
public class RemoteClient {

    private static RemoteClient instance;
    private RemoteApi api;

    private RemoteClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();

        t_2 retrofit = new t_2.b_2()
                .b("https://cdn.appdata.example/")
                .a(z6.a_2.f())
                .f(client)
                .d();

        this.api = retrofit.b(RemoteApi.class);
    }


    public static RemoteClient getInstance() {
        if (instance == null) {
            instance = new RemoteClient();
        }
        return instance;
    }


    public void fetchHutbeUrls(ResponseCallback callback) {


        // Each array element must be an object with "title" and "url". The list keeps server
        // order, and an empty array gives an empty list.
        api.getHutbeUrls().k(new y6.d_2() {
            @Override
            public void a(y6.b_2 call, s_2 response) {
                com.google.gson.d_2 array = (com.google.gson.d_2) response.a();
                List<ResponeHutbeUrls> urls = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    com.google.gson.f_2 firstObj = array.j(i);
                    String name = firstObj.b().k("title").d();
                    String url = firstObj.b().k("url").d();
                    urls.add(new ResponeHutbeUrls(name, url));
                }
                // Receivers get a List of ResponeHutbeUrls, not a wrapper object.
                callback.onSuccess(new ApiResult(urls));
            }

            @Override
            public void b(y6.b_2 call, Throwable t) {

            }
        });

    }


    public void fetchRadioList(ResponseCallback callback) {
        api.getRadioList().k(new y6.d_2() {
            @Override
            public void a(y6.b_2 call, s_2 response) {
                // Each element needs "url", "image" and "title". Items keep server order.
                com.google.gson.d_2 jsonResponse = (com.google.gson.d_2) response.a();
                ResponeRadioList responseRadioList = new ResponeRadioList();
                List<Items> items = new ArrayList<>();
                for (int i = 0; i < jsonResponse.size(); i++) {
                    com.google.gson.f_2 val = jsonResponse.j(i);
                    Items item = new Items();
                    item.setUrl(val.b().k("url").d());
                    item.setImage(val.b().k("image").d());
                    item.setTitle(val.b().k("title").d());
                    items.add(item);
                }
                responseRadioList.setData(items);
                // Unlike the other fetches, the list is wrapped in ResponeRadioList before it is
                // delivered.
                callback.onSuccess(new ApiResult(responseRadioList));
            }

            @Override
            public void b(y6.b_2 call, Throwable t) {

            }
        });
    }


    public void fetchWallpapers(ResponseCallback callback) {

        api.getWallpapers().k(new y6.d_2() {
            @Override
            public void a(y6.b_2 call, s_2 response) {
                // The body is an object whose "links" array holds the entries. Each entry needs
                // "url", "thumb" and "name".
                com.google.gson.h_2 data = (com.google.gson.h_2) response.a();
                List<Wallpaper> result = new ArrayList<>();
                com.google.gson.d_2 links = data.k("links").a();
                for (int i = 0; i < links.size(); i++) {
                    Wallpaper wallpaper = new Wallpaper();
                    com.google.gson.f_2 parcel = links.j(i);
                    wallpaper.setUrl(parcel.b().k("url").d());
                    wallpaper.setThumb(parcel.b().k("thumb").d());
                    wallpaper.setName(parcel.b().k("name").d());
                    result.add(wallpaper);
                }
                // Receivers get a plain List of Wallpaper, in server order.
                callback.onSuccess(new ApiResult(result));
            }

            @Override
            public void b(y6.b_2 call, Throwable t) {

            }
        });
    }


}
