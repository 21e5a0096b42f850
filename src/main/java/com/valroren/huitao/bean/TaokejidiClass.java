/*
 * Parcelable model of a category-list reply: status, message and dialog strings plus a list of
 * items, each an id and a classname. It can be written into a Parcel and rebuilt from one.
 */
package com.valroren.huitao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TaokejidiClass implements Parcelable {
    private String status;
    private String msg;
    private String dialog;
    private List<Item> data;

    public TaokejidiClass() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing the order or count on one
     * side without the other corrupts every field after that point.
     */
    protected TaokejidiClass(Parcel in) {
        status = in.readString();
        msg = in.readString();
        dialog = in.readString();
        // If writeTypedList was given a null list, createTypedArrayList returns null, so data
        // comes back null rather than empty after a round trip.
        data = in.createTypedArrayList(Item.CREATOR);
    }

    public static final Creator<TaokejidiClass> CREATOR = new Creator<TaokejidiClass>() {
        @Override
        public TaokejidiClass createFromParcel(Parcel in) {
            return new TaokejidiClass(in);
        }

        @Override
        public TaokejidiClass[] newArray(int size) {
            return new TaokejidiClass[size];
        }
    };

    public List<Item> getData() {
        return data;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(msg);
        dest.writeString(dialog);
        dest.writeTypedList(data);
    }

    /**
     * Parcels as two strings, id then classname, read back in the same order; the outer class
     * passes this CREATOR to createTypedArrayList.
     */
    public static class Item implements Parcelable {
        private String id;
        private String classname;

        public Item() {

        }

        protected Item(Parcel in) {
            id = in.readString();
            classname = in.readString();
        }

        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                return new Item(in);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(classname);
        }
    }


}
