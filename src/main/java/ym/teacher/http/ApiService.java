/*
 * Declares the app's Retrofit endpoints. Every method POSTs to the same relative path "api", so
 * the server tells calls apart only by the entries the caller puts in the map. Most methods send a
 * form-encoded field map. upLoad, AddTeacherLifeCircle, AddStudycard and EditStudycard send
 * multipart parts instead, which lets RequestBody parts carry file content alongside text. Typed
 * results come wrapped in HttpResult, and calls declared with ResponseBody return the raw body for
 * the caller to parse. Each method returns an RxJava Observable, so the request runs only when it
 * is subscribed.
 */
package ym.teacher.http;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import rx.Observable;

import ym.teacher.bean.AdjustableBean;
import ym.teacher.bean.AdjustableClassBean;
import ym.teacher.bean.BannerBean;
import ym.teacher.bean.ClassStudentViewBean;
import ym.teacher.bean.ClaszTimeBean;
import ym.teacher.bean.CourseCategoryBean;
import ym.teacher.bean.DateBean;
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
import ym.teacher.bean.LoginGetUserinfoBean;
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
import ym.teacher.demos.bean.BuyRecordRealBean;

/**
 * Description:请求服务接口
 */
public interface ApiService {

    /**
     * 登陆——获取临时密码
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<LoginGetTeacherTempPasswordBean>> loginGetTeacherTempPassword(@FieldMap Map<String, String> map);

    /**
     * 登陆——完善资料
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<LoginUpdateTeacherInfoBean>> loginUpdateTeacherInfo(@FieldMap Map<String, String> map);

    /**
     * 登陆——发送验证码并判断老师是否需要完善资料
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<LoginSendCodeBean>> loginSendCode(@FieldMap Map<String, String> map);


    /**
     * 登陆——获取老师个人信息
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<LoginGetTeacherinfoBean>> loginGetTeacherinfo(@FieldMap Map<String, String> map);

    /**
     * 登出
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseBody> Login_TeacherLogout(@FieldMap Map<String, String> map);

    /**
     * 密码登录
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<LoginBean>> loginTeacherLogin(@FieldMap Map<String, String> map);

    /**
     * 验证码登录
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<LoginBean>> teacherCodeLogin(@FieldMap Map<String, String> map);


    /**
     * 获取用户信息 来判断用户是否完善资料
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<LoginGetUserinfoBean>> loginGetUserinfo(@FieldMap Map<String, String> map);

    /**
     * 我的——消息
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<ArrayList<MyCourseStudentBean>>> GetStudentNews(@FieldMap Map<String, String> map);

    /**
     * 我的——生活号
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<LifeBean>> getTeacherLifeCircle(@FieldMap Map<String, String> map);

    /**
     * 上传
     *
     * @param map
     * @return
     */
    @Multipart
    @POST("api")
    Observable<ResponseBody> upLoad(@PartMap Map<String, RequestBody> map);

    /**
     * 生活号编辑
     *
     * @param map
     * @return
     */
    @Multipart
    @POST("api")
    Observable<ResponseBody> AddTeacherLifeCircle(@PartMap Map<String, RequestBody> map);


    /**
     * 我的——学习日志
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<ArrayList<BannerBean>>> GetTeacherContent(@FieldMap Map<String, String> map);

    /**
     * 生活号删除
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseBody> DeleteTeacherLifeCircle(@FieldMap Map<String, String> map);


    /**
     * 消息反馈获取
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<FeedBackBean>> GetFeedback(@FieldMap Map<String, String> map);

    /**
     * 收到反馈
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<FeedBean>> addFeedback(@FieldMap Map<String, String> map);

    /**
     * 课程方式
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<ArrayList<GetCourseWayBean>>> getCourseway(@FieldMap Map<String, String> map);

    /**
     * 课程分类
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<ArrayList<CourseCategoryBean>>> GetTeachersCourseCategory(@FieldMap Map<String, String> map);

    /**
     * 课程列表和课程收藏
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<ArrayList<GetCourseBean>>> getTeacherCourses(@FieldMap Map<String, String> map);

    /**
     * 选中某个老师所带学生列表
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<ArrayList<TeacherCourseBean>>> getTeacherCourseCategory(@FieldMap Map<String, String> map);

    /**
     * 选中某个经理所带学生列表
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<ArrayList<TeacherChildCourseBean>>> getSecondTeacherCourseCategory(@FieldMap Map<String, String> map);


    /**
     * 端口56单据练习列表
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<RollBean>> getStudycard(@FieldMap Map<String, String> map);

    /**
     * 端口57添加练习
     *
     * @param map
     * @return
     */
    @Multipart
    @POST("api")
    Observable<ResponseBody> AddStudycard(@PartMap Map<String, RequestBody> map);

