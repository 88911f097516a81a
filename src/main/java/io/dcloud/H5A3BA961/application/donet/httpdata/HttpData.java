/*
 * Gives the app one place to make its HTTP API calls. A `CddApi` service is built once from the
 * inherited `getRetrofit()`. Each public method asks that service for an `Observable` of one
 * entity type and passes it, with the caller's observer, to `setSubscribe`. `setSubscribe` runs
 * the request off the calling thread and delivers the result, error or completion on the Android
 * main thread. No method returns data: results reach the caller only through the observer. Methods
 * that take a token pass it unchanged to the service as the first argument.
 */
package io.dcloud.H5A3BA961.application.donet.httpdata;

import io.dcloud.H5A3BA961.application.donet.Api.CddApi;
import io.dcloud.H5A3BA961.application.donet.net.Retrofit.RetrofitUtils;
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

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpData extends RetrofitUtils {

    /**
     * Static, so it is created once, when the class is first initialized; every instance method
     * here shares it, and so can subclasses because it is protected.
     */
    protected final static CddApi service = getRetrofit().create(CddApi.class);

    /**
     * Holder idiom: `INSTANCE` is built only on the first `getInstance` call, and class
     * initialization in the JVM ensures one instance even if threads call at the same moment.
     */
    private static class SingletonHolder {
        private static final HttpData INSTANCE = new HttpData();
    }

    public static HttpData getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Every request method ends here. The `subscribeOn` calls move the upstream work off the
     * caller's thread, and `observeOn` switches the callbacks to the main thread, so observers may
     * update views directly. An error from the request reaches the observer's `onError`, not the
     * caller of the request method.
     */
    public static <T> void setSubscribe(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Logs in (b_login); the observer receives a BaseEntity<LoginEntity>.
     */
    public void login(Map<String, String> params, Observer observer) {
        Observable<BaseEntity<LoginEntity>> results =  service.login( params);
        // `Observer` is a raw type in these methods, so the compiler accepts any observer; what it
        // receives at run time is the entity type named in each method body.
        setSubscribe(results, observer);
    }
    /**
     * This and the following no-argument methods, through `Version`, differ only in the endpoint
     * they call and the entity their observer receives.
     */
    public void getCountry( Observer observer) {
        Observable<CountryEntity> results =  service.getCountry();
        setSubscribe(results, observer);
    }
    public void getMember( Observer observer) {
        Observable<MemberEntity> results =  service.getMember();
        setSubscribe(results, observer);
    }
    public void getRequire( Observer observer) {
        Observable<Require2Entity> results =  service.getRequire();
        setSubscribe(results, observer);
    }
    public void getType( Observer observer) {
        Observable<TypeEntity> results =  service.getType();
        setSubscribe(results, observer);
    }
    public void getAd( Observer observer) {
        Observable<AdEntity> results =  service.getAd();
        setSubscribe(results, observer);
    }
    public void getLanguage( Observer observer) {
        Observable<LanguageEntity> results =  service.getLanguage();
        setSubscribe(results, observer);
    }
    public void getData( Observer observer) {
        Observable<DataEntity> results =  service.getData();
        setSubscribe(results, observer);
    }

    public void getProvinces( Observer observer) {
        Observable<ProvincesEntity> results =  service.getProvince();
        setSubscribe(results, observer);
    }
    /**
     * The observer here receives a `CitysEntity`, which is a different type from the `CityEntity`
     * that `Examine` produces.
     */
    public void getCity( Observer observer) {
        Observable<CitysEntity> results =  service.getCity();
        setSubscribe(results, observer);
    }
    public void getArea( Observer observer) {
        Observable<AreaEntity> results =  service.getArea();
        setSubscribe(results, observer);
    }
    public void Version(  Observer observer) {
        Observable<VersionEntity> results =  service.Version();
        setSubscribe(results, observer);
    }

    /**
     * The form parameters are all strings, and the result type is `CityEntity`.
     */
    public void Examine( Map<String, String> params, Observer observer) {
        Observable<CityEntity> results =  service.Examine(params);
        setSubscribe(results, observer);
    }
    /**
     * Unlike the other form calls before it, the map values are `Object`, so non-string values can
     * be passed through to the service.
     */
    public void Register( Map<String, Object> params, Observer observer) {
        Observable<RegisterEntity> results =  service.Register(params);
        setSubscribe(results, observer);
    }
    /**
     * This and `SendSms` both yield a `GetCodeEntity` and differ only in the service method
     * called.
     */
    public void send_sms_international(  Map<String, String> params, Observer observer) {
        Observable<GetCodeEntity> results =  service.send_sms_international(params);
        setSubscribe(results, observer);
    }
    public void SendSms(  Map<String, String> params, Observer observer) {
        Observable<GetCodeEntity> results =  service.SendSms(params);
        setSubscribe(results, observer);
    }
    public void ResetPwd( Map<String, String> params, Observer observer) {
        Observable<ResetPwdEntity> results =  service.ResetPwd(params);
        setSubscribe(results, observer);
    }
    /**
     * First of the token-taking calls; the token goes through unaltered, and where it is placed in
     * the request is set by the `CddApi` declaration.
     */
    public void UserInfo(  String token, Observer observer) {
        Observable<UserEntity> results =  service.UserInfo(token);
        setSubscribe(results, observer);
    }
    public void Coupon(  String token, Observer observer) {
        Observable<CouponEntity> results =  service.Coupon(token);
        setSubscribe(results, observer);
    }
    public void QiniuToken(  String token, Observer observer) {
        Observable<QiniuTokenEntity> results =  service.QiniuToken(token);
        setSubscribe(results, observer);
    }
    /**
     * `Authentication`, `AuthenticationUpdate` and `QualificationUpdate` all take a token plus an
     * object map and all yield an `AuthenticationEntity`.
     */
    public void Authentication(  String token,Map<String,Object> params, Observer observer) {
        Observable<AuthenticationEntity> results =  service.Authentication(token,params);
        setSubscribe(results, observer);
    }
    public void AuthenticationUpdate(  String token,Map<String,Object> params, Observer observer) {
        Observable<AuthenticationEntity> results =  service.AuthenticationUpdate(token,params);
        setSubscribe(results, observer);
    }
    public void QualificationUpdate(  String token,Map<String,Object> params, Observer observer) {
        Observable<AuthenticationEntity> results =  service.QualificationUpdate(token,params);
        setSubscribe(results, observer);
    }
    public void Feedback(  String token,Map<String,String> params, Observer observer) {
        Observable<FeedbackEntity> results =  service.Feedback(token,params);
        setSubscribe(results, observer);
    }
    public void UserDetails(  String token,Observer observer) {
        Observable<BDetailsEntity> results =  service.UserDetails(token);
        setSubscribe(results, observer);
    }
    /**
     * The five `OrderList` methods share the `OrderListEntity` result and differ only in the
     * service method they call.
     */
    public void OrderList(  String token,Observer observer) {
        Observable<OrderListEntity> results =  service.OrderList(token);
        setSubscribe(results, observer);
    }
    public void OrderListAwait(  String token,Observer observer) {
        Observable<OrderListEntity> results =  service.OrderListAwait(token);
        setSubscribe(results, observer);
    }
    public void OrderListService(  String token,Observer observer) {
        Observable<OrderListEntity> results =  service.OrderListService(token);
        setSubscribe(results, observer);
    }
    public void OrderListComplete(  String token,Observer observer) {
        Observable<OrderListEntity> results =  service.OrderListComplete(token);
        setSubscribe(results, observer);
    }
    public void OrderListCancel(  String token,Observer observer) {
        Observable<OrderListEntity> results =  service.OrderListCancel(token);
        setSubscribe(results, observer);
    }
    /**
     * `Withdraw` (capital W, calls `service.Withdraws` with params) and `withdraws` (lower case,
     * token only, yields `WithdrawsRecordEntity`) differ mainly by letter case, so check which one
     * a caller uses before changing either.
     */
    public void Withdraw( String token,Map<String, Object> params, Observer observer) {
        Observable<WithdrawsEntity> results =  service.Withdraws(token,params);
        setSubscribe(results, observer);
    }
    public void withdraws( String token, Observer observer) {
        Observable<WithdrawsRecordEntity> results =  service.withdraws(token);
        setSubscribe(results, observer);
    }   public void work_check( String token,String status, Map<String, Object> params, Observer observer) {
        Observable<ClockEntity> results =  service.work_check(token,status,params);
        setSubscribe(results, observer);
    }
}
