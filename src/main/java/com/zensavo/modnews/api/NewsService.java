package com.zensavo.modnews.api;

import com.zensavo.modnews.beans.NewsObjects;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit interface of the news back end.
 */
public interface NewsService {

    /** The news of a market in a language. */
    @GET("news/{apiVersion}/news")
    Call<List<NewsObjects>> getNews(@Path("apiVersion") String apiVersion,
                                    @Query("sourceSystem") String sourceSystem,
                                    @Query("market") String market,
                                    @Query("lang") String lang);
}
