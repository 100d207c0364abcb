package com.fenvarix.retrofit;

import com.cybetor.utils.Globals;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared Retrofit client for {@link ApiRequest}; the calls pass full URLs, built on Globals.BASE_URL.
 */
public class RetrofitRequest {
    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Globals.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
