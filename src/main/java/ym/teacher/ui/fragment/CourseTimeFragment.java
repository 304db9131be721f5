/*
 * Shows a weekly timetable grid where a teacher marks time slots with a course and a teaching way,
 * then submits the marked slots as a plan. Two lookups, the teacher's courses and the course ways,
 * fill the header pickers and set default selections. Each lookup, like initData, calls loadData,
 * which fetches the saved plan only once both lists exist and maps its entries onto grid cells.
 * Tapping a cell checks, relabels or unchecks it, and a ball flies toward the submit label, whose
 * text is the selectItem counter. Submitting runs getStrings to build both the dialog lines and
 * the plan string sb, then addPlan sends sb after confirmation and redraws from the server's
 * reply.
 */
package ym.teacher.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import ym.teacher.R;
import ym.teacher.adapter.CourseAdapter;
import ym.teacher.base.BaseFragment;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.CourseBean;
import ym.teacher.bean.GetCourseBean;
import ym.teacher.bean.GetCourseWayBean;
import ym.teacher.bean.SelectDialogBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.ui.widget.CustomDialog;
import ym.teacher.ui.widget.DividerGridItemDecoration;
import ym.teacher.ui.widget.RecyclerViewHeader;
import ym.teacher.ui.widget.SelectDialog;
import ym.teacher.ui.widget.SubmitDialog;
import ym.teacher.utils.PrefUtil;
import ym.teacher.utils.ToastUtil;

public class CourseTimeFragment extends BaseFragment implements SubmitDialog.onSubmitListener{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Bind(R.id.rcy_course)
    RecyclerView mRcyCourse;
    @Bind(R.id.subbmit)
    TextView subbmit;

    private String mParam1;
    private String mParam2;
    private CourseAdapter adapter;
    private ArrayList<CourseBean> beans;
    private TextView mTvCourse;
    private String[] timeArray;
    private String[] dateArray;
    private View view;
    /**
     * lie is the row count, one more than the time slots so that row 0 sits above the first slot;
     * heng is the column count, one per date entry; maxnumber is lie * heng cells. Example: 12
     * times and 8 dates give 13 rows and 104 cells.
     */
    private int lie;
    private int heng;
    private int maxnumber;
    private TextView mType;
    /**
     * Plan string rebuilt by getStrings, with entries of the form courseId|wayId|column|time, each
     * followed by a comma; addPlan reads it, so getStrings must have run first.
     */
    private StringBuilder sb;


    public CourseTimeFragment() {
    }

    public static CourseTimeFragment newInstance(String param1, String param2) {
        CourseTimeFragment fragment = new CourseTimeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
        // Views are bound before init because init uses mRcyCourse, and setListener runs after
        // init because mTvCourse and mType come from the header that init creates.
        view = inflater.inflate(R.layout.fragment_course_time, container, false);
        ButterKnife.bind(this,view);
        init();
        setListener();
        return  view;
    }

