/*
 * Holds one student entry of a teacher's course as strings and is Parcelable, so it can be passed
 * between Android components. writeToParcel and the Parcel constructor handle the 17 fields in the
 * same fixed order. CREATOR is what Android calls to rebuild instances.
 */
package ym.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyCourseStudentBean implements Parcelable {

    public String card_id;
    public String list_id;
    public String teacher_id;
    public String baby_id;
    public String type;
    public String content;
    public String content_id;
    public String userid;
    public String order_id;
    public String ctime;
    public String baby_name;
    public String parent_phone;
    public String detail_id;
    public String course_title;
    public String type_name;
    public String class_name;
    public String class_start;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Position is all that ties a written value to its field, so a change to this order must be
     * mirrored in the Parcel constructor; e.g. swapping baby_name and parent_phone here alone
     * would show the phone as the name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.card_id);
        dest.writeString(this.list_id);
        dest.writeString(this.teacher_id);
        dest.writeString(this.baby_id);
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeString(this.content_id);
        dest.writeString(this.userid);
        dest.writeString(this.order_id);
        dest.writeString(this.ctime);
        dest.writeString(this.baby_name);
        dest.writeString(this.parent_phone);
        dest.writeString(this.detail_id);
        dest.writeString(this.course_title);
        dest.writeString(this.type_name);
        dest.writeString(this.class_name);
        dest.writeString(this.class_start);
    }

    /**
     * Explicit because the Parcel constructor removes the implicit one; all fields start null.
     */
    public MyCourseStudentBean() {
    }

    /**
     * Reads back the 17 strings in write order; null values come back as null.
     */
    protected MyCourseStudentBean(Parcel in) {
        this.card_id = in.readString();
        this.list_id = in.readString();
        this.teacher_id = in.readString();
        this.baby_id = in.readString();
        this.type = in.readString();
        this.content = in.readString();
        this.content_id = in.readString();
        this.userid = in.readString();
        this.order_id = in.readString();
        this.ctime = in.readString();
        this.baby_name = in.readString();
        this.parent_phone = in.readString();
        this.detail_id = in.readString();
        this.course_title = in.readString();
        this.type_name = in.readString();
        this.class_name = in.readString();
        this.class_start = in.readString();
    }



    /**
     * Android uses createFromParcel for single instances and newArray to size typed arrays.
     */
    public static final Creator<MyCourseStudentBean> CREATOR = new Creator<MyCourseStudentBean>() {
        @Override
        public MyCourseStudentBean createFromParcel(Parcel source) {
            return new MyCourseStudentBean(source);
        }

        @Override
        public MyCourseStudentBean[] newArray(int size) {
            return new MyCourseStudentBean[size];
        }
    };
}
