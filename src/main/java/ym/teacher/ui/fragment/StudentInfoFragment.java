/*
 * Shows the teacher's student notices in a pull-to-refresh list and sends each row tap to another
 * screen or to a leave dialog, chosen by the row's type code. Every load goes through
 * loadStudentData. It is called by the first view creation, a pull, the public refresh(), a leave
 * confirmation with status 0, and an OK result from either screen opened for a result. A leave row
 * first fetches its leave details and builds dialog text from them. For the confirmable kind, the
 * dialog then posts a confirmation. The inflated view is cached in a field, so setup and the first
 * load run once per fragment instance.
 */
package ym.teacher.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import ym.teacher.R;
import ym.teacher.adapter.MyCourseStudentAdapter;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.LeaveInfoBean;
import ym.teacher.bean.MyCourseStudentBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.RxBus;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.ui.activity.ChangeClassActivity;
import ym.teacher.ui.activity.ChangeClassEnsureActivity;
import ym.teacher.ui.activity.StudentCourseActivity;
import ym.teacher.ui.activity.StudentCourseWatchActivity;
import ym.teacher.ui.widget.CustomDialog;
import ym.teacher.ui.widget.DividerItemDecoration;
import ym.teacher.ui.widget.MyRefreshViewHolder;
import ym.teacher.utils.PrefUtil;
import ym.teacher.utils.ToastUtil;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link StudentInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StudentInfoFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Root view kept across onCreateView calls; once non-null, binding, listeners and the first
     * load have already run.
     */
    private View inflate;
    @Bind(R.id.rcy_student)
    RecyclerView mRcyStudent;

    private MyCourseStudentAdapter studentAdapter;
    /**
     * Each load, leave lookup and confirmation replaces its matching listener field with a new
     * anonymous listener.
     */
    private SubscriberOnNextListener<ArrayList<MyCourseStudentBean>> stuListener;
    private SubscriberOnNextListener<ResponseBody> levListener;
    @Bind(R.id.refresh)
    BGARefreshLayout refresh;
    @Bind(R.id.rl_error)
    RelativeLayout rl_error;
    @Bind(R.id.tv_retry)
    TextView tv_retry;
    private SubscriberOnNextListener<LeaveInfoBean> leaveLis;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment StudentInfoFragment.
     */
    public static StudentInfoFragment newInstance(String param1, String param2) {
        StudentInfoFragment fragment = new StudentInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public StudentInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates, binds and loads. initView must run before setListener,
        // which uses the adapter it creates, and before processLogic, which attaches that adapter.
        if (inflate == null) {
            // Inflate the layout for this fragment
            inflate = inflater.inflate(R.layout.fragment_student_info, container, false);

            ButterKnife.bind(this, inflate);

            initView();

            setListener();

            processLogic();
        }
        // A cached root may still sit in the container it was attached to last time. A view can
        // have only one parent, so it is detached before being returned for reattachment.
        ViewGroup parent = (ViewGroup) inflate.getParent();
        if (parent != null) {
            parent.removeView(inflate);
        }
        return inflate;
    }

    private void initView() {
        // The retry text view carries the empty-state message that appears along with rl_error.
        tv_retry.setText("没有学生信息提示~");
        // A pull now calls back into onBGARefreshLayoutBeginRefreshing, which reloads the list.
        refresh.setDelegate(this);
        refresh.setRefreshViewHolder(new MyRefreshViewHolder(getActivity(), false));
        // The adapter is tied to the list here but is only set on it in processLogic.
        studentAdapter = new MyCourseStudentAdapter(mRcyStudent);
    }

    private void setListener() {
        // Child clicks are dispatched by the row's type string. A type code not listed here does
        // nothing except the bus post at the end.
        studentAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int i) {
                final MyCourseStudentBean item = studentAdapter.getItem(i);
                if (item.type.equals("4")) {//填写学生动态课程
                    // Request codes 1111 and 3333 are the two that onActivityResult reacts to.
                    startActivityForResult(new Intent(getActivity(), StudentCourseActivity.class).putExtra("item", item), 1111);
                } else if (item.type.equals("8")) {//查看学生动态课程
                    startActivity(new Intent(getActivity(), StudentCourseWatchActivity.class).putExtra("item", item));
                } else if (item.type.equals("7")) {//转班
                    startActivityForResult(new Intent(getActivity(), ChangeClassActivity.class).putExtra("item", item),
                            3333);
                } else if (item.type.equals("3")) {//转班确认
                    startActivity(new Intent(getActivity(), ChangeClassEnsureActivity.class).putExtra("item", item));
                } else if (item.type.equals("2")) {//请假确认
                    // The second argument becomes the leave-info request type and also picks which
                    // dialog layout is used.
                    showLeaveDialog(item, "1");
                } else if (item.type.equals("9")) {//查看请假信息
                    showLeaveDialog(item, "2");
                }
                // Posted after every child click, whatever the type, including types that opened
                // nothing.
                RxBus.getDefault().post(HomeFragment.class);
            }
        });
    }

    private void processLogic() {
        // List setup happens once, and the first load then runs with the adapter already attached.
        mRcyStudent.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRcyStudent.addItemDecoration(
                new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRcyStudent.setAdapter(studentAdapter);
        loadStudentData();
    }

    private void loadStudentData() {
        // The empty-state layout is hidden before each request and shown again only when the
        // response list is empty.
        rl_error.setVisibility(View.GONE);
        BaseRequest request = new BaseRequest();
        request._class = "GetStudentNews";
        request.teacher_id = PrefUtil.getTeacherId();
        stuListener = new SubscriberOnNextListener<ArrayList<MyCourseStudentBean>>() {
            @Override
            public void onNext(ArrayList<MyCourseStudentBean> myCourseStudentBeen) {
                // The list replaces the adapter rows. An empty list also reveals the empty-state
                // layout.
                studentAdapter.setDatas(myCourseStudentBeen);
                if (myCourseStudentBeen.size() > 0) {
                    rl_error.setVisibility(View.GONE);
                } else {
                    rl_error.setVisibility(View.VISIBLE);
                }
            }

            // Both the completed path and the error path stop the pull indicator, so a failed load
            // does not leave it running.
            @Override
            public void onCompleted() {
                super.onCompleted();
                endRefresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                endRefresh();
            }
        };
        // Results come back through stuListener's callbacks, not as a return value.
        HttpMethods.getInstance().GetStudentNews(new ProgressSubscriber<ArrayList<MyCourseStudentBean>>(stuListener, getActivity()), request);
    }

    private void endRefresh() {
        refresh.endRefreshing();
    }

    /**
     * Fetches the row's leave record by card_id. The dialog is only built once the leave info
     * arrives in onNext.
     */
    private void showLeaveDialog(final MyCourseStudentBean item, final String type) {
        BaseRequest request = new BaseRequest();
        request._class = "GetStudentLeaveInfo";
        request.teacher_id = PrefUtil.getTeacherId();
        request.card_id = item.card_id;
        request.type = type;//1.确认请假获取请假信息，2.查看当前请假信息
        leaveLis = new SubscriberOnNextListener<LeaveInfoBean>() {
            @Override
            public void onNext(LeaveInfoBean bean) {
                // The dialog text has three blocks separated by blank lines: class and baby name
                // joined by a carriage return, then the leave time, then the reason.
                String title=bean.class_name+"\r"+bean.baby_name;
                // The time line uses the second and third dash-separated fields of leave_date.
                // Each side of leave_time is cut before its last colon, so 09:30:00-11:00:00
                // becomes 09:30 and 11:00.
                String[] split = bean.leave_date.split("-");
                String[] time = bean.leave_time.split("-");
                String yuan="请假时间:\r"+split[1]+"/"+split[2]+"\r"+time[0].substring(0,time[0].lastIndexOf(":"))+"\r-\r"+time[1].substring(0,time[1].lastIndexOf(":"));
                String content="原因:"+bean.content;
                String detail=title+"\n\n"+yuan+"\n\n"+content;
                final CustomDialog dialog;
                // Type 1 gets a two-button dialog whose confirm sends the confirmation. Type 2
                // gets a single-button dialog where either callback just closes it.
                if (type.equals("1")) {
                    dialog = new CustomDialog(getActivity(), R.style.mystyle, R.layout.customdialog_no_phone,detail, "取消", "确认");
                    dialog.setBtnListener(new CustomDialog.DialogListener() {
                        @Override
                        public void confirmOnclick() {
                            // confirmLeave also receives the dialog and dismisses it when its
                            // response arrives.
                            confirmLeave(item, dialog);
                            dialog.dismiss();
                        }

                        @Override
                        public void cancelOnclick() {
                            dialog.dismiss();
                        }
                    });
                } else {
                    dialog = new CustomDialog(getActivity(), R.style.mystyle, R.layout.customdialog_one_button,detail);
                    dialog.setBtnListener(new CustomDialog.DialogListener() {
                        @Override
                        public void confirmOnclick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void cancelOnclick() {
                            dialog.dismiss();
                        }
                    });
                }
                dialog.show();
            }
        };
        HttpMethods.getInstance().GetStudentLeaveInfo(new ProgressSubscriber<LeaveInfoBean>(leaveLis, getActivity()), request);
    }

    /**
     * Confirms the leave identified by the row's list_id, baby_id and card_id. The reply comes
     * back as a raw body rather than a typed bean, so its status is parsed by hand from JSON.
     */
    private void confirmLeave(final MyCourseStudentBean item, final CustomDialog dialog) {
        BaseRequest request = new BaseRequest();
        request._class = "ConfirmStudentLeave";
        request.teacher_id = PrefUtil.getTeacherId();
        request.list_id = item.list_id;
        request.baby_id = item.baby_id;
        request.card_id = item.card_id;
        levListener = new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                dialog.dismiss();
                try {
                    String result = responseBody.string();
                    try {
                        JSONObject object = new JSONObject(result);
                        int status = object.getInt("status");
                        // Status 0 counts as success and reloads the list so the row's new state
                        // shows. Any other status only shows the failure toast and leaves the list
                        // as it is.
                        if (status == 0) {
                            loadStudentData();
                            ToastUtil.show("确认请假成功");
                        } else {
                            ToastUtil.show("确认请假失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        HttpMethods.getInstance().ConfirmStudentLeave(new ProgressSubscriber<ResponseBody>(levListener, getActivity()), request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both screens are expected to return a msg extra with RESULT_OK. Other request codes and
        // non-OK results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3333 || requestCode == 1111) {
                String msg = data.getStringExtra("msg");
                ToastUtil.show(msg);
                loadStudentData();
            }
        }
    }

    /**
     * Public entry point for other code to reload the list; it has the same effect as a pull.
     */
    public void refresh() {
        loadStudentData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadStudentData();
    }

    /**
     * Returning false reports that no load-more started. The request here carries no page
     * parameters.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

}
