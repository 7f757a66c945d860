/*
 * Declares two Retrofit GET requests, relative to the client's base URL, each scoped by the
 * language and market query parameters. The kitchenware call can also narrow the result by
 * appliance group, selectable flag and type; Retrofit leaves out any query parameter whose value
 * is null.
 */
package com.zensavo.gsmodappliance.data.remote;

import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The back end's appliance range and kitchenware of a market in a language.
 */
public interface ApplianceService {

    @GET("v1/appliances")
    Call<List<Appliance>> getAppliances(@Query("lang") String lang, @Query("market") String market);

    @GET("v1/kitchenware")
    Call<List<Kitchenware>> syncKitchenware(@Query("lang") String lang,
                                            @Query("market") String market,
                                            @Query("applianceGroup") String applianceGroupId,
                                            @Query("selectable") Boolean isSelectable,
                                            @Query("type") String type);
}
