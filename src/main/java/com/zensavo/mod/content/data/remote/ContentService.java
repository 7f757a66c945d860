package com.zensavo.mod.content.data.remote;

import com.zensavo.mod.content.data.model.ContentObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The back end's contents of a market in a language.
 */
public interface ContentService {

    /**
     * Contents of the types (comma separated); PNNS details only of the group when one is given.
     */
    @GET("{version}/contents")
    Call<List<ContentObject>> getContents(@Path("version") String apiVersion,
                                          @Header("x-api-key") String apiKey,
                                          @Query("market") String market,
                                          @Query("lang") String lang,
                                          @Query("types") String types,
                                          @Query("group") String hierarchicalPnnsGroup,
                                          @Query("domain") String domain,
                                          @Query("relatedProducts") String relatedProducts);
}
