/*
 * Profile editor. initVariable reads the Parcelable "INFO", and processLogic copies its avatar,
 * gender and birthday into fields and fills the views; without INFO it falls back to the PrefUtil
 * name and phone. A picked photo is uploaded at once, and the returned url is kept in avatar. The
 * gender dialog, the date picker and the course picker also update their fields. save checks the
 * name, sends every field as Login_UpdateTeacherInfo and, on success, stores the name and returns
 * avatar and name to the caller.
 */
package ym.teacher.ui.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import ym.teacher.R;
import ym.teacher.app.GlideCircleTransform;
import ym.teacher.base.BaseActivity;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.InstrumentBean;
import ym.teacher.bean.InstrumentListBean;
import ym.teacher.bean.LoginGetTeacherinfoBean;
import ym.teacher.bean.LoginUpdateTeacherInfoBean;
import ym.teacher.bean.UpLoadRequest;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.ui.widget.pickview.TextUtil;
import ym.teacher.utils.PrefUtil;
import ym.teacher.utils.ToastUtil;
import ym.teacher.utils.UploadUtil;

/**
 * 个人资料: shows the profile passed as "INFO" and edits name, avatar, gender, birthday and
 * interest subjects. Saving returns RESULT_OK with "avatar" and "teacher_name".
 */
public class PersonalInfoActivity extends BaseActivity {

    /**
     * Request code passed to GalleryFinal for the single-photo pick. Its result comes back through
     * the callback, not through onActivityResult.
     */
    private static final int REQUEST_CODE_GALLERY = 1001;
    /**
     * Request code for GoodinstrumentsActivity, checked in onActivityResult.
     */
    private static final int REQUEST_CODE_COURSE = 2222;

    private View mBack;
    private View mTvHeadRight;
    private ImageView mIcon;
    private EditText mEdtName;
    private TextView mTvGender;
    private TextView mTvBirthday;
    private TextView mTvCourse;
    private TextView mTvPhone;

