/*
 * Carries one category row as an immutable value that Android can hand between components in a
 * Parcel, writing and reading its four fields in one fixed order.
 */
package app.database

import android.os.Parcel
import android.os.Parcelable

data class Category(
    val id: Int,
    val name: String,
    val subId: Int,
    val type: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            val id = parcel.readInt()  // Okunacak alanların sıralamasına dikkat edin
            // The assertion throws if this slot held a null string, but writeToParcel only ever
            // writes the non-null name here.
            val name = parcel.readString()!!
            val subId = parcel.readInt()
            val type = parcel.readString()!!
            return Category(id, name, subId, type)
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes int, string, int, string; the reads in createFromParcel must follow this exact order,
     * or every later field shifts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeInt(subId)
        dest.writeString(type)
    }
}
