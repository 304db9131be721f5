/*
 * Wraps a list of InstrumentBean so the whole list can cross a Parcel, handing each item to
 * InstrumentBean's own writer and CREATOR.
 */
package ym.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InstrumentListBean implements Parcelable {
    /**
     * Null until set; the no-arg constructor does not create it.
     */
    public List<InstrumentBean> beans;

    public InstrumentListBean(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.beans);
    }

    protected InstrumentListBean(Parcel in) {
        // Rebuilds the list through InstrumentBean.CREATOR, matching writeTypedList in
        // writeToParcel.
        this.beans = in.createTypedArrayList(InstrumentBean.CREATOR);
    }

    public static final Creator<InstrumentListBean> CREATOR = new Creator<InstrumentListBean>() {
        @Override
        public InstrumentListBean createFromParcel(Parcel source) {
            return new InstrumentListBean(source);
        }

        @Override
        public InstrumentListBean[] newArray(int size) {
            return new InstrumentListBean[size];
        }
    };
}
