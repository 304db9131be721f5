/*
 * Shows the teacher's profile tab: avatar, name and class count on top, and a five-row menu below.
 * onCreateView binds the views, fills the menu in initView, makes the class count open
 * LessonRecordActivity, and requests teacher info. That answer is kept in bean and stores the
 * invite code, and refreshUI draws the header from it. Menu taps reach jump by position, which
 * opens a screen or, for contact, fetches a phone number whose answer opens ContactDialog.
 * PersonalInfoActivity returns the edited avatar and name to onActivityResult, which patches bean
 * and redraws.
 */
package ym.teacher.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import ym.teacher.R;
import ym.teacher.adapter.MineAdapter;
import ym.teacher.app.GlideCircleTransform;
import ym.teacher.base.BaseFragment;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.LoginGetTeacherinfoBean;
import ym.teacher.bean.MineBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.ui.activity.LessonRecordActivity;
import ym.teacher.ui.activity.MyCourseActivity;
import ym.teacher.ui.activity.MyInvitationCodeActivity;
import ym.teacher.ui.activity.PersonalInfoActivity;
import ym.teacher.ui.activity.SettingsActivity;
import ym.teacher.ui.widget.ContactDialog;
import ym.teacher.ui.widget.RecycleViewDivider;
import ym.teacher.utils.PrefUtil;
import ym.teacher.utils.ToastUtil;

/**
 * 我的界面
 */
