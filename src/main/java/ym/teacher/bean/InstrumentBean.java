/*
 * Holds a selectable named item with a position and id, and can be written to and rebuilt from an
 * Android Parcel in a fixed field order.
 */
package ym.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InstrumentBean implements Parcelable {

    public String name;
    public boolean isCheck;
    public int position;
    public String id;

    public InstrumentBean(String name, boolean ischeck, int position, String id) {
        this.isCheck = ischeck;
        this.name = name;
        this.position = position;
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name, flag, position, id in that order; the Parcel constructor reads in the same
     * order, so any change must be made in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // The flag is stored as one byte, 1 for true and 0 for false; reading treats any nonzero
        // byte as true.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeInt(this.position);
        dest.writeString(this.id);
    }

    protected InstrumentBean(Parcel in) {
        this.name = in.readString();
        this.isCheck = in.readByte() != 0;
        this.position = in.readInt();
        this.id = in.readString();
    }

    /**
     * Lets Parcel readers, such as InstrumentListBean, rebuild single items and arrays of them.
     */
    public static final Creator<InstrumentBean> CREATOR = new Creator<InstrumentBean>() {
        @Override
        public InstrumentBean createFromParcel(Parcel source) {
            return new InstrumentBean(source);
        }

        @Override
        public InstrumentBean[] newArray(int size) {
            return new InstrumentBean[size];
        }
    };



}
