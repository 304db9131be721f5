/*
 * Builds one Retrofit client and exposes one method per server endpoint. Each method wires an
 * RxJava 1 pipeline that turns a request object into a string parameter map or a map of
 * RequestBody parts, calls ApiService on an io thread, and delivers the outcome to the caller's
 * Subscriber on the Android main thread. Plain requests go through getParamObservable, which runs
 * ParamAdapter.convert; upload requests go through UploadUtil.genUploadRequestBody. Methods with a
 * bean result pass through HttpResultFunc, which unwraps HttpResult.data or raises ApiException
 * into onError, while ResponseBody methods hand the raw reply over unchecked. The single instance
 * returned by getInstance owns the client and the ApiService proxy that every method shares.
 */
package ym.teacher.http;

import android.app.Activity;
import android.support.annotation.NonNull;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import ym.teacher.base.ParamAdapter;
import ym.teacher.bean.AddCircleRequest;
import ym.teacher.bean.AddStudyRequest;
import ym.teacher.bean.AdjustableBean;
import ym.teacher.bean.AdjustableClassBean;
import ym.teacher.bean.BannerBean;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.ClassStudentViewBean;
import ym.teacher.bean.ClaszTimeBean;
import ym.teacher.bean.CourseCategoryBean;
import ym.teacher.bean.DateBean;
import ym.teacher.bean.EditStudyRequest;
import ym.teacher.bean.FeedBackBean;
import ym.teacher.bean.FeedBean;
import ym.teacher.bean.FloatBean;
import ym.teacher.bean.GetCourseBean;
import ym.teacher.bean.GetCourseWayBean;
import ym.teacher.bean.HttpResult;
import ym.teacher.bean.LearningRecordBean;
import ym.teacher.bean.LeaveInfoBean;
import ym.teacher.bean.LessonHistoryBean;
import ym.teacher.bean.LessonRecordBean;
import ym.teacher.bean.LifeBean;
import ym.teacher.bean.LoginBean;
import ym.teacher.bean.LoginGetTeacherTempPasswordBean;
import ym.teacher.bean.LoginGetTeacherinfoBean;
import ym.teacher.bean.LoginSendCodeBean;
import ym.teacher.bean.LoginUpdateTeacherInfoBean;
import ym.teacher.bean.ModulatedClassBean;
import ym.teacher.bean.MyCourseStudentBean;
import ym.teacher.bean.NextBean;
import ym.teacher.bean.RollBean;
import ym.teacher.bean.StudentApplyBean;
import ym.teacher.bean.StudentBean;
import ym.teacher.bean.StudentBuyBean;
import ym.teacher.bean.StudentInfoBean;
import ym.teacher.bean.TeacherChildCourseBean;
import ym.teacher.bean.TeacherCourseBean;
import ym.teacher.bean.UpLoadRequest;
import ym.teacher.demos.bean.BuyRecordRealBean;
import ym.teacher.demos.bean.BuyRecordRealRequest;
import ym.teacher.utils.UploadUtil;

/**
 * Instances come only from getInstance, because the constructor is private. Every endpoint method
 * starts its request at once and returns void, so the caller's Subscriber is the only handle on
 * the result. Unsubscribing that Subscriber is the way to abandon a call that is still pending.
 */
public class HttpMethods {
    /**
     * Read once, when the class is initialised, from the system property ym.teacher.base_url, with
     * a built-in fallback when the property is unset. Retrofit rejects a base URL whose path does
     * not end in a slash, so an override without the trailing slash makes the constructor throw
     * during the first getInstance call.
     */
    public static final String BASE_URL = System.getProperty("ym.teacher.base_url", "http://203.0.113.1/");
    /**
     * Measured in seconds. The constructor applies it only to the connect timeout, so read and
     * write timeouts stay at OkHttp's own defaults.
     */
    private static final int DEFAULT_TIMEOUT = 10;

    /**
     * Retrofit-generated implementation of ApiService, created once in the constructor and shared
     * by every endpoint method. Its methods return Observables because the RxJava call adapter is
     * installed, and that is what lets the pipelines below flatMap into them.
     */
    private ApiService api;
    /**
     * Retrofit instance that produced api. It carries the OkHttp client, the Gson converter, the
     * RxJava call adapter and BASE_URL, so all of these apply to every ApiService call.
     */
    private Retrofit retrofit;

