/*
 * Shows one category's sub-courses as a four-column grid of checkable items and reports each check
 * and uncheck to the host activity. onAttach requires the host to implement onItemChangedListener,
 * and onCreate reads the position and category id that newInstance stored in the arguments. The
 * first onCreateView posts a message to handler. The handler sends the request and turns each
 * returned course into an unchecked InstrumentBean tagged with this fragment's position.
 * onItemBack lets the host undo a selection made here, keeping the grid and the listener in step.
 */
package ym.teacher.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

import ym.teacher.R;
import ym.teacher.adapter.InstrumentUnSelectAdapter;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.InstrumentBean;
import ym.teacher.bean.TeacherChildCourseBean;
import ym.teacher.http.HttpMethods;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;

public class GoodinstrumentsFragment extends Fragment {
    /**
     * Argument keys shared by newInstance and onCreate; both must use the same pair.
     */
    private static final String ARG_PARAM1 = "position";
    private static final String ARG_PARAM2 = "category_id";
    /**
     * Root view kept across onCreateView calls, so the grid, its adapter and the loaded data
     * survive when the view is destroyed and created again.
     */
    private View inflate;
    private RecyclerView recyclerView;
    private InstrumentUnSelectAdapter adapter;
    private int position;
    private String category_id;
    private TextView tv_nodata;

    public static GoodinstrumentsFragment newInstance(int position, String category_id) {
        GoodinstrumentsFragment fragment = new GoodinstrumentsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, position);
        args.putString(ARG_PARAM2, category_id);
        fragment.setArguments(args);
        return fragment;
    }

    public GoodinstrumentsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, position stays 0 and category_id stays null, and that null goes into
        // the request.
        if (getArguments() != null) {
            position=getArguments().getInt(ARG_PARAM1);
            category_id=getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (inflate == null) {
            // Runs on first creation only: it builds the grid, wires the click handler and starts
            // the load.
            inflate = inflater.inflate(R.layout.fragment_goodinstruments, container, false);
            recyclerView = ((RecyclerView) inflate.findViewById(R.id.rcy_list));
            tv_nodata = (TextView) inflate.findViewById(R.id.tv_nodata);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            adapter = new InstrumentUnSelectAdapter(recyclerView);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
                @Override
                public void onItemChildClick(ViewGroup viewGroup, View view, int i) {
                    // Tapping a child view flips that item's checked flag, redraws the grid, then
                    // reports the new state: checked goes to onItemAdded, unchecked to
                    // onItemDeleted.
                    InstrumentBean item = adapter.getItem(i);
                    item.isCheck=!item.isCheck;
                    adapter.notifyDataSetChanged();
                    if(item.isCheck){
                        onItemAdded(item);
                    }else{
                        onItemDeleted(item);
                    }
                }
            });
            // The request goes through the handler rather than being sent directly, so it runs on
            // a later turn of the message loop, after this view has been returned.
            handler.sendEmptyMessage(0);
        } else {
            // Reuse case: a view still attached to its previous parent must be removed first, or
            // adding it to the new container fails.
            ViewGroup parent = (ViewGroup) inflate.getParent();
            if (parent != null) {
                parent.removeView(inflate);
            }
        }

        return inflate;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            BaseRequest request=new BaseRequest();
            request._class="GetSecondTeacherCourseCategory";
            request.category_id=category_id;
            listener=new SubscriberOnNextListener<ArrayList<TeacherChildCourseBean>>() {
                @Override
                public void onNext(ArrayList<TeacherChildCourseBean> bean) {
                    ArrayList<InstrumentBean> beanSe=new ArrayList<InstrumentBean>();
                    // An empty result shows the no-data label and leaves the adapter's current
                    // items in place; a non-empty one hides the label and replaces all items.
                    if(bean.size()==0){
                        tv_nodata.setVisibility(View.VISIBLE);
                    }else{
                        tv_nodata.setVisibility(View.GONE);
                        for (int i = 0; i < bean.size(); i++) {
                            beanSe.add(new InstrumentBean(bean.get(i).course_title,false,position,bean.get(i).course_id));
                        }
                        adapter.setDatas(beanSe);
                    }


                }
            };
            HttpMethods.getInstance().getSecondTeacherCourseCategory(new ProgressSubscriber<>(listener
                    ,getActivity()),request);
        }
    };

    /**
     * Flips the checked flag of every item whose name equals info.name, so duplicate names all
     * change, then reports the item to the listener as deleted.
     */
    public void onItemBack(InstrumentBean info) {
        List<InstrumentBean> datas=adapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            if(datas.get(i).name.equals(info.name)){
                datas.get(i).isCheck=!datas.get(i).isCheck;
            }
        }
        adapter.notifyDataSetChanged();
        onItemDeleted(info);
    }

    public void onItemAdded(InstrumentBean bean) {
        // mListener is null after onDetach, so calls arriving then are dropped.
        if (mListener != null) {
            mListener.onItemAdded(bean);
        }
    }
    public void onItemDeleted(InstrumentBean bean){
        if (mListener != null) {
            mListener.onItemDeleted(bean);
        }
    }

    private onItemChangedListener mListener;
    private SubscriberOnNextListener<ArrayList<TeacherChildCourseBean>> listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks the callback interface fails at once with a
        // RuntimeException.
        if (context instanceof onItemChangedListener) {
            mListener = (onItemChangedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement onItemChangedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by the host activity to follow the set of selected items across this grid.
     */
    public interface onItemChangedListener {
        void onItemAdded(InstrumentBean bean);
        void onItemDeleted(InstrumentBean bean);
    }

}
