/*
 * Lets the user write a text entry, pick photos from the gallery or camera, choose one option in a
 * radio group and submit everything as one request. The header labels show values from the
 * launching Intent. mPhotoList backs a three-column grid whose last item is a placeholder that
 * opens the picker when tapped. Picker results are inserted ahead of that placeholder, and
 * upload() turns every entry except the placeholder into a compressed file. A server reply with
 * status 0 sets RESULT_OK and finishes the activity.
 */
package ym.teacher.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import ym.teacher.base.Constants;
import ym.teacher.bean.AddStudyRequest;
import ym.teacher.demos.adapter.PictureAdapter;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.ui.widget.pickview.TextUtil;
import ym.teacher.utils.ToastUtil;
import ym.teacher.utils.UploadUtil;

public class PublishActivity extends BaseActivity {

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

    private Activity activity;

    private List<PhotoInfo> mPhotoList;
    private PictureAdapter mAdapter;

    private boolean mutiSelect = true;

    private FunctionConfig functionConfig;

    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;

    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.phone)
    TextView phone;

    @Bind(R.id.rg_top)
    RadioGroup rg_top;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish);
        ButterKnife.bind(this);
        mBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText("\u8bfe\u7a0b\u8bb0\u5f55");
        mTvHeadRight.setVisibility(View.VISIBLE);
        mTvHeadRight.setText("\u63d0\u4ea4");
        tv_time.setText(getIntent().getStringExtra("time"));
        tv_name.setText(getIntent().getStringExtra("name"));
        phone.setText(getIntent().getStringExtra("phone"));
    }

    @Override
    protected void initVariable() {
        // Reads mEdtContent, so it relies on the views already being bound. The adapter is given
        // mPhotoList, and later changes reach it through setData or notifyDataSetChanged.
        activity = this;
        mPhotoList = new ArrayList<>();
        mAdapter = new PictureAdapter(mPhotoList);
        // setFilters replaces the whole filter array, so the emoji filter becomes the field's only
        // filter.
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
                // INVISIBLE rather than GONE keeps the hint's space reserved in the layout while
                // text is present.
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
                // The placeholder is recognised by its drawable id, so tapping it opens the
                // picker. Tapping any picked photo removes it at once, with no confirmation.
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
        // the "add photo" item always stays last in the list
        PhotoInfo info = new PhotoInfo();
        info.setPhotoId(R.drawable.p6_1_4photo);
        mPhotoList.add(info);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // Three columns per row, so nine photos plus the placeholder fill four rows.
        mRcyPublish.setLayoutManager(new GridLayoutManager(this, 3));
        mRcyPublish.setAdapter(mAdapter);
        mAdapter.setData(mPhotoList);
    }

    private void deletePicture(PhotoInfo info) {
        // indexOf matches by equals, and the position found is removed. The adapter is then told
        // the whole data set changed.
        int position = mPhotoList.indexOf(info);
        mPhotoList.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    private void upload() {
        // Computed once and used both for validation and to decide whether content is sent.
        boolean empty = TextUtil.isEmpty(mEdtContent.getText().toString());

        // A size of 1 means only the placeholder is present, so a submission needs text or at
        // least one photo. The checks run in order, and only the first failing one shows its
        // message.
        if (empty && mPhotoList.size() == 1) {
            ToastUtil.show("\u8d4f\u70b9\u54c1\u8bba\u5427");
        } else if(rg_top.getCheckedRadioButtonId()==-1){
            ToastUtil.show("\u8bf7\u52fe\u9009\u5b66\u751f\u4e0a\u8bfe\u60c5\u51b5");
        }else{
            AddStudyRequest request=new AddStudyRequest();
            request.baby_id=getIntent().getStringExtra("baby_id");
            request.list_id=getIntent().getStringExtra("list_id");
            request.teacher_id=getIntent().getStringExtra("teacher_id");
            // The submitted type is the tag of the checked button cast to String, so every button
            // in rg_top needs a String tag.
            request.type=(String) rg_top.findViewById(rg_top.getCheckedRadioButtonId()).getTag();
            if(!empty)
            request.content=mEdtContent.getText().toString();
            // The placeholder is last, so the first size-1 entries are the real photos. For
            // example, three photos plus the placeholder give size 3, and indices 0 to 2 are
            // compressed.
            if(mPhotoList.size()>1){
                int size=mPhotoList.size()-1;
                File[] files= new File[size];
                File[] tempfiles=new File[size];
                for (int i = 0; i <size ; i++) {
                    files[i]=new File(mPhotoList.get(i).getPhotoPath());
                    // Only the compressed results go into the request; files holds the originals
                    // as compression input.
                    tempfiles[i]= UploadUtil.compressImage(files[i]);
                }
                request.files= Arrays.asList(tempfiles);
            }
            // The listener is stored in a field and wrapped in a ProgressSubscriber bound to this
            // activity before the request is sent.
            listener=new SubscriberOnNextListener<ResponseBody>() {
                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        // The body is read once as a string and parsed as JSON with msg and status
                        // keys. msg is shown whatever the status.
                        String string=responseBody.string();
                        JSONObject obj=new JSONObject(string);
                        ToastUtil.show(obj.getString("msg"));
                        // Status 0 counts as success: the caller gets RESULT_OK and this screen
                        // closes. Any other status leaves the form open, and read or parse errors
                        // are only printed, with nothing shown to the user.
                        if(obj.getInt("status")==0){
                            PublishActivity.this.setResult(RESULT_OK);
                            finish();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            HttpMethods.getInstance().AddStudycard(new ProgressSubscriber<ResponseBody>(listener,PublishActivity.this),request);
        }

    }

    private void showSelect() {
        // Ten entries are nine photos plus the placeholder, the cap this screen allows.
        if (mPhotoList.size() == 10)
            ToastUtil.show("\u6700\u591a\u53ea\u80fd\u9009\u62e99\u5f20\u56fe\u7247");
        else {
            // The limit is 10 - size. With two photos and the placeholder, size is 3, so up to 7
            // more can be picked; functionConfig is rebuilt on every open so it matches the
            // current count.
            functionConfig = new FunctionConfig.Builder()
                    .setEnableCamera(true)
                    .setEnablePreview(true)
                    .setMutiSelectMaxSize(9 - mPhotoList.size() + 1)
                    .build();
            ActionSheet.createBuilder(activity, getSupportFragmentManager())
                    .setCancelButtonTitle("\u53d6\u6d88")
                    .setOtherButtonTitles("\u6253\u5f00\u76f8\u518c", "\u62cd\u7167")
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            // index follows the order of setOtherButtonTitles, which select maps
                            // to gallery and camera.
                            select(index);
                        }
                    })
                    .show();
        }
    }

    private void select(int index) {
        // 0 opens the gallery, in multi or single mode depending on mutiSelect, and 1 opens the
        // camera. Both use functionConfig from showSelect and the same result callback; any other
        // index does nothing.
        switch (index) {
            case 0:
                if (mutiSelect)
                    GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                else
                    GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                break;
            case 1:
                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                break;
        }
    }

    /**
     * Handles results from both gallery and camera without checking the request code.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null result list leaves the grid unchanged.
            if (resultList != null) {
                for (int i = 0; i < resultList.size(); i++) {
                    // Each result is inserted at index 0, which keeps the placeholder last but
                    // reverses the batch. Picking a then b onto [placeholder] gives [b, a,
                    // placeholder].
                    mPhotoList.add(0, resultList.get(i));
                }
                mAdapter.setData(mPhotoList);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.show(errorMsg);
        }
    };

    /**
     * Assigned anew by each submission that passes validation in upload.
     */
    private SubscriberOnNextListener listener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }
}
