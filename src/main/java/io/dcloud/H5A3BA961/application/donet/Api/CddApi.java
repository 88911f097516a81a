/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation. Each method
 * returns an RxJava 1 Observable whose request runs when it is subscribed, with paths resolved
 * against the Retrofit base URL. Endpoints for a signed-in user take the authorization header
 * value as a String argument, and form posts and patches send a map as url-encoded fields.
 * work_check puts order_id into the path, where Retrofit URL-encodes it and rejects null.
 * withdraws is both a POST (Withdraws) and a GET (withdraws), told apart only by verb.
 */
package io.dcloud.H5A3BA961.application.donet.Api;

import io.dcloud.H5A3BA961.application.entity.AdEntity;
import io.dcloud.H5A3BA961.application.entity.AreaEntity;
import io.dcloud.H5A3BA961.application.entity.AuthenticationEntity;
import io.dcloud.H5A3BA961.application.entity.BDetailsEntity;
import io.dcloud.H5A3BA961.application.entity.BaseEntity;
import io.dcloud.H5A3BA961.application.entity.CityEntity;
import io.dcloud.H5A3BA961.application.entity.CitysEntity;
import io.dcloud.H5A3BA961.application.entity.ClockEntity;
import io.dcloud.H5A3BA961.application.entity.CountryEntity;
import io.dcloud.H5A3BA961.application.entity.CouponEntity;
import io.dcloud.H5A3BA961.application.entity.DataEntity;
import io.dcloud.H5A3BA961.application.entity.FeedbackEntity;
import io.dcloud.H5A3BA961.application.entity.GetCodeEntity;
import io.dcloud.H5A3BA961.application.entity.LanguageEntity;
import io.dcloud.H5A3BA961.application.entity.LoginEntity;
import io.dcloud.H5A3BA961.application.entity.MemberEntity;
import io.dcloud.H5A3BA961.application.entity.OrderListEntity;
import io.dcloud.H5A3BA961.application.entity.ProvincesEntity;
import io.dcloud.H5A3BA961.application.entity.QiniuTokenEntity;
import io.dcloud.H5A3BA961.application.entity.RegisterEntity;
import io.dcloud.H5A3BA961.application.entity.Require2Entity;
import io.dcloud.H5A3BA961.application.entity.ResetPwdEntity;
import io.dcloud.H5A3BA961.application.entity.TypeEntity;
import io.dcloud.H5A3BA961.application.entity.UserEntity;
import io.dcloud.H5A3BA961.application.entity.VersionEntity;
import io.dcloud.H5A3BA961.application.entity.WithdrawsEntity;
import io.dcloud.H5A3BA961.application.entity.WithdrawsRecordEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Passing null as authorization makes Retrofit leave that header out rather than send an empty
 * one.
 */
public interface CddApi {

    @GET("countries")//获取国家列表
    Observable<CountryEntity> getCountry();

    @GET("languages")//获取语言列表
    Observable<LanguageEntity> getLanguage();

    @FormUrlEncoded
    @POST("b_login")
    Observable<BaseEntity<LoginEntity>> login(
            @FieldMap Map<String, String> map);

    /**
     * A fixed path segment; no id argument is taken.
     */
    @GET("require/2")
    Observable<Require2Entity> getRequire();

    //获取充值优惠卷
    @GET("b_coupon")
    Observable<CouponEntity> Coupon(@Header("authorization") String authorization);

    //账户安全
    @GET("b_users")
    Observable<UserEntity> UserInfo(@Header("authorization") String authorization);

    //版本检测
    @GET("version")
    Observable<VersionEntity> Version();


    /**
     * 注册页
     */

    @GET("members")
    Observable<MemberEntity> getMember();

