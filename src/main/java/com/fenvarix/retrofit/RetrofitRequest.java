package com.fenvarix.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.cybetor.utils.Globals;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared Retrofit client for {@link ApiRequest}; the calls pass full URLs, built on Globals.BASE_URL. Callbacks run on
 * the main thread, as the screens that enqueue calls update views and show dialogs from them.
 */
public class RetrofitRequest {
    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Globals.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