    /**
     * 端口58编辑练习
     *
     * @param map
     * @return
     */
    @Multipart
    @POST("api")
    Observable<ResponseBody> EditStudycard(@PartMap Map<String, RequestBody> map);

    /**
     * 端口59获取班级学生列表
     *
     * @param map
     * @return
     */

    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<StudentBean>> getStudentList(@FieldMap Map<String, String> map);

    /**
     * 端口61获取学生详情
     *
     * @param map
     * @return
     */

    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<StudentInfoBean>> getStudentInfo(@FieldMap Map<String, String> map);

    /**
     * 端口62获取学生详情
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseBody> GetIndexHint(@FieldMap Map<String, String> map);


    /**
     * 端口63获取学生详情
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<LearningRecordBean>> getStudentRecord(@FieldMap Map<String, String> map);


    /**
     * 端口64获取老师端列表
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<ArrayList<ClaszTimeBean>>> GetTeacherList(@FieldMap Map<String, String> map);

    /**
     * 端口65获取老师端列表
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<NextBean>> GetNextTeacherCourse(@FieldMap Map<String, String> map);

    /**
     * 端口66获取老师端列表
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<ArrayList<DateBean>>> GetTeacherMonthList(@FieldMap Map<String, String> map);


    /**
     * 端口67获取可调课日期
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<ArrayList<AdjustableBean>>> GetTeacherAdjustableDate(@FieldMap Map<String, String> map);

    /**
     * 端口68获取当前商品剩余次数
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<ArrayList<StudentBuyBean>>> GetStudentBuyClass(@FieldMap Map<String, String> map);


    /**
     * 端口70添加关注并分享
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<ModulatedClassBean>> GetStudentModulatedClass(@FieldMap Map<String, String> map);

    /**
     * 端口70-1获得调课记录
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<StudentApplyBean>> GetStudentApply(@FieldMap Map<String, String> map);

    /**
     * 端口71已购商品可调课信息列表
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<ArrayList<AdjustableClassBean>>> GetStudentAdjustableClass(@FieldMap Map<String, String> map);

    /**
     * 端口72获得请假信息
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<LeaveInfoBean>> GetStudentLeaveInfo(@FieldMap Map<String, String> map);

    /**
     * 端口73课程预览
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<ArrayList<LessonHistoryBean>>> GetDayTeacherList(@FieldMap Map<String, String> map);

    /**
     * 端口74课程预览
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<ArrayList<LessonRecordBean>>> GetMonthTeacherList(@FieldMap Map<String, String> map);

    /**
     * 端口75上课前确认到课
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseBody> ConfirmStudentClass(@FieldMap Map<String, String> map);


    /**
     * 端口76上课后确认到课
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseBody> ConfirmClass(@FieldMap Map<String, String> map);

    /**
     * 端口77获取浮层提示
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<FloatBean>> GetFloatHint(@FieldMap Map<String, String> map);


    /**
     * 端口78确认浮层
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseBody> ConfirmStudentLeave(@FieldMap Map<String, String> map);

    /**
     * 端口79添加浮层
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseBody> Get_AddTeacherPlan(@FieldMap Map<String, String> map);

    /**
     * 端口80获得接口
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseBody> Get_TeacherPlan(@FieldMap Map<String, String> map);


    /**
     * 端口81请假
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseBody> GetPage(@FieldMap Map<String, String> map);

    /**
     * 课程收藏查看
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<BuyRecordRealBean>> getBuyRecord(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<ClassStudentViewBean>> GetClassStudent(@FieldMap Map<String, String> map);


    /**
     * Returns the raw OkHttp ResponseBody with no conversion. The subscriber has to read the body
     * itself, and each body wraps a stream that must be consumed or closed once. With the RxJava
     * call adapter, a non-2xx status arrives as an error to the subscriber rather than as a body.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseBody> ShareInviteCode(@FieldMap Map<String, String> map);

    /**
     * Shares the result type HttpResult<ArrayList<DateBean>> with GetTeacherMonthList, so both
     * replies are parsed into the same bean. The list type means the payload is read as an array
     * of entries.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<HttpResult<ArrayList<DateBean>>> GetStudentClassList(@FieldMap Map<String, String> map);
}