    /**
     * The international variant of send_sms below. Both post the map as form fields and return
     * GetCodeEntity.
     */
    @FormUrlEncoded
    @POST("send_sms/international")
    Observable<GetCodeEntity> send_sms_international(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("send_sms")
    Observable<GetCodeEntity> SendSms(@FieldMap Map<String, String> map);

    /**
     * Takes Map<String, Object>, so Retrofit turns each value into text before encoding, unlike
     * the String maps used by login and send_sms.
     */
    @FormUrlEncoded
    @POST("b_register")
    Observable<RegisterEntity> Register(@FieldMap Map<String, Object> map);

    /**
     * Uses PATCH, not POST, but still sends its fields url-encoded in the request body.
     */
    @FormUrlEncoded
    @PATCH("b_forgot_password")
    Observable<ResetPwdEntity> ResetPwd(@FieldMap Map<String, String> map);

    /**
     * 认证信息页
     */

    @GET("provinces")
    Observable<ProvincesEntity> getProvince();

    /**
     * Like provinces, these take no parameter to narrow the request.
     */
    @GET("cities")
    Observable<CitysEntity> getCity();

    @GET("areas")
    Observable<AreaEntity> getArea();

    @GET("types")
    Observable<TypeEntity> getType();

    /**
     * Path segments are sent exactly as written, capital letters included.
     */
    @GET("Ad")
    Observable<AdEntity> getAd();

    @GET("Data")
    Observable<DataEntity> getData();

    @FormUrlEncoded
    @POST("Examine")
    Observable<CityEntity> Examine(@FieldMap Map<String, String> map);

    /**
     * b_details takes three verbs here: POST creates the details, the PATCH below updates them,
     * and GET reads them back as BDetailsEntity.
     */
    @FormUrlEncoded
    @POST("b_details")
    Observable<AuthenticationEntity> Authentication(@Header("authorization") String authorization,
                                                    @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @PATCH("b_details")
    Observable<AuthenticationEntity> AuthenticationUpdate(@Header("authorization") String authorization,
                                                                  @FieldMap Map<String, Object> map);

    /**
     * 认证详情
     */
    @GET("b_details")
    Observable<BDetailsEntity> UserDetails(@Header("authorization") String authorization);


    /**
     * Unfiltered order list. The four variants below fix a status query in the path itself, so
     * callers cannot pass any other status.
     */
    @GET("b_orders/order_list")
    Observable<OrderListEntity> OrderList(@Header("authorization") String authorization);
    //等待服务
    @GET("b_orders/order_list?status=await")
    Observable<OrderListEntity> OrderListAwait(@Header("authorization") String authorization);

    //正在服务
    @GET("b_orders/order_list?status=service")
    Observable<OrderListEntity> OrderListService(@Header("authorization") String authorization);

    //完成
    @GET("b_orders/order_list?status=complete")
    Observable<OrderListEntity> OrderListComplete(@Header("authorization") String authorization);

    //取消
    @GET("b_orders/order_list?status=cancel")
    Observable<OrderListEntity> OrderListCancel(@Header("authorization") String authorization);

    //打卡
    @FormUrlEncoded
    @POST("goods_reports/{order_id}/work_check")
    Observable<ClockEntity> work_check(@Header("authorization") String authorization,
                                       @Path("order_id") String order_id,
                                       @FieldMap Map<String, Object> map);

    //qualification
    @FormUrlEncoded
    @POST("b_details/qualification")
    Observable<AuthenticationEntity> QualificationUpdate(@Header("authorization") String authorization,
                                                         @FieldMap Map<String, Object> map);

    //提现
    @FormUrlEncoded
    @POST("withdraws")
    Observable<WithdrawsEntity> Withdraws(@Header("authorization") String authorization,
                                          @FieldMap Map<String, Object> map);

    //提现记录
    @GET("withdraws")
    Observable<WithdrawsRecordEntity> withdraws(@Header("authorization") String authorization);

    //qiniuToken
    @GET("qiniu/token?new_qiniu=new_qiniu")
    Observable<QiniuTokenEntity> QiniuToken(@Header("authorization") String authorization);

    //意见反馈
    @FormUrlEncoded
    @POST("feedbacks/b")
    Observable<FeedbackEntity> Feedback(@Header("authorization") String authorization,@FieldMap Map<String, String> map);
}
