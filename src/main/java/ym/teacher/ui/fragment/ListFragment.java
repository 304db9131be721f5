/*
 * Shows two schedule views in one container, switched by two radio buttons. onCreateView binds the
 * buttons and wires their clicks to hideAndShow. processLogic then either adds the left child, a
 * MyCourseFragment, or restores which child was shown. Switching hides the visible child and shows
 * the other, adding it on first use (a CourseTimeFragment on the right), so a created child keeps
 * its state. preTAG names the visible child; it is saved with the instance state and read by
 * hideAndShow and onHiddenChanged.
 */
package ym.teacher.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import ym.teacher.R;
import ym.teacher.base.BaseFragment;

/**
 * 课程表
 */
public class ListFragment extends BaseFragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Bind(R.id.rb_left)
    RadioButton rb_left;
    @Bind(R.id.rb_right)
    RadioButton rb_right;
    private int mParam1;
    private String mParam2, preTAG;
    /**
     * These values are both the child fragments' tags in childFragmentManager and the keys that
     * returnFragment chooses by.
     */
    private static final String LEFT = "left", RIGHT = "right";
    private FragmentManager childFragmentManager;
    private View view;


    public ListFragment() {
        // Required empty public constructor
    }

    /**
     * @return A new instance of fragment ListFragment.
     */
    public static ListFragment newInstance(int param1, String param2) {
        // Parameters go into the arguments Bundle so they are still there when the system
        // recreates the fragment through the empty constructor.
        ListFragment fragment = new ListFragment();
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
        view = inflater.inflate(R.layout.fragment_list, container, false);
        // Binding must come before initView, which uses rb_left and rb_right.
        ButterKnife.bind(this, view);
        initView();
        processLogic(savedInstanceState);
        return view;
    }

    /**
     * childFragmentManager and preTAG are assigned here: on a fresh creation with the left child
     * added, on a restore with preTAG as saved. hideAndShow and onHiddenChanged depend on both.
     */
    private void processLogic(Bundle savedInstanceState) {
        childFragmentManager = getChildFragmentManager();
        // A null bundle means first creation. On a restore the child manager brings back its own
        // children, so adding LEFT again would put a second child in vp_list.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.vp_list, returnFragment(LEFT), LEFT);
            fragmentTransaction.commit();
            preTAG = LEFT;
        } else {
            preTAG = savedInstanceState.getString("preTAG");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, the restore branch of processLogic would read null into preTAG.
        outState.putString("preTAG", preTAG);
    }

    private void initView() {
        rb_left.setChecked(true);
        rb_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAndShow(LEFT);
            }
        });
        rb_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAndShow(RIGHT);
            }
        });
    }

    /**
     * Does nothing if tag is already shown. Otherwise one transaction adds or shows the target and
     * hides the old child. Example: from LEFT, tapping right finds no "right" child, so it adds a
     * CourseTimeFragment and hides the left one; tapping left later finds that child and only
     * shows it.
     */
    private void hideAndShow(String tag) {
        if (!preTAG.equals(tag)) {
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            Fragment fragment = childFragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                transaction.add(R.id.vp_list, returnFragment(tag), tag);
            } else {
                transaction.show(fragment);
            }
            Fragment fragmentByTag = childFragmentManager.findFragmentByTag(preTAG);
            transaction.hide(fragmentByTag);

            transaction.commit();
            preTAG = tag;//每次切换成功再设置preTAG
        }

    }

    private Fragment returnFragment(String tag) {
        return tag.equals(LEFT) ? MyCourseFragment.newInstance("", "") : CourseTimeFragment.newInstance("", "");
    }

    /**
     * Only becoming visible is forwarded: the visible child gets onHiddenChanged(false) directly,
     * since hiding this fragment does not call its children's onHiddenChanged.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            Fragment fragment = childFragmentManager.findFragmentByTag(preTAG);
            fragment.onHiddenChanged(false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
