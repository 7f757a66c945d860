/*
 * One item of a shopping list, stored by Realm and passed between screens as a Parcelable. The
 * parcel holds the id, the name, then checked as one byte, 1 or 0. The Parcel constructor reads
 * them back in the same order, so the two must change together.
 */
package zensavo.com.shoppinglist.api.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One line of a shopping list: what to buy, and whether it is checked.
 */
public class ShoppingListItem extends RealmObject implements Parcelable {

    /**
     * Each new item gets a random UUID string as its Realm key; a parcel replaces it with the
     * stored one.
     */
    @PrimaryKey
    private String id = UUID.randomUUID().toString();
    private String name;
    private boolean checked;

    public ShoppingListItem() {
        // For Realm and callers
    }

    /**
     * Overwrites the random id from the field initializer, so an unparceled item keeps its
     * identity.
     */
    protected ShoppingListItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        // Any nonzero byte reads as checked.
        checked = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<ShoppingListItem> CREATOR = new Creator<ShoppingListItem>() {
        @Override
        public ShoppingListItem createFromParcel(Parcel in) {
            return new ShoppingListItem(in);
        }

        @Override
        public ShoppingListItem[] newArray(int size) {
            return new ShoppingListItem[size];
        }
    };
}
