/*
 * Lets the user collect photos from the gallery or camera in a five-column grid and upload them
 * together. The list keeps a placeholder item last, whose photoId is the add-picture drawable.
 * Tapping the placeholder opens an action sheet that starts GalleryFinal, and tapping any other
 * item removes it. New photos are inserted ahead of the placeholder through
 * mOnHanlderResultCallback. commit uploads only when exactly five photos sit before the
 * placeholder, and each photo is compressed before sending.
 */
package ym.teacher.demos.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.ActionSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import ym.teacher.R;
import ym.teacher.app.App;
import ym.teacher.base.BaseActivity;
import ym.teacher.bean.UpLoadRequest;
import ym.teacher.demos.adapter.PictureAdapter;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.utils.UploadUtil;

public class UpdateDemo extends BaseActivity {
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @Bind(R.id.commit)
    TextView commit;
    @Bind(R.id.recycleview)
    RecyclerView mRecycleview;
    private FunctionConfig functionConfig;
    private PictureAdapter mAdapter;
    /**
     * Photos shown by the grid, with the latest insert first and the add placeholder kept at the
     * end.
     */
    private List<PhotoInfo> mPhotoList;
    /**
     * Chooses between multi-photo and single-photo gallery picking in select.
     */
    private boolean mutiSelect = true;
    /**
     * Request codes handed to GalleryFinal; the result callback receives them but does not branch
     * on them.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;
    private final int REQUEST_CODE_EDIT = 1003;
    private SubscriberOnNextListener listener;
    private Activity activity;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_demo);
        ButterKnife.bind(this);
        mBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText("上传图片Demo");
    }

    @Override
    protected void initVariable() {
        // Used as the Activity passed to the ActionSheet builder.
        activity = this;
        // Gallery and camera options come from the app-wide config held by App.
        functionConfig = App.getFunctionConfig();
        mPhotoList = new ArrayList<>();
        mAdapter = new PictureAdapter(mPhotoList);
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateDemo.this.finish();
            }
        });
        mAdapter.setCallback(new PictureAdapter.Callback() {
            @Override
            public void onItemClick(PhotoInfo photoInfo) {

                // Only the placeholder carries the add-picture drawable id; a tap on any other
                // tile is a tap on a picked photo and deletes it.
                if (photoInfo.getPhotoId() == R.drawable.common_icon_add_picture) {
                    showSelect();
                } else {
                    deletePicture(photoInfo);
                }
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Six entries means five photos plus the placeholder. Adding photos is never
                // capped, so any other count is refused here.
                if (mPhotoList.size()==6){
                    upload();
                }else {
                    Snackbar.make(mTvHeadTitle, "demo演示,只能上传5张,多或少都不行", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The placeholder goes in before any photo, and photos are inserted at index 0, so it
        // stays the last tile.
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setPhotoId(R.drawable.common_icon_add_picture);
        mPhotoList.add(photoInfo);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        mRecycleview.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        mRecycleview.setAdapter(mAdapter);
        mAdapter.setData(mPhotoList);
    }

    /**
     * 相册或拍照的结果回调，新图片插入到列表前部
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                for (int i = 0; i < resultList.size(); i++) {
                    // Each result goes to the front, so a batch lands reversed: from [add] and
                    // results a, b, c, the list becomes c, b, a, add.
                    mPhotoList.add(0, resultList.get(i));
                }
                mAdapter.setData(mPhotoList);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Snackbar.make(mTvHeadTitle, errorMsg, Snackbar.LENGTH_SHORT).show();
        }
    };

    private void deletePicture(PhotoInfo photoInfo) {
        int position = mPhotoList.indexOf(photoInfo);
        // The position comes from indexOf, so the removed entry is matched by PhotoInfo equality.
        mPhotoList.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    //上传图片选择框
    private void showSelect() {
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
                        // Index 0 and 1 follow the order of the button titles, gallery then
                        // camera; cancel does not reach this.
                        select(index);
                    }
                }).show();
    }

    private void select(int index) {
        switch (index) {
            case 0://打开相册
                if (mutiSelect) {
                    GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                } else {
                    GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                }
                break;
            case 1://拍照
                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                break;
        }
    }

    private void upload() {
        // Both arrays leave out the last entry, the placeholder, so they hold exactly the photos;
        // with the size check in commit, that is five.
        File temfiles[] = new File[mPhotoList.size() - 1];
        File files[]=new File[mPhotoList.size() - 1];
        for (int i = 0; i < files.length; i++) {
            files[i]=new File(mPhotoList.get(i).getPhotoPath());
            // Each photo is read from its path and compressed; the compressed file is what goes
            // into the request.
            temfiles[i] = UploadUtil.compressImage(files[i]);
        }

        UpLoadRequest request = new UpLoadRequest();
        for (int i = 0; i < temfiles.length; i++) {
            request.files.add(temfiles[i]);
        }
        // Success shows a short message; the response body itself is not read.
        listener = new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                Snackbar.make(mTvHeadTitle, "success", Snackbar.LENGTH_SHORT).show();
            }
        };
        HttpMethods.getInstance().upLoad(new ProgressSubscriber<ResponseBody>(listener, this), request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
