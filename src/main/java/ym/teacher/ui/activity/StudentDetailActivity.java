/*
 * Shows one student's profile. It reads baby_id, and later course_id, from the launching intent
 * and sends a GetStudentInfo request. The response fills the avatar, the name and a list of
 * label/value rows. Tapping the record or report row opens another screen with the same baby_id.
 * Tapping a list row whose value passes the phone check opens a contact dialog. The adapter built
 * in initVariable is shared by setListener, processLogic and setUI, so it must exist before those
 * run.
 */
package ym.teacher.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import ym.teacher.R;
import ym.teacher.adapter.StudentDetailAdapter;
import ym.teacher.app.GlideCircleTransform;
import ym.teacher.base.BaseActivity;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.StudentDetailBean;
import ym.teacher.bean.StudentInfoBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.ui.widget.ContactDialog;
import ym.teacher.ui.widget.RecycleViewDivider;
import ym.teacher.utils.VerifyUtil;

public class StudentDetailActivity extends BaseActivity{
    @Bind(R.id.rcy_content)
    RecyclerView mRcyContent;
    @Bind(R.id.rl_record)
    RelativeLayout mRlRecord;
    @Bind(R.id.rl_report)
    RelativeLayout mRlReport;
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.icon)
    ImageView mIcon;
    @Bind(R.id.name)
    TextView mName;

    private StudentDetailAdapter adapter;
    private String baby_id;
    private SubscriberOnNextListener<StudentInfoBean> listener;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_detail);
        ButterKnife.bind(this);
        baby_id=getIntent().getStringExtra("baby_id");
    }

    @Override
    protected void initVariable() {
        // The adapter is given mRcyContent, so it expects initView to have bound the views
        // already.
        adapter=new StudentDetailAdapter(mRcyContent);
    }

    @Override
    protected void setListener() {
        mRlRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StudentDetailActivity.this, LearningRecordActivity.class)
                        .putExtra("baby_id",baby_id));
            }
        });
        mRlReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StudentDetailActivity.this,RollCardsActivity.class)
                        .putExtra("baby_id",baby_id));
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int i) {
                // Only a row whose detail passes VerifyUtil.isMobilehone opens the dialog; tapping
                // any other row does nothing.
                StudentDetailBean item = adapter.getItem(i);
                String phone=item.detail;
                if (VerifyUtil.isMobilehone(phone)) {

                    // setPhone is called after show, so the dialog is already displayed when it
                    // receives the number.
                    ContactDialog dialog=new ContactDialog(StudentDetailActivity.this,R.style.mystyle);
                    dialog.show();
                    dialog.setPhone(phone);
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        //初始化列表
        mRcyContent.setLayoutManager(new LinearLayoutManager(this));
        Drawable divider=getResources().getDrawable(R.drawable.line);
        mRcyContent.addItemDecoration(new RecycleViewDivider(this,divider));
        mRcyContent.setAdapter(adapter);


        loadData();
    }

    /**
     * Each call builds a fresh request and listener; ProgressSubscriber wraps the listener with
     * this activity as context, and setUI runs only when onNext delivers a result.
     */
    private void loadData() {
        BaseRequest request=new BaseRequest();
        request._class="GetStudentInfo";
        request.baby_id=baby_id;
        request.course_id=getIntent().getStringExtra("course_id");
        listener=new SubscriberOnNextListener<StudentInfoBean>() {
            @Override
            public void onNext(StudentInfoBean studentInfoBean) {

                setUI(studentInfoBean);

            }
        };
        HttpMethods.getInstance().getStudentInfo(new ProgressSubscriber<StudentInfoBean>(listener, this), request);
    }

    private void setUI(StudentInfoBean studentInfoBean) {
        // The avatar falls back to the mo_ren drawable while loading and on failure, and is
        // cropped by GlideCircleTransform.
        Glide.with(this).load(studentInfoBean.avatar).error(R.drawable.mo_ren).placeholder(R.drawable.mo_ren)
                .transform(new GlideCircleTransform(this))
                .into(mIcon);
        mName.setText(studentInfoBean.baby_name);
        // Rows are rebuilt from scratch for each response and handed to setDatas; the first five
        // are fixed, and the fourth uses the parent's relation as its label.
        ArrayList<StudentDetailBean> list = new ArrayList<>();
        list.add(new StudentDetailBean("剩余课时", studentInfoBean.residue_course + "节课"));
        list.add(new StudentDetailBean("艺名", studentInfoBean.aname));
        list.add(new StudentDetailBean("年龄", studentInfoBean.age + "岁"));

        list.add(new StudentDetailBean(studentInfoBean.relation, studentInfoBean.parentusername));
        list.add(new StudentDetailBean("电话", studentInfoBean.parentphone));

        List<StudentInfoBean.SecondparentEntity> secondparent = studentInfoBean.secondparent;
        // Each second parent adds two rows, so two extra parents give 5 + 4 = 9 rows in all; a
        // null list leaves only the five fixed rows.
        if (secondparent != null){
            for (int i=0;i<secondparent.size();i++){
                // j = 0 adds the relation/username row and j = 1 the phone row, so each parent's
                // pair stays adjacent.
                for (int j=0;j<2;j++){
                    StudentDetailBean bean = null;
                    if (j == 0){
                        bean = new StudentDetailBean(secondparent.get(i).relation,secondparent.get(i).username);

                    }else {
                        bean = new StudentDetailBean("电话",secondparent.get(i).phone);
                    }
                    list.add(bean);
                }
            }
        }

        adapter.setDatas(list);

    }

    @Override
    protected void onDestroy() {
        // unbind clears the bound view fields after the base class teardown.
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
