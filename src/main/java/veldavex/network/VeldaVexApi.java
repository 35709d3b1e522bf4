/*
 * Declares the HTTP endpoints that Retrofit turns into calls. Paths have no leading slash, so each
 * one resolves against the path of the base URL. Lists are paged by a page cursor passed as a
 * query string. Single and Flowable emit the one parsed response, while Maybe can also complete
 * without a value.
 */
package veldavex.network;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import com.rentavik.idi.model.BaseDataResponse;
import com.rentavik.idi.model.BaseResponse;
import com.rentavik.idi.model.FeedbackRequestBody;
import com.rentavik.idi.model.ForgotPasswordRequest;
import com.rentavik.idi.model.ForgotPasswordResponse;
import com.rentavik.idi.model.brand.AlternateBrandsRawResponse;
import com.rentavik.idi.model.brand.BrandDetailsRawResponse;
import com.rentavik.idi.model.brand.BrandsRawResponse;
import com.rentavik.idi.model.info.MoleculeInfoRawResponse;
import com.rentavik.idi.model.molecule.MoleculeListRawResponse;
import com.rentavik.idi.model.search.SearchRawResponse;
import com.rentavik.idi.model.spotlight.SelectedSpotlightRawResponse;
import com.rentavik.idi.model.spotlight.SpotlightRawResponse;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Body;

public interface VeldaVexApi {

    /**
     * page is an opaque cursor string, unlike searchDrugs, which takes a numeric page.
     */
    @GET("v8/bpharma")
    Single<BrandsRawResponse> getBrands(
        @Query("page") String cursor,
        @Query("limit") int limit
    );

    @GET("v8/search")
    Single<BaseDataResponse<SearchRawResponse>> searchDrugs(
        @Query("q") String q,
        @Query("page") int currentPage
    );

    @GET("v8/pharma/i/file")
    Flowable<BaseDataResponse<MoleculeInfoRawResponse>> getMoleculeInfo(@Query("page") String cursor);

    /**
     * Retrofit substitutes id into the path and URL-encodes it by default.
     */
    @GET("v8/article/{id}")
    Flowable<SelectedSpotlightRawResponse> getSpotlightArticle(@Path("id") String id);

    /**
     * The request body is serialized by the converter configured on the Retrofit instance.
     */
    @POST("v8/feedback")
    Flowable<BaseResponse> sendFeedback(@Body FeedbackRequestBody feedbackRequestBody);


    @GET("v8/pmedicine")
    Single<BrandDetailsRawResponse> getBrandDetails(
        @Query("page") String cursor,
        @Query("limit") int limit
    );

    /**
     * Uses the same endpoint as getBrandDetails, but sends only pharma_brand_id to select one
     * brand.
     */
    @GET("v8/pmedicine")
    Single<BrandDetailsRawResponse> getBrandDetailsById(
        @Query("pharma_brand_id") String id
    );

    @POST("v8/forgot_password")
    Single<ForgotPasswordResponse> forgotPassword(@Body ForgotPasswordRequest forgotPasswordRequest);

    /**
     * Filters by ingredient; getBrandsByIngredientList differs only in sending ingredient_list.
     * Retrofit leaves out any query parameter whose value is null, so unused sort or filter values
     * can be passed as null.
     */
    @GET("v8/bpharma")
    Single<BrandsRawResponse> getBrandsByIngredient(
        @Query("ingredient") String ingredient,
        @Query("page") String page,
        @Query("sort_by") String sortBy,
        @Query("filters") String filters
    );

    /**
     * Looks a molecule up by _id. The Maybe result lets a reply without a body complete empty
     * instead of emitting a value.
     */
    @GET("v8/pharma")
    Maybe<BaseDataResponse<MoleculeInfoRawResponse>> getMoleculeById(
        @Query("_id") String id
    );

    @GET("v8/bpharma")
    Single<BrandsRawResponse> getBrandsByIngredientList(
            @Query("ingredient_list") String ingredient,
            @Query("page") String page,
            @Query("sort_by") String sortBy,
            @Query("filters") String filters
    );

    @GET("v8/pharma")
    Flowable<BaseDataResponse<MoleculeListRawResponse>> getMolecules(
        @Query("page") String cursor
    );

    @GET("v8/article")
    Flowable<SpotlightRawResponse> getSpotlightArticles(
        @Query("page") String cursor
    );

    /**
     * limit is a boxed Integer, so passing null leaves it out of the query, and brandId is
     * URL-encoded into the path.
     */
    @GET("v8/bpharma/{brandId}/sbrand")
    Single<AlternateBrandsRawResponse> getAlternateBrands(
            @Path("brandId") String brandId,
            @Query("sort_by") String sortBy,
            @Query("filters") String filters,
            @Query("page") String page,
            @Query("limit") Integer limit
    );
}