    /**
     * Null when MineFragment had not loaded the profile yet.
     */
    private LoginGetTeacherinfoBean info;
    /**
     * Sent on save; a null one is left out of the request, so the server keeps its value.
     */
    private String avatar;
    /**
     * Gender and birthday are seeded from INFO and then changed by the pickers. courses starts
     * null because INFO supplies only the course title, so subject ids are sent only after the
     * course picker returns.
     */
    private String gender;
    private String birthday;
    private String courses;
    private SubscriberOnNextListener<ResponseBody> uploadListener;
    private SubscriberOnNextListener<LoginUpdateTeacherInfoBean> saveListener;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_info);
        mBack = getViewById(R.id.back);
        mTvHeadRight = getViewById(R.id.tv_head_right);
        mIcon = getViewById(R.id.icon);
        mEdtName = getViewById(R.id.edt_name);
        mTvGender = getViewById(R.id.tv_gender);
        mTvBirthday = getViewById(R.id.tv_birthday);
        mTvCourse = getViewById(R.id.tv_course);
        mTvPhone = getViewById(R.id.tv_phone);
    }

    @Override
    protected void initVariable() {
        // getParcelableExtra returns null when the caller sent no "INFO"; processLogic handles
        // that case.
        info = getIntent().getParcelableExtra("INFO");
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickAvatar();
            }
        });
        mTvGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickGender();
            }
        });
        mTvBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickBirthday();
            }
        });
        mTvCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PersonalInfoActivity.this, GoodinstrumentsActivity.class), REQUEST_CODE_COURSE);
            }
        });
        mTvHeadRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Both branches set name and phone. Without INFO, gender and birthday stay null, so their
        // TextViews show empty text.
        if (info != null) {
            avatar = info.avatar;
            gender = info.gender;
            birthday = info.birthday;
            mEdtName.setText(info.teacher_name);
            mTvPhone.setText(info.phone);
            mTvCourse.setText(info.course_title);
        } else {
            mEdtName.setText(PrefUtil.getTeacherName());
            mTvPhone.setText(PrefUtil.getTeacherPhone());
        }
        mTvGender.setText(gender);
        mTvBirthday.setText(birthday);
        // Runs after avatar is seeded, so either the current picture or the default drawable
        // appears.
        showAvatar();
    }

    private void showAvatar() {
        // The default drawable shows while loading and on failure, and GlideCircleTransform crops
        // every loaded image to a circle.
        Glide.with(this).load(avatar).placeholder(R.drawable.mo_ren).error(R.drawable.mo_ren)
                .transform(new GlideCircleTransform(this)).into(mIcon);
    }

    private void pickAvatar() {
        // Builds a default config here instead of reading App.getFunctionConfig; the picked photo
        // arrives in the callback below.
        GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, new FunctionConfig.Builder().build(),
                new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        // Only the first photo is uploaded. A null or empty list does nothing.
                        if (resultList != null && resultList.size() > 0) {
                            upload(resultList.get(0).getPhotoPath());
                        }
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }
                });
    }

    /**
     * The server answers {status, msg, data: {url}}; the url becomes the avatar saved later.
     */
    private void upload(String path) {
        UpLoadRequest request = new UpLoadRequest();
        // Only the compressed copy from UploadUtil.compressImage goes into the request's file
        // list.
        request.files.add(UploadUtil.compressImage(new File(path)));
        uploadListener = new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject ob = new JSONObject(responseBody.string());
                    // Status 0 means success: the returned url replaces avatar and the picture
                    // reloads. The server profile does not change until save is tapped.
                    if (ob.getInt("status") == 0) {
                        avatar = ob.getJSONObject("data").getString("url");
                        showAvatar();
                    } else {
                        // Any other status keeps the old avatar and toasts the server's msg.
                        ToastUtil.show(ob.getString("msg"));
                    }
                } catch (IOException | JSONException e) {
                    // An unreadable body or missing keys are only logged, and avatar stays
                    // unchanged.
                    e.printStackTrace();
                }
            }
        };
        HttpMethods.getInstance().upLoad(new ProgressSubscriber<ResponseBody>(uploadListener, this), request);
    }

    private void pickGender() {
        // The chosen label itself becomes the gender value that save sends.
        final String[] items = {"男", "女"};
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gender = items[which];
                mTvGender.setText(gender);
            }
        }).show();
    }

    private void pickBirthday() {
        // The picker opens on today's date, not on the stored birthday.
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, hence month + 1. Month 2 and day 5 become "03" and
                // "05", and the year is padded to four digits, giving yyyy-MM-dd.
                birthday = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                mTvBirthday.setText(birthday);
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * GoodinstrumentsActivity returns the chosen subjects as "data"; they are sent as course ids
     * joined by ",".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or any other request code, leaves courses and the course text
        // unchanged.
        if (requestCode == REQUEST_CODE_COURSE && resultCode == RESULT_OK && data != null) {
            InstrumentListBean list = data.getParcelableExtra("data");
            StringBuilder ids = new StringBuilder();
            StringBuilder names = new StringBuilder();
            for (InstrumentBean bean : list.beans) {
                // A separator goes before every item except the first, so ids 3 and 7 give "3,7";
                // the names are joined the same way.
                if (ids.length() > 0) {
                    ids.append(',');
                    names.append(',');
                }
                ids.append(bean.id);
                names.append(bean.name);
            }
            // An empty selection leaves courses as the empty string rather than null.
            courses = ids.toString();
            mTvCourse.setText(names);
        }
    }

    private void save() {
        // The name is trimmed, so a name made only of spaces counts as empty and stops the save.
        final String name = mEdtName.getText().toString().trim();
        if (TextUtil.isEmpty(name)) {
            ToastUtil.show("请输入姓名");
            return;
        }
        BaseRequest request = new BaseRequest();
        request._class = "Login_UpdateTeacherInfo";
        request.teacher_id = PrefUtil.getTeacherId();
        request.teacher_name = name;
        // Each field carries the value as last picked or uploaded, or as seeded from INFO.
        request.avatar = avatar;
        request.gender = gender;
        request.birthday = birthday;
        request.courses = courses;
        saveListener = new SubscriberOnNextListener<LoginUpdateTeacherInfoBean>() {
            @Override
            public void onNext(LoginUpdateTeacherInfoBean bean) {
                // Only the name is written to PrefUtil. The new avatar goes back to the caller in
                // the result intent.
                PrefUtil.setTeacherName(name);
                // The result is set inside onNext, so a request that ends in onError leaves the
                // screen open with no result set.
                setResult(RESULT_OK, new Intent().putExtra("avatar", avatar).putExtra("teacher_name", name));
                finish();
            }
        };
        // Runs through ProgressSubscriber, which toasts failures and calls onNext only when an
        // answer arrives.
        HttpMethods.getInstance().loginUpdateTeacherInfo(new ProgressSubscriber<LoginUpdateTeacherInfoBean>(saveListener, this), request);
    }
}
