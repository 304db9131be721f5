/*
 * Lets a teacher edit a lesson record, made of a feedback type, free text and up to nine photos,
 * then submits it and returns RESULT_OK on success. The launching intent seeds the header details,
 * the selected type, the text and existing photo paths. initView binds views and applies these
 * values, initVariable builds the photo list and adapter, setListener wires the clicks, and
 * processLogic fills the list and attaches the grid. mPhotoList is shared by the adapter, the
 * picker callback, deletion and upload, and keeps an add-photo placeholder at its end because
 * every real photo is inserted at index 0.
 */
package ym.teacher.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.ActionSheet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import ym.teacher.R;
import ym.teacher.base.BaseActivity;
import ym.teacher.base.Constants;
import ym.teacher.bean.EditStudyRequest;
import ym.teacher.demos.adapter.PictureAdapter;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.ui.widget.pickview.TextUtil;
import ym.teacher.utils.PrefUtil;
import ym.teacher.utils.ToastUtil;

/**
 * 日志编辑
 */
public class PublishEditActivity extends BaseActivity {
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @Bind(R.id.tv_head_right)
    TextView mTvHeadRight;
    @Bind(R.id.edt_content)
    EditText mEdtContent;
    @Bind(R.id.tv_hint)
    TextView mTvHint;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.phone)
    TextView phone;

    @Bind(R.id.rcy_publish)
    RecyclerView mRcyPublish;
    @Bind(R.id.rg_top)
    RadioGroup rg_top;
    /**
     * 当前选择的照片列表
     */
    private List<PhotoInfo> mPhotoList;
    /**
     * 得到的照片是否使用多选
     */
    private boolean mutiSelect = true;
    /**
     * 适配器
     */
    private PictureAdapter mAdapter;
    /**
     * 拍照的请求码
     */
    private static final int REQUEST_CODE_CAMERA = 1000;
    /**
     * 相册的请求码
     */
    private static final int REQUEST_CODE_GALLERY = 1001;

    private Activity activity;
    private FunctionConfig functionConfig;
    private SubscriberOnNextListener listener;
    /**
     * Photo paths handed over by the caller; null when the intent carries none.
     */
    private ArrayList<String> photo;
    /**
     * Feedback type as text, read as a 1-based position among rg_top's children.
     */
    private String feed_type;
    private String content;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_edit);
        ButterKnife.bind(this);
        mBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText("课程记录");

        mTvHeadRight.setVisibility(View.VISIBLE);
        mTvHeadRight.setText("提交");

        tv_time.setText(getIntent().getStringExtra("time"));
        tv_name.setText(getIntent().getStringExtra("name"));
        phone.setText(getIntent().getStringExtra("phone"));
        photo = getIntent().getStringArrayListExtra("photo");
        feed_type = getIntent().getStringExtra("feed_type");
        content = getIntent().getStringExtra("content");

        // With no type the first option is checked. Otherwise the value is trimmed and shifted to
        // a 0-based child index, so "2" checks the second radio button.
        if (TextUtils.isEmpty(feed_type)) {
            rg_top.check(rg_top.getChildAt(0).getId());
        } else {
            rg_top.check(rg_top.getChildAt(Integer.parseInt(feed_type.trim()) - 1).getId());
        }

        // Prefilled text hides the hint that otherwise overlays the empty editor.
        if (!TextUtils.isEmpty(content)) {
            mEdtContent.setText(content);
            mTvHint.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initVariable() {
        // Depends on mEdtContent already being bound by initView. The adapter receives the same
        // list object that later steps mutate.
        activity = this;
        mPhotoList = new ArrayList<>();
        mAdapter = new PictureAdapter(mPhotoList);
        mEdtContent.setFilters(new InputFilter[]{Constants.EMOJI_FILTER});
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows the hint. Any text makes it INVISIBLE, so it keeps its layout
                // space.
                if (TextUtils.isEmpty(mEdtContent.getText())) {
                    mTvHint.setVisibility(View.VISIBLE);
                } else {
                    mTvHint.setVisibility(View.INVISIBLE);
                }
            }
        });
        mAdapter.setCallback(new PictureAdapter.Callback() {
            @Override
            public void onItemClick(PhotoInfo info) {
                // The placeholder is recognised by its drawable id. Tapping it opens the photo
                // source sheet, while tapping a real photo removes that photo at once.
                if (info.getPhotoId() == R.drawable.p6_1_4photo) {
                    showSelect();
                } else {
                    deletePicture(info);
                }
            }
        });
        mTvHeadRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The placeholder is added first. Each passed-in path is then inserted at index 0, which
        // reverses their order: [a, b, c] becomes [c, b, a, placeholder].
        PhotoInfo photoInfo;
        photoInfo = new PhotoInfo();
        photoInfo.setPhotoId(R.drawable.p6_1_4photo);
        mPhotoList.add(photoInfo);
        if (photo != null && photo.size() > 0) {
            for (int i = 0; i < photo.size(); i++) {
                PhotoInfo pho = new PhotoInfo();
                pho.setPhotoPath(photo.get(i));
                mPhotoList.add(0, pho);
            }
        }
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // Three-column vertical grid of photos, with the placeholder in the last cell.
        mRcyPublish.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        mRcyPublish.setAdapter(mAdapter);
        mAdapter.setData(mPhotoList);
    }

    private void deletePicture(PhotoInfo photoInfo) {
        // Finds the tapped PhotoInfo's position in the shared list, removes it there, then
        // refreshes the whole grid.
        int position = mPhotoList.indexOf(photoInfo);
        mPhotoList.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    private void upload() {
        // Empty text with only the placeholder left means nothing would be sent, so the submit is
        // refused with a toast.
        boolean isEmpty = TextUtil.isEmpty(mEdtContent.getText().toString());
        if (isEmpty && mPhotoList.size() == 1) {
            ToastUtil.show("赏点品论吧");
        } else {
            EditStudyRequest request = new EditStudyRequest();
            // Ids come from the launching intent, and the teacher id comes from stored
            // preferences.
            request.baby_id = getIntent().getStringExtra("baby_id");
            request.list_id = getIntent().getStringExtra("list_id");
            request.teacher_id = PrefUtil.getTeacherId();
            // The type sent is the tag of the checked radio button, cast to String. initView
            // checks one button in either branch, so a selection exists.
            request.type = (String) rg_top.findViewById(rg_top.getCheckedRadioButtonId()).getTag();
            // Blank text leaves request.content untouched instead of sending an empty string.
            if (!isEmpty) {
                request.content = mEdtContent.getText().toString();
            }
            listener = new SubscriberOnNextListener<ResponseBody>() {
                @Override
                public void onNext(ResponseBody responseBody) {
                    // Only a status of 0 ends the screen with RESULT_OK. Any other status, or a
                    // body that cannot be read or parsed, keeps the user here with no message.
                    try {
                        String str = responseBody.string();
                        JSONObject object = new JSONObject(str);
                        int status = object.getInt("status");
                        if (status == 0) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Leaves out the placeholder, which is always last, so only real photos are sent.
            HttpMethods.getInstance().EditStudycard(new ProgressSubscriber(listener, this), this,
                    request, new ArrayList<>(mPhotoList.subList(0, mPhotoList.size() - 1)));
        }
    }

    private void showSelect() {
        // Ten entries means nine photos plus the placeholder, which is the cap.
        if (mPhotoList.size() == 10) {
            ToastUtil.show("最多只能选择9张图片");
            return;
        }
        // The remaining capacity is 10 minus the list size. With three photos the list holds four
        // entries, so up to six more may be picked.
        functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnablePreview(true)
                .setMutiSelectMaxSize(9 - mPhotoList.size() + 1)
                .build();
        ActionSheet.createBuilder(activity, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("打开相册", "拍照")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        select(index);
                    }
                }).show();
    }

    /**
     * Index 0 is the gallery button and index 1 the camera, matching the order of the sheet's
     * button titles. Both use the capacity computed in showSelect.
     */
    private void select(int index) {
        switch (index) {
            case 0:
                if (mutiSelect) {
                    GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig,
                            mOnHanlderResultCallback);
                } else {
                    GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig,
                            mOnHanlderResultCallback);
                }
                break;
            case 1:
                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig,
                        mOnHanlderResultCallback);
                break;
            default:
                break;
        }
    }

    /**
     * Picked photos are inserted at index 0 like the initial ones, so the placeholder stays last.
     * A null result list changes nothing.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                for (int i = 0; i < resultList.size(); i++) {
                    mPhotoList.add(0, resultList.get(i));
                }
                mAdapter.setData(mPhotoList);
            }
        }

        @Override
        public void onHanlderFailure(int reqeustCode, String errorMsg) {
            ToastUtil.show(errorMsg);
        }
    };

    /**
     * Releases the bound views after the base class teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
