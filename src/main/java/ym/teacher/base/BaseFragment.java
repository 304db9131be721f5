package ym.teacher.base;

import android.support.v4.app.Fragment;

/**
 * Common parent of the tab fragments. It declares nothing: the subclasses keep their own private
 * initView, setListener, processLogic, loadData ... which a non-private method here would clash
 * with.
 */
public class BaseFragment extends Fragment {
}
