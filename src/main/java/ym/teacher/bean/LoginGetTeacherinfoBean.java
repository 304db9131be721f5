/*
 * Holds a teacher's full profile as strings and is Parcelable, so it can be passed between Android
 * components. writeToParcel writes the 29 fields one after another, and the Parcel constructor
 * reads them back in exactly that order. CREATOR is the hook Android uses to call that
 * constructor. The no-arg constructor lets code build an empty profile and fill its fields
 * directly.
 */
package ym.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginGetTeacherinfoBean implements Parcelable {

    public String teacher_id;
    public String teacher_no;
    public String teacher_name;
    public String id_number;
    public String teach_time;
    public String school;
    public String gender;
    public String avatar;
    public String birthday;
    public String belong_shop;
    public String phone;
    public String email;
    public String birthplace;
    public String nation;
    public String political;
    public String marriage;
    public String introduction;
    public String specialty;
    public String experience;
    public String others;
    public String profession;
    public String degree;
    public String invite_code;
    public String last_login_time;
    public String last_login_ip;
    public String ctime;
    public String mtime;
    public String course_title;
    public String classnum;

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is the contract: reading matches values only by position, so adding, removing or
     * reordering a field here without the same change in the Parcel constructor shifts every later
     * field; e.g. dropping email here alone would put birthplace's value into email.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.teacher_id);
        dest.writeString(this.teacher_no);
        dest.writeString(this.teacher_name);
        dest.writeString(this.id_number);
        dest.writeString(this.teach_time);
        dest.writeString(this.school);
        dest.writeString(this.gender);
        dest.writeString(this.avatar);
        dest.writeString(this.birthday);
        dest.writeString(this.belong_shop);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.birthplace);
        dest.writeString(this.nation);
        dest.writeString(this.political);
        dest.writeString(this.marriage);
        dest.writeString(this.introduction);
        dest.writeString(this.specialty);
        dest.writeString(this.experience);
        dest.writeString(this.others);
        dest.writeString(this.profession);
        dest.writeString(this.degree);
        dest.writeString(this.invite_code);
        dest.writeString(this.last_login_time);
        dest.writeString(this.last_login_ip);
        dest.writeString(this.ctime);
        dest.writeString(this.mtime);
        dest.writeString(this.course_title);
        dest.writeString(this.classnum);
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit default one; it leaves
     * every field null.
     */
    public LoginGetTeacherinfoBean() {
    }

    /**
     * Reads the 29 strings in write order; a field written as null comes back as null.
     */
    protected LoginGetTeacherinfoBean(Parcel in) {
        this.teacher_id = in.readString();
        this.teacher_no = in.readString();
        this.teacher_name = in.readString();
        this.id_number = in.readString();
        this.teach_time = in.readString();
        this.school = in.readString();
        this.gender = in.readString();
        this.avatar = in.readString();
        this.birthday = in.readString();
        this.belong_shop = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.birthplace = in.readString();
        this.nation = in.readString();
        this.political = in.readString();
        this.marriage = in.readString();
        this.introduction = in.readString();
        this.specialty = in.readString();
        this.experience = in.readString();
        this.others = in.readString();
        this.profession = in.readString();
        this.degree = in.readString();
        this.invite_code = in.readString();
        this.last_login_time = in.readString();
        this.last_login_ip = in.readString();
        this.ctime = in.readString();
        this.mtime = in.readString();
        this.course_title = in.readString();
        this.classnum = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild one profile and newArray to allocate an array of
     * the given size for typed array reads.
     */
    public static final Creator<LoginGetTeacherinfoBean> CREATOR = new Creator<LoginGetTeacherinfoBean>() {
        @Override
        public LoginGetTeacherinfoBean createFromParcel(Parcel source) {
            return new LoginGetTeacherinfoBean(source);
        }

        @Override
        public LoginGetTeacherinfoBean[] newArray(int size) {
            return new LoginGetTeacherinfoBean[size];
        }
    };
}
