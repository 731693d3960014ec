/*
 * Declares the search endpoints: a combined search with paging, name and type filters, and a paged
 * ground listing.
 */
package com.rennorex.network;

import com.rennorex.entity.AllGroudSearchResponse;
import com.rennorex.entity.SearchEntity;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface SearchNetworkService {

    /**
     * page and rows are ints here but Strings in searchGround; both become the same query text.
     */
    @GET("search.json")
    Call<SearchEntity> searchAll(@Query("userid") String userid,
                                 @Query("token") String token,
                                 @Query("page") int page,
                                 @Query("rows") int rows,
                                 @Query("name") String name,
                                 @Query("type") int type);
    @GET("searchground")
    Call<AllGroudSearchResponse> searchGround(@Query("page") String page,
                                              @Query("rows") String rows);
}
