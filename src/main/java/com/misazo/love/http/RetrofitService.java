/*
 * Declares the app's HTTP endpoints for Retrofit. Each method maps to one request and returns an
 * RxJava Observable of the HttpResult envelope, typed by a data bean where the response data is
 * read. Paths that start with "/" resolve from the host root, while the others are appended to the
 * base URL's path, so the two styles reach different URLs when the base URL has a path. @QueryMap
 * entries are sent as query parameters even on POST requests. A @Body RequestBody is sent as
 * given, and the JSON header names its format.
 */
package com.misazo.love.http;

import com.misazo.love.bean.AccountSwitch;
import com.misazo.love.bean.Address;
import com.misazo.love.bean.CollectData;
import com.misazo.love.bean.ConnectList;
import com.misazo.love.bean.Diary;
import com.misazo.love.bean.DiaryId;
import com.misazo.love.bean.HttpResult;
import com.misazo.love.bean.ShareInfo;
import com.misazo.love.bean.SquareData;
import com.misazo.love.bean.User;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface RetrofitService {

    // 补充用户资料
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("face/supplementData")
    Observable<HttpResult> updateUserData(@Body RequestBody body);

    // 登录
    @POST("face/login")
    Observable<HttpResult<User>> login(@QueryMap Map<String, String> map);

    //获取用户信息
    @GET("face/userInfo/{userId}")
    Observable<HttpResult<User>> userInfo(@Path("userId") String userId);

    // 上传设置密码的请求
    @Multipart
    @POST("/face/setPassword")
    Observable<HttpResult<User>> setPassword(@QueryMap Map<String, String> map, @Part MultipartBody.Part part);

    // 验证密码
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("face/checkPassword")
    Observable<HttpResult<User>> checkPassword(@Body RequestBody requestBody);

    // 修改头像
    @Multipart
    @POST("/face/avatarChangge")
    Observable<HttpResult<User>> avatarChange(@QueryMap Map<String, String> map, @Part MultipartBody.Part part);

    // 断开连接
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("face/breakOffFriendConnection")
    Observable<HttpResult> breakConnection(@Body RequestBody requestBody);

    // 获取分享信息
    @GET("face/shareApp/app/{userId}")
    Observable<HttpResult<ShareInfo>> shareInfo(@Path("userId") String userId);

    /**
     * The location string is URL-encoded into the path, and the trailing slash is kept in the
     * request.
     */
    @GET("/map/geographic/{location}/")
    Observable<HttpResult<Address>> getAddress(@Path("location") String location);

    /**
     * status is written into the path as its decimal text.
     */
    @GET("/face/submitFriendApplyList/{userId}/{status}")
    Observable<HttpResult<ConnectList>> connectList(@Path("userId") String userId,
                                                    @Path("status") int status);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/face/submitFriendApplyOption")
    Observable<HttpResult> agreeOrRefuse(@Body RequestBody body);    // 同意或拒绝

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/face/submitFriendApply")
    Observable<HttpResult> applyToBeFriend(@Body RequestBody body);    // 添加好友申请

    /**
     * Each element of the list becomes its own part of one multipart body, so several files can go
     * in a single request.
     */
    @Multipart
    @POST("/face/sendUserSquareDynamic")
    Observable<HttpResult> sendSquareDynamic(@QueryMap Map<String, String> map, @Part List<MultipartBody.Part> part);

    @POST("/face/userSquareDynamicList")
    Observable<HttpResult<SquareData>> getSquareData(@QueryMap Map<String, String> map);

    @Multipart
    @POST("/face/sendFriendsCircleDynamic")
    Observable<HttpResult> sendFriendsCircle(@QueryMap Map<String, String> map, @Part List<MultipartBody.Part> part);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/face/userSquareDynamicCollection")
    Observable<HttpResult<SquareData>> collectSquare(@Body RequestBody body);

    @POST("face/userSquareDynamicLikeList")
    Observable<HttpResult<CollectData>> getCollectData(@QueryMap Map<String, String> map);

    @POST("/face/friendsCircleList")
    Observable<HttpResult<Diary>> getFriendsCircles(@QueryMap Map<String, String> map);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("face/commentFriendsCircleDynamic")
    Observable<HttpResult<DiaryId>> commentCircle(@Body RequestBody body);

    @POST("/face/delFriendsCircleDynamic")
    Observable<HttpResult<Diary>> delFriendsCircles(@QueryMap Map<String, String> map);

    // 人脸识别上传图片
    @Multipart
    @POST("/face/faceSearchUser")
    Observable<HttpResult<User>> uploadFacePicture(@QueryMap Map<String, String> queryMap,
                                                   @Part MultipartBody.Part part);

    // 人脸注册上传图片
    @Multipart
    @POST("/face/faceAddUser")
    Observable<HttpResult<User>> addUserPicture(@QueryMap Map<String, String> queryMap,
                                                @Part MultipartBody.Part part);

    /**
     * This is the only endpoint here that uses PUT rather than GET or POST.
     */
    @PUT("/face/recoverFriendApplyOption")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult> recoverConnect(@Body RequestBody body);

    /**
     * The version string goes in the account-version header, and the request has no body.
     */
    @POST("common/accountSwitch")
    Observable<HttpResult<AccountSwitch>> accountSwitch(@Header("account-version") String version);

}
