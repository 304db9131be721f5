/*
 * Composes a life-circle post with text, pictures (up to nine) or both, and submits it with
 * AddTeacherLifeCircle. mPhotoList is shared by PictureAdapter, the picker callback and upload,
 * and holds a placeholder PhotoInfo, added in processLogic, whose photo id is the plus drawable.
 * Tapping the placeholder opens an action sheet and builds a FunctionConfig, then select opens the
 * gallery or camera. Picked photos are inserted at the front so the placeholder stays last, and
 * tapping any picture removes it. Submitting compresses the pictures, posts them with the trimmed
 * text and closes the screen with RESULT_OK when the server reports status 0.
 */
package ym.teacher.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.ActionSheet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import ym.teacher.R;
import ym.teacher.base.BaseActivity;
import ym.teacher.bean.AddCircleRequest;
import ym.teacher.demos.adapter.PictureAdapter;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.utils.PrefUtil;
import ym.teacher.utils.ToastUtil;
import ym.teacher.utils.UploadUtil;

public class LifePublishActivity extends BaseActivity {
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
    @Bind(R.id.rcy_publish)
    RecyclerView mRcyPublish;

    /**
     * This activity, kept as the context for the action sheet and the upload subscriber.
     */
    private Activity activity;
    /**
     * Built in showSelect before the sheet appears, so the pick limit follows the current list.
     * select reads it, so select must come after showSelect.
     */
    private FunctionConfig functionConfig;
    /**
     * Chooses multi-select over single-select when the gallery button is picked.
     */
    private boolean mutiSelect = true;
    /**
     * Picked photos followed by the placeholder, so its size minus one is the number of pictures.
     */
    private List<PhotoInfo> mPhotoList;
    private PictureAdapter mAdapter;

    /**
     * Passed to GalleryFinal to tag camera and gallery requests. The shared result callback does
     * not look at the code it gets back.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;

    private SubscriberOnNextListener listener;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_life_publish);
        ButterKnife.bind(this);

        mBack.setVisibility(View.VISIBLE);
        mTvHeadRight.setVisibility(View.VISIBLE);
        mTvHeadRight.setText("提交");
        mTvHeadTitle.setText("生活圈发布");
        mTvHeadTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initVariable() {
        activity = this;
        mPhotoList = new ArrayList<>();
        // The adapter is given this same list, and setData or notifyDataSetChanged is called after
        // the list changes.
        mAdapter = new PictureAdapter(mPhotoList);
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
                // Reads the field's text rather than s. The hint shows only while the box is
                // empty, and INVISIBLE keeps its space in the layout.
                if (TextUtils.isEmpty(mEdtContent.getText())) {
                    mTvHint.setVisibility(View.VISIBLE);
                } else {
                    mTvHint.setVisibility(View.INVISIBLE);
                }
            }
        });

        mAdapter.setCallback(new PictureAdapter.Callback() {
            @Override
            public void onItemClick(PhotoInfo photoInfo) {
                // The placeholder is recognised by its drawable id. Any other tapped item is a
                // picked photo and is removed at once, without confirmation.
                if (photoInfo.getPhotoId() == R.drawable.p6_1_4photo) {//加号
                    showSelect();
                } else {
                    deletePicture(photoInfo);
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
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setPhotoId(R.drawable.p6_1_4photo);
        mPhotoList.add(photoInfo); //mPhotoList必须包含+号，不能删除
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // Three columns, vertical, not reversed.
        mRcyPublish.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mRcyPublish.setAdapter(mAdapter);
        mAdapter.setData(mPhotoList);
    }

    // 删除图片
    private void deletePicture(PhotoInfo photoInfo) {
        // The position comes from indexOf, so the entry removed is the first one equal to the
        // tapped PhotoInfo.
        int position = mPhotoList.indexOf(photoInfo);
        mPhotoList.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    // 发布（带图带文字，只带图，只带文字）
    private void upload() {
        // A size of 1 means only the placeholder is present, so with blank text there is nothing
        // to post.
        if (TextUtils.isEmpty(mEdtContent.getText().toString().trim()) && mPhotoList.size() == 1) {
            ToastUtil.show("说点什么吧");
            return;
        }
        AddCircleRequest request = new AddCircleRequest();
        request.teacher_id = PrefUtil.getTeacherId();

        if (mPhotoList.size() > 1) {//del最后一个元素，其值是+号
            File[] files;
            File[] tempfiles;
            // With two pictures n is 3, giving arrays of length 2 that cover indices 0 and 1 and
            // leave out the placeholder at index 2.
            int n = mPhotoList.size();
            files = new File[n - 1];
            tempfiles = new File[n - 1];

            for (int i = 0; i < files.length; i++) {   //拿取照片张数
                files[i] = new File(mPhotoList.get(i).getPhotoPath());
                //图片压缩
                tempfiles[i] = UploadUtil.compressImage(files[i]);
            }
            // Only the compressed files are sent; the originals in files serve just as input to
            // UploadUtil.compressImage.
            request.files = Arrays.asList(tempfiles);
        }

        // Sent trimmed, as the empty check above sees it.
        request.content = mEdtContent.getText().toString().trim();

        // The body is parsed as JSON and its "msg" is toasted. Only status 0 sets RESULT_OK and
        // closes; any other status keeps the form open for another try.
        listener = new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {

                try {
                    String str = responseBody.string();
                    JSONObject json = new JSONObject(str);
                    ToastUtil.show(json.getString("msg"));
                    if (json.getInt("status") == 0) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };
        HttpMethods.getInstance().AddTeacherLifeCircle(new ProgressSubscriber<ResponseBody>(listener,activity),request);

    }

    // 选择图片（相机，相册）
    private void showSelect() {
        // A size of 10 means nine pictures plus the placeholder, the limit. Otherwise the
        // multi-select cap is 9 - size + 1. With only the placeholder (size 1), up to 9 may be
        // picked; with three pictures (size 4), up to 6.
        if (mPhotoList.size() == 10) {
            ToastUtil.show("最多只能选择9张图片");
        } else {
            //图片选择控件
            functionConfig = new FunctionConfig.Builder()
                    .setEnableCamera(true)
                    .setEnablePreview(true)
                    .setMutiSelectMaxSize(9 - mPhotoList.size() + 1)
                    .build();

            // Button indexes 0 ("打开相册") and 1 ("拍照") are forwarded to select. Cancelling or
            // touching outside only dismisses the sheet.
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
    }

    /**
     * Index 0 opens the gallery and index 1 the camera, both with the FunctionConfig just built
     * and the same result callback. Other indexes do nothing.
     */
    private void select(int index) {
        switch (index) {
            case 0://多选
                if (mutiSelect) {
                    GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                } else {
                    GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                }
                break;

            case 1:
                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                break;
        }
    }

    /**
     * Each result is inserted at index 0, so the placeholder stays last and the batch ends up
     * reversed. Picks A then B show as B, A, ahead of earlier photos.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null result list leaves mPhotoList and the grid unchanged.
            if (resultList != null) {
                for (int i = 0; i < resultList.size(); i++) {
                    mPhotoList.add(0, resultList.get(i));
                }
                mAdapter.setData(mPhotoList);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A failure only shows GalleryFinal's error text and leaves the list untouched.
            ToastUtil.show(errorMsg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }    
}