    private void setListener() {
        mTvCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialogs stay null until their lookup responses arrive, so taps on the header
                // labels before that do nothing.
                if (coursedialog!=null&&!coursedialog.isShowing()) {
                    coursedialog.show();
                }
            }
        });
        mType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typedialog!=null&&!typedialog.isShowing()){
                    typedialog.show();
                }
            }
        });
        subbmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectItem();

            }
        });
    }

    private void init() {
        timeArray = getResources().getStringArray(R.array.time);
        lie = timeArray.length + 1;
        dateArray = getResources().getStringArray(R.array.date);
        heng = dateArray.length;
        maxnumber = lie*heng;
        // With heng spans per row, adapter index i sits at row i / heng and column i % heng;
        // getPosition and getStrings both rely on this layout.
        mRcyCourse.setLayoutManager(new GridLayoutManager(getActivity(),heng));
        mRcyCourse.addItemDecoration(new DividerGridItemDecoration(getActivity()));
        RecyclerViewHeader header = RecyclerViewHeader.fromXml(getActivity(), R.layout.course_head);
        mTvCourse = (TextView) header.findViewById(R.id.tv_course);
        mType = (TextView) header.findViewById(R.id.type);
        header.attachTo(mRcyCourse);
        // Both lookups are asynchronous. The loadData call made from initData returns early while
        // either list is still null, and the later list callback then loads the plan.
        getSelectCourse();
        getSelectType();
        adapter = new CourseAdapter(mRcyCourse, timeArray, dateArray);
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int i) {
                adapterListener(view, i);
            }
        });
        mRcyCourse.setAdapter(adapter);
        initData();
    }
    /**
     * Indices of cells checked by tapping; removeSelect unchecks exactly these. The contains test
     * keeps duplicates out, and the list is never emptied.
     */
    private List<Integer> positions = new ArrayList<>();
    /**
     * Handles a tap on grid cell i, using the current picker texts and ids as the label to apply.
     */
    private void adapterListener(View view, int i) {
        // Taps on index 8 or lower and on multiples of 8 are ignored. Example: index 9 is handled,
        // while index 16 is skipped.
        if (!(i <= 8 || i%8==0)){
            CourseBean courseBean = beans.get(i);
            // The picker ids are written before branching, so even a cell being unchecked takes
            // the current ids.
            courseBean.id = selectCourse;
            courseBean.wid= selectType;
            if(courseBean.ischeck){
                // A checked cell whose name matches the course picker is unchecked and the counter
                // drops by one. With a different name, it is relabelled to the current course and
                // way, and the count stays the same.
                if(mTvCourse.getText().toString().equals(courseBean.name)){
                    courseBean.ischeck=false;
                    courseBean.name="";
                    selectItem--;
                    subbmit.setText(""+selectItem);
                    adapter.notifyItemChanged(i);
                }else {
                    courseBean.name=mTvCourse.getText().toString();
                    courseBean.wname=mType.getText().toString();
                    adapter.notifyItemChanged(i);
                }
            }else {
                if (!(positions.contains(i))) {
                    positions.add(i);
                }
                courseBean.ischeck = true;
                courseBean.name=mTvCourse.getText().toString();
                courseBean.wname=mType.getText().toString();
                adapter.notifyItemChanged(i);
                // The counter is raised in the animation's end callback rather than here, so the
                // number on the submit label changes about 500 ms after the tap.
                startAnim(view);
            }
        }
    }



    /**
     * Fills beans with maxnumber empty cells so that the indices used by getPosition and
     * adapterListener stay in range, hands them to the adapter, then tries loadData.
     */
    private void initData() {
        beans = new ArrayList<CourseBean>();
        for (int i = 0; i < maxnumber; i++) {
            beans.add(new CourseBean());
        }
        adapter.setDatas(beans);
        loadData();
    }

    /**
     * Count shown on the submit label. updateUI sets it to the plan's entry count; an empty plan
     * and onDestroyView reset it to 0; the tap animation raises it and unchecking lowers it.
     */
    private int selectItem=0;

    private void loadData() {
        // The plan names its cells through both lists, so it is loaded once they have arrived.
        if (courseBeans == null || typeBeans == null) return;
        BaseRequest request = new BaseRequest();
        request._class="Get_TeacherPlan";
        request.teacher_id= PrefUtil.getTeacherId();
        getPlanListener = new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String response = responseBody.string();
                    JSONObject obj = new JSONObject(response);
                    // Only status 0 is acted on. Any other status leaves the grid and counter
                    // unchanged, and read or JSON errors are only printed.
                    if (obj.getInt("status")==0){
                        String data = obj.getString("data");
                        if (!TextUtils.isEmpty(data))
                        updateUI(data);
                        else subbmit.setText("" + (selectItem = 0));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        HttpMethods.getInstance().Get_TeacherPlan(new ProgressSubscriber<>
                (getPlanListener,getActivity()),request);
    }

    /**
     * Expects comma-separated entries of the form courseId|wayId|column|time and sets the counter
     * to the entry count before marking cells. Example: "c1|w2|3|8:00,c4|w2|5|9:00" gives
     * selectItem 2. Nothing is cleared first, so cells that are already checked stay checked.
     */
    private void updateUI(String data) {
        String[] split = data.split(",");
        selectItem=split.length;
        subbmit.setText(""+selectItem);
        for (int i = 0; i < split.length; i++) {
            String[] detail = split[i].split("\\|");
            changeBeans(detail);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Checks the cell for the entry's column and time. It then copies the name and id from the
     * course whose id equals detail[0], and the way name and id from the way matching detail[1].
     * If no id matches, the cell keeps its previous label; if several match, the last one wins.
     */
    private void changeBeans(String[] detail) {
        int position  = getPosition(detail[2], detail[3]);
        beans.get(position).ischeck=true;
        for (int i = 0; i < courseBeans.size(); i++) {
            if (detail[0].equals(courseBeans.get(i).id)){
                beans.get(position).name=courseBeans.get(i).name;
                beans.get(position).id=courseBeans.get(i).id;
            }
        }

        for (int i = 0; i < typeBeans.size(); i++) {
            if (detail[1].equals(typeBeans.get(i).id)){
                beans.get(position).wname=typeBeans.get(i).name;
                beans.get(position).wid=typeBeans.get(i).id;
            }
        }

    }

    /**
     * The row is one plus the index of the matching time slot, and the column is the parsed week
     * number. Example: heng 8, a time equal to timeArray[2] and week " 3" give (2+1)*8+3 = 27. An
     * unknown time leaves hang at 0, which maps to the first slot row. A non-numeric week makes
     * parseInt throw NumberFormatException.
     */
    private int getPosition(String week,  String time) {
        int hang=0;
        for (int i = 0; i < timeArray.length; i++) {
            if (time.equals(timeArray[i])){
                hang = i;
                break;
            }
        }
        return (hang+1)*heng+Integer.parseInt(week.trim());
    }
    private SubscriberOnNextListener<ResponseBody> getPlanListener;

    /**
     * Decides from the counter, not from the checked cells, whether anything is selected. Each
     * dialog row carries its index as its id. This fragment is passed as the dialog's
     * onSubmitListener, and its onSubmit opens showConfirm.
     */
    private void showSelectItem(){
        if (selectItem<1){
            ToastUtil.show("您还未选择任何课程");
        }else {
            String[] lines= getStrings();
            ArrayList<SelectDialogBean> beans = new ArrayList<>();
            for (int i = 0; i < lines.length; i++) {
                beans.add(new SelectDialogBean(lines[i],i+""));
            }
            SubmitDialog dialog = new SubmitDialog(this,getActivity(),R.style.mystyle,beans);
            dialog.show();
        }
    }

    /**
     * Confirm sends the plan and then closes the dialog; cancel only closes it.
     */
    private void showConfirm() {
        final CustomDialog dialog = new CustomDialog(getActivity(), R.style.mystyle,
                R.layout.customdialog_no_phone, "温馨提示\n\n"
                + "您确定提交吗？", "取消", "确定");
        dialog.setBtnListener(new CustomDialog.DialogListener() {
            @Override
            public void confirmOnclick() {
                addPlan();
                dialog.dismiss();
            }

            @Override
            public void cancelOnclick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void addPlan() {
        BaseRequest request = new BaseRequest();
        request._class="Get_AddTeacherPlan";
        request.teacher_id= PrefUtil.getTeacherId();
        // Drops the trailing comma that getStrings appends after the last entry. sb comes from the
        // getStrings call in showSelectItem, which runs before the dialog that leads here.
        request.plan=sb.toString().substring(0,sb.length()-1);
        addListener= new SubscriberOnNextListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    JSONObject obj = new JSONObject(string);
                    if (obj.getInt("status")==0){
                        ToastUtil.show("提交成功");
                        // On success, the reply's data.plan string, in the same entry format that
                        // Get_TeacherPlan returns, resets the counter and marks cells through
                        // updateUI.
                        JSONObject data = obj.getJSONObject("data");
                        String plan = data.getString("plan");
                        updateUI(plan);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        HttpMethods.getInstance().Get_AddTeacherPlan(new ProgressSubscriber<ResponseBody>
        (addListener,getActivity()),request);

    }
    private ArrayList<SelectDialogBean> typeBeans;

    private SubscriberOnNextListener<ResponseBody> addListener;
    @NonNull
    private String[] getStrings() {
        ArrayList<String> list = new ArrayList<>();
        List<CourseBean> datas = adapter.getDatas();
        sb = new StringBuilder();
        for (int i = 0; i < datas.size(); i++) {
            CourseBean courseBean= datas.get(i);
            if(courseBean.ischeck){
                // Subtracting one from the row index picks the slot because row 0 holds no slot.
                // Example: heng 8 and i 27 give row 3, so timeArray[2], and column 3, so
                // dateArray[3].
                String time= timeArray[(i/heng)-1];
                // time must contain ':' with an integer hour before it. Example: "8:00" gives "8",
                // endHour = 9, and the line "<date>-8:00-9:00-<course name>".
                String startHour = time.substring(0,time.lastIndexOf(":"));
                int endHour = Integer.parseInt(startHour.trim())+1;
                String week = dateArray[i % heng];
                String s = week+"-"+time+"-"+endHour+":00"+"-"+courseBean.name;
                list.add(s);
                // The column number is sent to the server and read back as the week part in
                // getPosition, so both sides use the same i % heng value.
                String column= i%heng+"";
                String data = courseBean.id+"|"+courseBean.wid+"|"+column+"|"+time+","+"";
                sb.append(data);
            }
        }
        String[] lines = new String[list.size()];
        for (int i = 0; i < lines.length; i++) {
            lines[i]=list.get(i);
        }
        return lines;
    }

    private String selectCourse;
    private String selectType;

    /**
     * Loads the course ways. The first way becomes the default label and selectType, the list
     * fills typeBeans and the picker dialog, and loadData runs last because mapping the plan needs
     * typeBeans.
     */
    private void getSelectType() {
        BaseRequest request = new BaseRequest();
        request._class="Get_Courseway";
        typelis = new SubscriberOnNextListener<ArrayList<GetCourseWayBean>>() {

            @Override
            public void onNext(ArrayList<GetCourseWayBean> bean) {
                if (bean.size()>0){
                    mType.setText(bean.get(0).title);
                    selectType = bean.get(0).way_id;
                }
                typeBeans = new ArrayList<>();
                for (int i = 0; i < bean.size(); i++) {
                    typeBeans.add(new SelectDialogBean(bean.get(i).title,bean.get(i).way_id));
                }
                typedialog = new SelectDialog(getActivity(), R.style.mystyle,
                        typeBeans, new BGAOnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(ViewGroup viewGroup, View view, int i) {
                        // Picking a way only changes the picker; cells that are already checked
                        // keep their old way until they are tapped again.
                        mType.setVisibility(View.VISIBLE);
                        mType.setText(typeBeans.get(i).name);
                        selectType = typeBeans.get(i).id;
                        typedialog.dismiss();
                    }
                });
                loadData();
            }


        };
        HttpMethods.getInstance().getCourseway(new ProgressSubscriber<ArrayList<GetCourseWayBean>>
                (typelis,getActivity()),request);
    }
    private SelectDialog typedialog;

    private SelectDialog coursedialog;
    private SubscriberOnNextListener<ArrayList<GetCourseWayBean>> typelis;

    /**
     * Loads the teacher's courses in the same pattern as getSelectType: the first course becomes
     * the default, courseBeans and the picker dialog are built, and then loadData is tried,
     * because the plan mapping needs courseBeans.
     */
    private void getSelectCourse() {
        final BaseRequest request = new BaseRequest();
        request._class="Get_TeacherCourses";
        request.teacher_id= PrefUtil.getTeacherId();
        courselis = new SubscriberOnNextListener<ArrayList<GetCourseBean>>() {

            @Override
            public void onNext(ArrayList<GetCourseBean> getCourseBeen) {
                if (getCourseBeen.size()>0){
                    mTvCourse.setText(getCourseBeen.get(0).course_title);
                    selectCourse = getCourseBeen.get(0).course_id;
                }
                courseBeans = new ArrayList<>();
                for (int i = 0; i < getCourseBeen.size(); i++) {
                    courseBeans.add(new SelectDialogBean(getCourseBeen.get(i).course_title,
                            getCourseBeen.get(i).course_id));
                }
                coursedialog = new SelectDialog(getActivity(),
                        R.style.mystyle,courseBeans, new BGAOnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(ViewGroup viewGroup, View view, int i) {
                        mTvCourse.setVisibility(View.VISIBLE);
                        mTvCourse.setText(courseBeans.get(i).name);
                        selectCourse = courseBeans.get(i).id;
                        coursedialog.dismiss();
                    }
                });
                loadData();
            }
        };
        HttpMethods.getInstance().getTeacherCourses(new
        ProgressSubscriber<ArrayList<GetCourseBean>>(courselis,getActivity()),request);

    }

    private SubscriberOnNextListener<ArrayList<GetCourseBean>> courselis;
    private ArrayList<SelectDialogBean> courseBeans;

    /**
     * When the fragment is shown again, the cells checked by tapping are unchecked and the plan is
     * reloaded from the server. Because positions is not emptied, the same indices are unchecked
     * again on later shows.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden)
        {
            removeSelect();
            loadData();
        }
    }

    /**
     * Only ischeck is reset, so the names and ids stay on the beans.
     */
    private void removeSelect() {
        for (int i = 0; i < positions.size(); i++) {
            CourseBean bean = adapter.getItem(positions.get(i));
            bean.ischeck=false;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the counter and the picked ids. ButterKnife.unbind runs the binder's unbind, which
     * sets mRcyCourse and subbmit to null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        selectItem=0;
        selectCourse="";
        selectType="";
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onSubmit() {
        showConfirm();
    }
    /**
     * Holds the overlay most recently created by setAnim.
     */
    private ViewGroup anim_mask_layout;//动画层

    /**
     * The ball starts from the tapped child view's window position, obtained through
     * getLocationInWindow.
     */
    private void startAnim(View view) {
        int[] startlocation = new int[2];
        view.getLocationInWindow(startlocation);
        final ImageView ball = new ImageView(getActivity());// 动画中移向提交按钮的小球
        ball.setImageResource(R.drawable.yuan);// 设置小球的图片
        setAnim(ball, startlocation);// 开始执行动画
    }

    /**
     *  @param v 动画图片
     *  @param startLocation 动画开始位置
     */
    private void setAnim(final View v, int[] startLocation) {
        // Each call adds a new full-window transparent layer, holding the ball, to the decor view.
        anim_mask_layout=null;
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);

        View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);

        int[] endlocation = new int[2];
        subbmit.getLocationInWindow(endlocation);

        int width = subbmit.getWidth();
        int height = subbmit.getHeight();
        // The distances run from the tapped view to the submit label's top left corner. Adding
        // half the label's width and height below aims the ball at the label's centre.
        int distanceX = endlocation[0]-startLocation[0];
        int distanceY = endlocation[1]-startLocation[1];

        // X moves linearly while Y accelerates, so together the ball follows a curve. Example: a
        // start of (100, 400) and a label at (300, 900) sized 80 by 40 give an X of 240 and a Y of
        // 520.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, width/2+distanceX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setFillAfter(true);
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, height/2+distanceY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationX.setFillAfter(true);

        // The false argument keeps each child's own interpolator, and setDuration applies the 500
        // ms to both children.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(translateAnimationY);
        animationSet.addAnimation(translateAnimationX);
        animationSet.setDuration(500);
        view.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
                selectItem++;
                subbmit.setText(""+selectItem);
            }
        });

    }

    /**
     * @Description: 创建动画层
     */
    private ViewGroup createAnimLayout() {
        // The match-parent, transparent LinearLayout is added to the window's decor view, so the
        // ball is drawn above the fragment in window coordinates.
        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }


    /**
     * @Description: 设置View在动画层中的位置
     */
    private View addViewToAnimLayout(final ViewGroup parent, final View view,
                                     int[] location) {
        // The margins equal the window position taken from getLocationInWindow, so the ball starts
        // over the tapped cell inside the full-window layer. The same view is returned, now
        // carrying these layout params.
        int x = location[0];
        int y = location[1];

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);

        return view;
    }

}
