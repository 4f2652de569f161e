/*
 * Parcelable record of ten strings and two ints, so it can be put into Android Bundles and
 * Intents. writeToParcel and the Parcel constructor must keep the same field order and types.
 * CREATOR calls that constructor when Android rebuilds the object.
 */
package com.velvora.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SubjectGalleryBean$DataEntity implements Parcelable{

    public String choiceness_university_id;
    public String choiceness_id;
    public String university_id;
    public String university_introduction;
    public String university_back_img;
    public String rank;
    public String university_en_name;
    public String university_ch_name;
    public String university_keywords;
    public int match;
    public String match_info;
    public int is_wish;

    /**
     * Returns 0 because no field here is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine strings, then match as an int, match_info as a string and is_wish as an int. A
     * Parcel carries no field names, so reordering here without the same change in the Parcel
     * constructor shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.choiceness_university_id);
        dest.writeString(this.choiceness_id);
        dest.writeString(this.university_id);
        dest.writeString(this.university_introduction);
        dest.writeString(this.university_back_img);
        dest.writeString(this.rank);
        dest.writeString(this.university_en_name);
        dest.writeString(this.university_ch_name);
        dest.writeString(this.university_keywords);
        dest.writeInt(this.match);
        dest.writeString(this.match_info);
        dest.writeInt(this.is_wish);
    }

    public SubjectGalleryBean$DataEntity() {
    }

    /**
     * Reads in exactly the write order; a null string that was written comes back as null.
     */
    protected SubjectGalleryBean$DataEntity(Parcel in) {
        this.choiceness_university_id = in.readString();
        this.choiceness_id = in.readString();
        this.university_id = in.readString();
        this.university_introduction = in.readString();
        this.university_back_img = in.readString();
        this.rank = in.readString();
        this.university_en_name = in.readString();
        this.university_ch_name = in.readString();
        this.university_keywords = in.readString();
        this.match = in.readInt();
        this.match_info = in.readString();
        this.is_wish = in.readInt();
    }

    /**
     * Android's Parcel machinery uses CREATOR to rebuild instances; newArray only allocates an
     * empty typed array of the given size.
     */
    public static final Parcelable.Creator<SubjectGalleryBean$DataEntity> CREATOR = new Parcelable.Creator<SubjectGalleryBean$DataEntity>() {
        @Override
        public SubjectGalleryBean$DataEntity createFromParcel(Parcel source) {
            return new SubjectGalleryBean$DataEntity(source);
        }

        @Override
        public SubjectGalleryBean$DataEntity[] newArray(int size) {
            return new SubjectGalleryBean$DataEntity[size];
        }
    };
}
