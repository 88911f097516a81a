package io.dcloud.H5A3BA961.application.donet.net.Retrofit;

import io.dcloud.H5A3BA961.application.common.Constent;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit instance for the API under Constent.BASE_URL: RxJava 1 Observables,
 * Gson for the replies, one shared OkHttpClient.
 */
public class RetrofitUtils {

    private static final OkHttpClient okHttpClient = new OkHttpClient();
    private static Retrofit retrofit;

    protected static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constent.BASE_URL)
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
