/*
 * A pager page that works out its position from its fragment tag, shows that number, and sends it
 * to the hosting activity when tapped. The host is captured in onAttach, only if it implements
 * OnFragmentInteractionListener, and released in onDetach. Taps outside that window are ignored.
 */
package ym.teacher.demos.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ym.teacher.R;

/**
 * One page of SwipeActivityDemo: shows its page number; a tap reports it to the host.
 */
public class SwipeFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    private int num;

    /**
     * Built by Fragment.instantiate, with no arguments.
     */
    public SwipeFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host lacks the interface, mListener stays null and taps are dropped.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe, container, false);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>".
        String tag = getTag();
        // Takes the text after the last ':', so the tag "android:switcher:100:3" gives 3. A
        // fragment with no tag shows 0. A tail that is not a number throws NumberFormatException.
        num = tag == null ? 0 : Integer.parseInt(tag.substring(tag.lastIndexOf(':') + 1));
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(String.valueOf(num));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onFragmentInteraction(num);
                }
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int num);
    }
}
