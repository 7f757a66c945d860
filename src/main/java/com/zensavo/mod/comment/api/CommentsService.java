/*
 * Retrofit interface for the comments endpoints. Every call puts the API version in the path and
 * passes the user token and the market as query parameters. New or changed comments are sent as a
 * JSON body built from a map. Each method returns a Call that sends nothing until it is executed
 * or queued.
 */
package com.zensavo.mod.comment.api;

import com.zensavo.mod.comment.api.beans.CommentsRoot;
import com.zensavo.mod.comment.api.beans.Content;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The back end's comments on recipes; private ones are the signed-in user's.
 * The user is named by their token.
 */
public interface CommentsService {

    /**
     * page and size pick a window of results; the server reports back the page number it served.
     */
    @GET("{version}/comments")
    Call<CommentsRoot> getComments(@Path("version") String apiVersion,
                                   @Query("token") String userToken,
                                   @Query("market") String market,
                                   @Query("recipeId") String recipeId,
                                   @Query("status") String status,
                                   @Query("page") int page,
                                   @Query("size") int size);

    @POST("{version}/comments")
    Call<Content> addComment(@Path("version") String apiVersion,
                             @Query("token") String userToken,
                             @Query("market") String market,
                             @Body Map<String, Object> comment);

    /**
     * commentId fills a path segment, and Retrofit URL-encodes it, so a slash in it stays inside
     * that segment.
     */
    @PUT("{version}/comments/{commentId}")
    Call<Content> updateComment(@Path("version") String apiVersion,
                                @Path("commentId") String commentId,
                                @Query("token") String userToken,
                                @Query("market") String market,
                                @Body Map<String, Object> comment);
}