    /**
     * Runs exactly once, inside SingletonHolder's class initialisation. Because of that, a failure
     * here, such as a malformed BASE_URL, surfaces as an initialisation error on the first
     * getInstance call rather than when a request is made.
     */
    private HttpMethods() {
        OkHttpClient.Builder httpClientBuilder = new  OkHttpClient.Builder();
        // Only establishing the connection is bounded by DEFAULT_TIMEOUT. A server that accepts
        // the connection but answers slowly is limited by OkHttp's separate read timeout instead.
        httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        // BASIC logs each request's method and URL and each response's status code, duration and
        // size, without headers or bodies. Raising the level would also write request and response
        // contents, including upload parts, to the log.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpClientBuilder.addInterceptor(logInterceptor);

        // Gson parses JSON replies into the HttpResult and bean types declared in ApiService,
        // while endpoints declared as ResponseBody skip conversion and get the raw body.
        // RxJavaCallAdapterFactory.create() runs each call synchronously on whatever thread
        // subscribes, which is the io thread picked by subscribeOn in the methods below.
        retrofit = new Retrofit.Builder()
                .client(httpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();

        // Builds the proxy that turns each ApiService method call into an HTTP request through the
        // client configured above, resolving paths against BASE_URL.
        api = retrofit.create(ApiService.class);
    }

    /**
     * This is the template that most endpoints below follow. The request is converted to a string
     * map and sent, and the raw ResponseBody reaches subscriber.onNext on the main thread with no
     * HttpResult check, so the subscriber must read the body and judge success itself. Conversion
     * failures and network errors arrive through subscriber.onError.
     */
    public void GetIndexHint(Subscriber<ResponseBody> subscriber, BaseRequest req){
        // Observable.just emits req synchronously on subscription, so subscribeOn(io) moves the
        // whole chain, including conversion and the blocking network call, onto an io thread.
        // observeOn switches only the final notifications back to the main thread, and
        // unsubscribeOn keeps the cleanup that cancels an in-flight call off the main thread.
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        // Delegating to the static helper keeps the reflective conversion inside
                        // the stream. Any exception it throws therefore becomes onError for the
                        // subscriber instead of propagating to the code that called GetIndexHint.
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(Map<String, String> stringStringMap) {
                        // getParamObservable emits a single map, so this flatMap issues exactly
                        // one HTTP call per invocation of the method.
                        return api.GetIndexHint(stringStringMap);
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends the logout request through the raw-body pipeline described on GetIndexHint. Nothing in
     * this method clears any locally stored login state; whatever the app keeps about the session
     * is left for the subscriber to reset after a reply arrives.
     */
    public void Login_TeacherLogout(Subscriber<ResponseBody> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(Map<String, String> stringStringMap) {
                        return api.Login_TeacherLogout(stringStringMap);
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Raw-body pipeline: the converted request goes to ApiService.GetPage, and the subscriber
     * receives the unparsed ResponseBody. It has to decode the content and detect a server-side
     * failure itself, because no HttpResultFunc step runs here.
     */
    public void GetPage(Subscriber<ResponseBody> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(Map<String, String> stringStringMap) {
                        return api.GetPage(stringStringMap);
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Raw-body pipeline for the invite-code endpoint. Only transport and conversion errors reach
     * onError; a reply that reports failure in its JSON still arrives through onNext as an
     * ordinary ResponseBody.
     */
    public void ShareInviteCode(Subscriber<ResponseBody> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(Map<String, String> stringStringMap) {
                        return api.ShareInviteCode(stringStringMap);
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Raw-body confirmation request. Every call sends a new request, and nothing in this class
     * suppresses repeated submissions, so any guard against double taps has to sit in the calling
     * screen.
     */
    public void ConfirmClass(Subscriber<ResponseBody> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(Map<String, String> stringStringMap) {
                        return api.ConfirmClass(stringStringMap);
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline: Gson parses the reply into HttpResult<FeedBackBean>, and HttpResultFunc
     * forwards only its data to onNext when succeed() is true. Otherwise the server's msg travels
     * as an ApiException to onError, so the subscriber never sees a failed HttpResult object.
     */
    public void GetFeedback(Subscriber<FeedBackBean> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<FeedBackBean>>>() {
                    @Override
                    public Observable<HttpResult<FeedBackBean>> call(Map<String, String> stringStringMap) {
                        // The HttpResult type parameter here has to match the return type declared
                        // for this endpoint in ApiService, because that declaration is what Gson
                        // targets. Changing the bean in one place needs the same change in the
                        // other.
                        return api.GetFeedback(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<FeedBackBean>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Raw-body pipeline that sends the leave confirmation. The subscriber gets the unparsed reply
     * and must check its content, since a refusal encoded in the JSON is not turned into an error
     * here.
     */
    public void ConfirmStudentLeave(Subscriber<ResponseBody> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(Map<String, String> stringStringMap) {
                        return api.ConfirmStudentLeave(stringStringMap);
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline returning one LeaveInfoBean. When succeed() is true the bean is whatever Gson
     * built from the data field, which is null if the reply carried no data, because
     * HttpResultFunc does not check it.
     */
    public void GetStudentLeaveInfo(Subscriber<LeaveInfoBean> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<LeaveInfoBean>>>() {
                    @Override
                    public Observable<HttpResult<LeaveInfoBean>> call(Map<String, String > stringStringMap) {
                        return api.GetStudentLeaveInfo(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<LeaveInfoBean>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline whose data is a JSON array parsed into an ArrayList<AdjustableClassBean>. The
     * whole list arrives in a single onNext; it is not split into one emission per element.
     */
    public void GetStudentAdjustableClass(Subscriber<ArrayList<AdjustableClassBean>> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<ArrayList<AdjustableClassBean>>>>() {
                    @Override
                    public Observable<HttpResult<ArrayList<AdjustableClassBean>>> call(Map<String, String > stringStringMap) {
                        return api.GetStudentAdjustableClass(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<ArrayList<AdjustableClassBean>>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline that unwraps a single ModulatedClassBean from the HttpResult. A
     * server-reported failure becomes an ApiException carrying the reply's msg text.
     */
    public void GetStudentModulatedClass(Subscriber<ModulatedClassBean> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<ModulatedClassBean>>>() {
                    @Override
                    public Observable<HttpResult<ModulatedClassBean>> call(Map<String, String > stringStringMap) {
                        return api.GetStudentModulatedClass(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<ModulatedClassBean>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline returning an ArrayList<AdjustableBean> in one onNext. On a successful reply
     * with no data the subscriber receives null rather than an empty list, because HttpResultFunc
     * returns data as parsed.
     */
    public void GetTeacherAdjustableDate(Subscriber<ArrayList<AdjustableBean>> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<ArrayList<AdjustableBean>>>>() {
                    @Override
                    public Observable<HttpResult<ArrayList<AdjustableBean>>> call(Map<String, String > stringStringMap) {
                        return api.GetTeacherAdjustableDate(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<ArrayList<AdjustableBean>>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline that unwraps a StudentApplyBean. Parameters come from
     * ParamAdapter.convert(req), so the fields set on the BaseRequest determine what the server
     * receives.
     */
    public void GetStudentApply(Subscriber<StudentApplyBean> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<StudentApplyBean>>>() {
                    @Override
                    public Observable<HttpResult<StudentApplyBean>> call(Map<String, String > stringStringMap) {
                        return api.GetStudentApply(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<StudentApplyBean>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline returning an ArrayList<DateBean>, the same element type that
     * GetTeacherMonthList delivers, through a different ApiService endpoint.
     */
    public void GetStudentClassList(Subscriber<ArrayList<DateBean>> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<ArrayList<DateBean>>>>() {
                    @Override
                    public Observable<HttpResult<ArrayList<DateBean>>> call(Map<String, String > stringStringMap) {
                        return api.GetStudentClassList(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<ArrayList<DateBean>>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline returning an ArrayList<StudentBuyBean> as one emission once HttpResult
     * reports success.
     */
    public void GetStudentBuyClass(Subscriber<ArrayList<StudentBuyBean>> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<ArrayList<StudentBuyBean>>>>() {
                    @Override
                    public Observable<HttpResult<ArrayList<StudentBuyBean>>> call(Map<String, String > stringStringMap) {
                        return api.GetStudentBuyClass(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<ArrayList<StudentBuyBean>>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Raw-body confirmation pipeline. As with the other ResponseBody endpoints, onCompleted
     * follows the single onNext, and a failure reported inside the body does not trigger onError.
     */
    public void ConfirmStudentClass(Subscriber<ResponseBody> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(Map<String, String> stringStringMap) {
                        return api.ConfirmStudentClass(stringStringMap);
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Raw-body pipeline that submits the teacher plan request. The reply is handed over unparsed,
     * so the subscriber has to read any result code from the body.
     */
    public void Get_AddTeacherPlan(Subscriber<ResponseBody> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(Map<String, String> stringStringMap) {
                        return api.Get_AddTeacherPlan(stringStringMap);
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Raw-body pipeline for reading the teacher plan. Even though this call fetches data, it
     * returns ResponseBody, so parsing that data is left entirely to the subscriber.
     */
    public void Get_TeacherPlan(Subscriber<ResponseBody> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(Map<String, String> stringStringMap) {
                        return api.Get_TeacherPlan(stringStringMap);
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline that unwraps a single ClassStudentViewBean, which is a view-oriented bean
     * rather than a list.
     */
    public void GetClassStudent(Subscriber<ClassStudentViewBean> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<ClassStudentViewBean>>>() {
                    @Override
                    public Observable<HttpResult<ClassStudentViewBean>> call(Map<String, String > stringStringMap) {
                        return api.GetClassStudent(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<ClassStudentViewBean>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline returning an ArrayList<MyCourseStudentBean> in a single onNext after the
     * success check in HttpResultFunc.
     */
    public void GetStudentNews(Subscriber<ArrayList<MyCourseStudentBean>> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<ArrayList<MyCourseStudentBean>>>>() {
                    @Override
                    public Observable<HttpResult<ArrayList<MyCourseStudentBean>>> call(Map<String, String > stringStringMap) {
                        return api.GetStudentNews(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<ArrayList<MyCourseStudentBean>>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline whose data is parsed into an ArrayList<ClaszTimeBean>. A server failure
     * surfaces as an ApiException built from the reply's msg.
     */
    public void GetTeacherList(Subscriber<ArrayList<ClaszTimeBean>> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<ArrayList<ClaszTimeBean>>>>() {
                    @Override
                    public Observable<HttpResult<ArrayList<ClaszTimeBean>>> call(Map<String, String > stringStringMap) {
                        return api.GetTeacherList(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<ArrayList<ClaszTimeBean>>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline returning an ArrayList<DateBean>. It differs from GetMonthTeacherList, whose
     * similar name hides a different endpoint and a LessonRecordBean result.
     */
    public void GetTeacherMonthList(Subscriber<ArrayList<DateBean>> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<ArrayList<DateBean>>>>() {
                    @Override
                    public Observable<HttpResult<ArrayList<DateBean>>> call(Map<String, String > stringStringMap) {
                        return api.GetTeacherMonthList(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<ArrayList<DateBean>>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline returning an ArrayList<LessonHistoryBean> for the parameters in req.
     */
    public void GetDayTeacherList(Subscriber<ArrayList<LessonHistoryBean>> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<ArrayList<LessonHistoryBean>>>>() {
                    @Override
                    public Observable<HttpResult<ArrayList<LessonHistoryBean>>> call(Map<String, String > stringStringMap) {
                        return api.GetDayTeacherList(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<ArrayList<LessonHistoryBean>>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline returning an ArrayList<LessonRecordBean>. Note that it is not the same call
     * as GetTeacherMonthList, despite the similar name.
     */
    public void GetMonthTeacherList(Subscriber<ArrayList<LessonRecordBean>> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<ArrayList<LessonRecordBean>>>>() {
                    @Override
                    public Observable<HttpResult<ArrayList<LessonRecordBean>>> call(Map<String, String > stringStringMap) {
                        return api.GetMonthTeacherList(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<ArrayList<LessonRecordBean>>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline that unwraps one FloatBean from the HttpResult envelope.
     */
    public void GetFloatHint(Subscriber<FloatBean> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<FloatBean>>>() {
                    @Override
                    public Observable<HttpResult<FloatBean>> call(Map<String, String > stringStringMap) {
                        return api.GetFloatHint(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<FloatBean>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline that unwraps one NextBean. Like every typed method here, it emits once and
     * then completes, or else emits onError.
     */
    public void GetNextTeacherCourse(Subscriber<NextBean> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<NextBean>>>() {
                    @Override
                    public Observable<HttpResult<NextBean>> call(Map<String, String > stringStringMap) {
                        return api.GetNextTeacherCourse(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<NextBean>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    
    /**
     * Typed pipeline returning an ArrayList<CourseCategoryBean>. It calls a different endpoint
     * from getTeacherCourseCategory below, which yields TeacherCourseBean elements.
     */
    public void GetTeachersCourseCategory(Subscriber<ArrayList<CourseCategoryBean>> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<ArrayList<CourseCategoryBean>>>>() {
                    @Override
                    public Observable<HttpResult<ArrayList<CourseCategoryBean>>> call(Map<String, String > stringStringMap) {
                        return api.GetTeachersCourseCategory(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<ArrayList<CourseCategoryBean>>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Upload pipeline. It uses map rather than flatMap because genUploadRequestBody returns a
     * ready Map<String, RequestBody> synchronously. Building the parts runs on the io thread, and
     * anything it throws reaches onError. The reply is the raw ResponseBody with no HttpResult
     * check.
     */
    public void AddTeacherLifeCircle(Subscriber<ResponseBody> subscriber, final AddCircleRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .map(new Func1<AddCircleRequest, Map<String, RequestBody>>() {
                    @Override
                    public Map<String, RequestBody> call(AddCircleRequest req) {
                        // Each map key names a request part and each value carries that part's
                        // content, for the multipart request declared in ApiService.
                        return UploadUtil.genUploadRequestBody(req);
                    }
                })
                .flatMap(new Func1<Map<String, RequestBody>, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(Map<String, RequestBody> body) {
                        // The part map goes straight into the ApiService call, so the shape
                        // genUploadRequestBody produces must match what that endpoint expects.
                        return api.AddTeacherLifeCircle(body);
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Upload pipeline like AddTeacherLifeCircle. Unlike EditStudycard, it neither downloads nor
     * compresses images here, so whatever AddStudyRequest holds goes to genUploadRequestBody as it
     * is.
     */
    public void AddStudycard(Subscriber<ResponseBody> subscriber, final AddStudyRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .map(new Func1<AddStudyRequest, Map<String, RequestBody>>() {
                    @Override
                    public Map<String, RequestBody> call(AddStudyRequest req) {
                        return UploadUtil.genUploadRequestBody(req);
                    }
                })
                .flatMap(new Func1<Map<String, RequestBody>, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(Map<String, RequestBody> body) {
                        return api.AddStudycard(body);
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Edits a study card with images. Each photo is made local (remote ones are downloaded first),
     * compressed, collected in order into req.files, and then sent as a multipart request. The
     * activity is used only to obtain the Glide request manager. Any download, compression or
     * body-building failure aborts the whole upload through onError.
     */
    public void EditStudycard(Subscriber<ResponseBody> subscriber, final Activity activity, final EditStudyRequest req, List<PhotoInfo> mPhotoList){
        // Observable.from emits one PhotoInfo per list element, in list order, and the list is
        // read when subscription happens on the io thread. For an empty list, toList emits an
        // empty list, so the request is still sent with req.files set to that empty list.
        Observable.from(mPhotoList)
                .subscribeOn(Schedulers.io())
                .map(new Func1<PhotoInfo, File>() { // 耗时的压缩图片
                    @Override
                    public File call(PhotoInfo photoInfo) {
                        // A photo path is either a local file path or a remote URL, and the branch
                        // below makes both end up as a local file.
                        String path = photoInfo.getPhotoPath();
                        // 网络图片先下载到本地
                        if (path.startsWith("http")){
                            // downloadOnly asks Glide to fetch the image at a 720 by 1280 target
                            // size and returns a future for the cached file instead of loading it
                            // into a view.
                            FutureTarget<File> futureTarget = Glide.with(activity)
                                    .load(path)
                                    .downloadOnly(720, 1280);
                            try {
                                // get blocks the current io thread until the download finishes.
                                // Photos are therefore fetched one at a time, and the cached
                                // file's absolute path replaces the URL for compression.
                                path = futureTarget.get().getAbsolutePath();
                            } catch (InterruptedException | ExecutionException e) {
                                // Func1.call cannot throw checked exceptions, so the interruption
                                // or failure is wrapped. RxJava's map turns it into onError, which
                                // drops the remaining photos and skips the upload.
                                throw new RuntimeException(e);
                            }
                        }
                        // 同步压缩图片
                        return UploadUtil.compressImage(new File(path));
                    }
                })
                .toList()
                .map(new Func1<List<File>, EditStudyRequest>() {
                    // toList waits for every photo to be processed, so this step runs once with
                    // all the files. Processing is sequential, so files[i] corresponds to the i-th
                    // entry of mPhotoList.
                    @Override
                    public EditStudyRequest call(List<File> files) {
                        // Mutates the caller's request object, replacing any files it already
                        // held. The same instance then feeds genUploadRequestBody, so the caller
                        // sees the compressed files on req afterwards.
                        req.files = files;
                        return req;
                    }
                })
                .map(new Func1<EditStudyRequest, Map<String, RequestBody>>() {
                    @Override
                    public Map<String, RequestBody> call(EditStudyRequest req) {
                        // The request built here already holds the compressed files, so the part
                        // map includes them together with the other fields genUploadRequestBody
                        // reads.
                        return UploadUtil.genUploadRequestBody(req);
                    }
                })
                .flatMap(new Func1<Map<String, RequestBody>, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(Map<String, RequestBody> body) {
                        // Sent once per invocation, because toList collapses all photos into a
                        // single emission before this flatMap.
                        return api.EditStudycard(body);
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Raw-body deletion request built from the converted BaseRequest parameters. The subscriber
     * gets the unparsed reply, so a rejected delete reported in the body arrives through onNext.
     */
    public void DeleteTeacherLifeCircle(Subscriber<ResponseBody> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(Map<String, String> stringStringMap) {
                        return api.DeleteTeacherLifeCircle(stringStringMap);
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline returning an ArrayList<BannerBean> in a single emission once the reply's
     * success flag is set.
     */
    public void GetTeacherContent(Subscriber<ArrayList<BannerBean>> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<ArrayList<BannerBean>>>>() {
                    @Override
                    public Observable<HttpResult<ArrayList<BannerBean>>> call(Map<String, String> stringStringMap) {
                        return api.GetTeacherContent(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<ArrayList<BannerBean>>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline that unwraps one RollBean from the HttpResult envelope.
     */
    public void getStudycard(Subscriber<RollBean> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<RollBean>>>() {
                    @Override
                    public Observable<HttpResult<RollBean>> call(Map<String, String> stringStringMap) {
                        return api.getStudycard(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<RollBean>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline that unwraps one LearningRecordBean. A failed reply becomes ApiException(msg)
     * in onError, never an onNext.
     */
    public void getStudentRecord(Subscriber<LearningRecordBean> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<LearningRecordBean>>>() {
                    @Override
                    public Observable<HttpResult<LearningRecordBean>> call(Map<String, String> stringStringMap) {
                        return api.getStudentRecord(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<LearningRecordBean>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline returning one StudentInfoBean for the parameters in req.
     */
    public void getStudentInfo(Subscriber<StudentInfoBean> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<StudentInfoBean>>>() {
                    @Override
                    public Observable<HttpResult<StudentInfoBean>> call(Map<String, String> stringStringMap) {
                        return api.getStudentInfo(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<StudentInfoBean>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Despite the list-style name, this typed pipeline delivers a single StudentBean, whatever
     * that bean holds, not an ArrayList.
     */
    public void getStudentList(Subscriber<StudentBean> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<StudentBean>>>() {
                    @Override
                    public Observable<HttpResult<StudentBean>> call(Map<String, String> stringStringMap) {
                        return api.getStudentList(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<StudentBean>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline returning an ArrayList<GetCourseWayBean> as one onNext.
     */
    public void getCourseway(Subscriber<ArrayList<GetCourseWayBean>> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<ArrayList<GetCourseWayBean>>>>() {
                    @Override
                    public Observable<HttpResult<ArrayList<GetCourseWayBean>>> call(Map<String, String> stringStringMap) {
                        return api.getCourseway(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<ArrayList<GetCourseWayBean>>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline returning an ArrayList<GetCourseBean> once HttpResultFunc's success check
     * passes.
     */
    public void getTeacherCourses(Subscriber<ArrayList<GetCourseBean>> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<ArrayList<GetCourseBean>>>>() {
                    @Override
                    public Observable<HttpResult<ArrayList<GetCourseBean>>> call(Map<String, String> stringStringMap) {
                        return api.getTeacherCourses(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<ArrayList<GetCourseBean>>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Submits feedback through the typed pipeline, so unlike the raw-body submissions a
     * server-side rejection arrives as ApiException in onError, and success delivers the FeedBean
     * parsed from data.
     */
    public void addFeedback(Subscriber<FeedBean> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<FeedBean>>>() {
                    @Override
                    public Observable<HttpResult<FeedBean>> call(Map<String, String> stringStringMap) {
                        return api.addFeedback(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<FeedBean>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline that unwraps one LifeBean, as opposed to the list-style results of most read
     * endpoints here.
     */
    public void getTeacherLifeCircle(Subscriber<LifeBean> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<LifeBean>>>() {
                    @Override
                    public Observable<HttpResult<LifeBean>> call(Map<String, String> stringStringMap) {
                        return api.getTeacherLifeCircle(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<LifeBean>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline returning an ArrayList<TeacherChildCourseBean>. It calls a separate endpoint
     * from getTeacherCourseCategory and does not derive its result from that method's output.
     */
    public void getSecondTeacherCourseCategory(Subscriber<ArrayList<TeacherChildCourseBean>> subscriber, BaseRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<ArrayList<TeacherChildCourseBean>>>>() {
                    @Override
                    public Observable<HttpResult<ArrayList<TeacherChildCourseBean>>> call(Map<String, String> stringStringMap) {
                        return api.getSecondTeacherCourseCategory(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<ArrayList<TeacherChildCourseBean>>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline returning an ArrayList<TeacherCourseBean> in one emission.
     */
    public void getTeacherCourseCategory(Subscriber<ArrayList<TeacherCourseBean>> subscriber, BaseRequest req) {
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<ArrayList<TeacherCourseBean>>>>() {
                    @Override
                    public Observable<HttpResult<ArrayList<TeacherCourseBean>>> call(Map<String, String> stringStringMap) {
                        return api.getTeacherCourseCategory(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<ArrayList<TeacherCourseBean>>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline whose success data is a LoginUpdateTeacherInfoBean. A rejected update arrives
     * as ApiException carrying the server's msg, which the subscriber can show directly.
     */
    public void loginUpdateTeacherInfo(Subscriber<LoginUpdateTeacherInfoBean> subscriber, BaseRequest req) {
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<LoginUpdateTeacherInfoBean>>>() {
                    @Override
                    public Observable<HttpResult<LoginUpdateTeacherInfoBean>> call(Map<String, String> stringStringMap) {
                        return api.loginUpdateTeacherInfo(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<LoginUpdateTeacherInfoBean>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline returning one LoginGetTeacherinfoBean for the parameters in req.
     */
    public void loginGetTeacherinfo(Subscriber<LoginGetTeacherinfoBean> subscriber, BaseRequest req) {
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<LoginGetTeacherinfoBean>>>() {
                    @Override
                    public Observable<HttpResult<LoginGetTeacherinfoBean>> call(Map<String, String> stringStringMap) {
                        return api.loginGetTeacherinfo(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<LoginGetTeacherinfoBean>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline returning a LoginGetTeacherTempPasswordBean. Only its data reaches the
     * subscriber; the HttpResult envelope is discarded by HttpResultFunc.
     */
    public void loginGetTeacherTempPassword(Subscriber<LoginGetTeacherTempPasswordBean> subscriber, BaseRequest req) {
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<LoginGetTeacherTempPasswordBean>>>() {
                    @Override
                    public Observable<HttpResult<LoginGetTeacherTempPasswordBean>> call(Map<String, String> stringStringMap) {
                        return api.loginGetTeacherTempPassword(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<LoginGetTeacherTempPasswordBean>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed pipeline for the send-code request. Each call sends a new request, and nothing in this
     * class limits how often it can be called.
     */
    public void loginSendCode(Subscriber<LoginSendCodeBean> subscriber, BaseRequest req) {
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<LoginSendCodeBean>>>() {
                    @Override
                    public Observable<HttpResult<LoginSendCodeBean>> call(Map<String, String> stringStringMap) {
                        return api.loginSendCode(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<LoginSendCodeBean>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Typed login pipeline that delivers the LoginBean from a successful reply. Wrong credentials
     * reported by the server reach onError as an ApiException with its msg text.
     */
    public void loginTeacherLogin(Subscriber<LoginBean> subscriber, BaseRequest req) {
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<LoginBean>>>() {
                    @Override
                    public Observable<HttpResult<LoginBean>> call(Map<String, String> stringStringMap) {
                        return api.loginTeacherLogin(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<LoginBean>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Delivers the same LoginBean result type as loginTeacherLogin. It differs only in the
     * ApiService endpoint it calls and in the parameters the caller puts on req.
     */
    public void teacherCodeLogin(Subscriber<LoginBean> subscriber, BaseRequest req) {
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BaseRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<LoginBean>>>() {
                    @Override
                    public Observable<HttpResult<LoginBean>> call(Map<String, String> stringStringMap) {
                        return api.teacherCodeLogin(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<LoginBean>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Generic upload pipeline: genUploadRequestBody builds the part map on the io thread and the
     * raw ResponseBody is returned to the subscriber unchecked.
     */
    public void upLoad(Subscriber<ResponseBody> subscriber, UpLoadRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .map(new Func1<UpLoadRequest, Map<String, RequestBody>>() {
                    @Override
                    public Map<String, RequestBody> call(UpLoadRequest req) {
                        return UploadUtil.genUploadRequestBody(req);
                    }
                })
                .flatMap(new Func1<Map<String, RequestBody>, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(Map<String, RequestBody> body) {
                        return api.upLoad(body);
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Takes a BuyRecordRealRequest instead of a BaseRequest. This works because getParamObservable
     * accepts any Object and leaves the field extraction to ParamAdapter.convert.
     */
    public void getBuyRecord(Subscriber<BuyRecordRealBean> subscriber, BuyRecordRealRequest req){
        Observable.just(req)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<BuyRecordRealRequest, Observable<Map<String, String>>>() { // 异步转化成Map<String, String>
                    @Override
                    public Observable<Map<String, String>> call(BuyRecordRealRequest req) {
                        return getParamObservable(req);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<HttpResult<BuyRecordRealBean>>>() {
                    @Override
                    public Observable<HttpResult<BuyRecordRealBean>> call(Map<String, String > stringStringMap) {
                        return api.getBuyRecord(stringStringMap);
                    }
                })
                .map(new HttpResultFunc<BuyRecordRealBean>())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Wraps ParamAdapter.convert in a cold Observable, so the conversion runs again on every
     * subscription and on the thread that subscribes, which is io inside the pipelines above. It
     * is public and static, so other code can reuse it without the singleton.
     */
    @NonNull
    public static Observable<Map<String, String>> getParamObservable(final Object object){
        return Observable.create(new Observable.OnSubscribe<Map<String, String>>() {
            @Override
            public void call(Subscriber<? super Map<String, String>> subscriber) {
                // If the subscriber has already unsubscribed, nothing is emitted, neither onNext
                // nor a terminal event, and no conversion work is done.
                if (!subscriber.isUnsubscribed()){
                    try {
                        // On success it emits exactly one map and then completes, which is why
                        // each downstream flatMap issues a single request.
                        subscriber.onNext(ParamAdapter.convert(object));
                        subscriber.onCompleted();
                    } catch (Exception e){
                        // Any exception from convert, including one thrown by the subscriber's own
                        // onNext, ends the stream here through onError rather than escaping from
                        // the call.
                        subscriber.onError(e);
                    }
                }

            }
        });
    }

    /**
     * Returns the lazily created shared instance. The first call triggers SingletonHolder's
     * initialisation and so the construction of the OkHttp client and the Retrofit client.
     */
    public static HttpMethods getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created only when this nested class is first used, and JVM class
     * initialisation makes concurrent first calls share that single construction.
     */
    private static class SingletonHolder{
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    /**
     * Stateless converter that separates server-reported success from failure. A new instance is
     * created per pipeline, and as an inner class each one holds a reference to the HttpMethods
     * singleton.
     */
    private class HttpResultFunc<T> implements Func1<HttpResult<T>, T>{
        @Override
        public T call(HttpResult<T> httpResult) {
            // The success flag comes from HttpResult.succeed(). On success data is returned as
            // parsed, so it can be null when the reply carried no data.
            if (httpResult.succeed())
                return httpResult.data;
            // Throwing inside map makes RxJava deliver the ApiException to onError. The exception
            // carries the reply's msg, which may be null if the server sent none.
            throw new ApiException(httpResult.msg);
        }
    }
}