public class MineFragment extends BaseFragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Bind(R.id.icon)
    ImageView mIcon;
    @Bind(R.id.name)
    TextView mName;
    @Bind(R.id.clasz)
    TextView mClasz;
    @Bind(R.id.rcy_mine)
    RecyclerView mRcyMine;
    private int mParam1;
    private String mParam2;
    /**
     * Created in initView for each new view and filled by initData with the fixed menu.
     */
    private MineAdapter adapter;
    private View inflate;
    private SubscriberOnNextListener<LoginGetTeacherinfoBean> listener;
    /**
     * Latest teacher info from loadData; null until the first answer, read by refreshUI and passed
     * to PersonalInfoActivity.
     */
    private LoginGetTeacherinfoBean bean;
    private SubscriberOnNextListener<ResponseBody> phoneListener;
    /**
     * Customer-service number from loadPhone's last answer, read by showDialog.
     */
    private String phone;


    public MineFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MineFragment.
     */
    public static MineFragment newInstance(int param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        inflate = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding comes first because initView and setListener use the bound views.
        ButterKnife.bind(this, inflate);
        initView();
        setListener();
        processLogic(savedInstanceState);
        return inflate;
    }

    private void processLogic(Bundle savedInstanceState) {
        // The teacher's info loads with every new view, a restored one too.
        loadData();

    }

    private void setListener() {
        mClasz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LessonRecordActivity.class));
            }
        });
    }

    private void initView() {
        adapter = new MineAdapter(mRcyMine);
        // i is the tapped row's position; jump turns it into an action.
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int i) {
                jump(i);

            }
        });
        mRcyMine.setLayoutManager(new LinearLayoutManager(getActivity()));
        Drawable drawable = getResources().getDrawable(R.drawable.line);
        mRcyMine.addItemDecoration(new RecycleViewDivider(getActivity(), drawable));

        mRcyMine.setAdapter(adapter);
        initData();

    }

    /**
     * Positions follow the order of initData's arrays, so reordering those arrays changes which
     * action each row takes. Request code 1111 matches the check in onActivityResult; positions
     * outside 0 to 4 do nothing.
     */
    private void jump(int i) {
        switch (i) {
            case 0:
                Intent intent = new Intent(getActivity(), PersonalInfoActivity.class).putExtra("INFO", bean);
                startActivityForResult(intent, 1111);
                break;
            case 1:
                startActivity(new Intent(getActivity(), MyCourseActivity.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(), MyInvitationCodeActivity.class));
                break;
            case 3://联系客服
                loadPhone();
                break;
            case 4:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
        }

    }

    /**
     * 加载教师信息并保存邀请码
     */
    private void loadData() {
        BaseRequest request = new BaseRequest();
        request._class = "Login_GetTeacherinfo";
        request.teacher_id = PrefUtil.getTeacherId();
        // The listener is replaced on each call; ProgressSubscriber hands the parsed answer to
        // onNext.
        listener = new SubscriberOnNextListener<LoginGetTeacherinfoBean>() {
            @Override
            public void onNext(LoginGetTeacherinfoBean loginGetTeacherinfoBean) {
                bean = loginGetTeacherinfoBean;
                // The invite code goes to preferences on each successful load, before the header
                // is redrawn.
                PrefUtil.setInviteCode(bean.invite_code);

                refreshUI();
            }
        };
        HttpMethods.getInstance().loginGetTeacherinfo(new ProgressSubscriber<LoginGetTeacherinfoBean>(listener, getActivity()), request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only avatar and teacher_name from the result are copied into bean, and no new request is
        // made. After a restore bean is null until loadData answers, and that answer holds the save.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            // Both extras are read and the toast is shown even when bean is null and the update is
            // dropped.
            String avatar = data.getStringExtra("avatar");
            String teacher_name = data.getStringExtra("teacher_name");
            ToastUtil.show("修改成功");
            if (bean == null) return;
            bean.avatar = avatar;
            bean.teacher_name = teacher_name;
            refreshUI();
        }
    }

    @SuppressLint("SetTextI18n")
    private void refreshUI() {
        // The avatar is cropped to a circle; mo_ren shows while loading and when the load fails.
        Glide.with(this)
                .load(bean.avatar)
                .placeholder(R.drawable.mo_ren)
                .error(R.drawable.mo_ren)
                .transform(new GlideCircleTransform(getActivity()))
                .into(mIcon);
        mName.setText(bean.teacher_name);
        // An empty or null classnum leaves mClasz as it was; classnum "12" shows "12节课".
        if (!TextUtils.isEmpty(bean.classnum)) {
            mClasz.setText(bean.classnum + "节课");
        }
    }

    /**
     * The dialog gets phone after show, using the value that loadPhone's answer just set.
     */
    private void showDialog() {
        ContactDialog dialog = new ContactDialog(getActivity(), R.style.mystyle);
        dialog.show();
        dialog.setPhone(phone);
    }

    /**
     * 联系客服
     */
    private void loadPhone() {
        // The answer comes back as a raw body, so its JSON is parsed by hand in onNext.
        BaseRequest request = new BaseRequest();
        request.app = "Single";
        request._class = "GetPage";
        request.request_type = "1";
        phoneListener = new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                // Status 0 puts data into phone and opens the dialog; any other status toasts msg.
                // A read or parse error is only printed, so the tap then has no visible result.
                try {
                    String string = responseBody.string();
                    JSONObject ob = new JSONObject(string);
                    int status = ob.getInt("status");
                    if (status == 0) {
                        phone = ob.getString("data");
                        showDialog();
                    } else {
                        ToastUtil.show(ob.getString("msg"));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        HttpMethods.getInstance().GetPage(new ProgressSubscriber<ResponseBody>(phoneListener, getActivity()), request);
    }

    /**
     * id and name are parallel arrays. The loop runs on id.length, so both must hold the same
     * count, here five, and their order sets the positions that jump handles.
     */
    private void initData() {
        int[] id = {R.drawable.p6icon1, R.drawable.p6icon2, R.drawable.p6icon3,
                R.drawable.p6icon4, R.drawable.p6icon5};
        String[] name = {"个人资料", "我的课程表", "邀请朋友", "联系客服", "设置"};


        ArrayList<MineBean> beans = new ArrayList<>();
        for (int i = 0; i < id.length; i++) {
            MineBean b = new MineBean(name[i], id[i]);
            beans.add(b);
        }
        adapter.setDatas(beans);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four view fields; bean and phone stay, and the next view is redrawn from the
        // new answer that loadData requests.
        ButterKnife.unbind(this);
    }

}
