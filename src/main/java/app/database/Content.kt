/*
 * Carries one content row, three of whose text fields may be null, as a Parcelable value whose
 * write and read order must mirror each other.
 */
package app.database

import android.os.Parcel
import android.os.Parcelable

data class Content(
    val id: Int,
    val content: String?,
    val subtitle: String?,
    val audio: String?,
    val type: Int
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Content> {
        override fun createFromParcel(parcel: Parcel): Content {
            val id = parcel.readInt()
            // These three strings are read without assertion, because writeString accepts null and
            // readString then returns null.
            val content = parcel.readString()
            val subtitle = parcel.readString()
            val audio = parcel.readString()
            val type = parcel.readInt()
            return Content(id, content, subtitle, audio, type)
        }

        override fun newArray(size: Int): Array<Content?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of id, content, subtitle, audio, type must match createFromParcel; swapping
     * subtitle and audio would silently swap their values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(content)
        dest.writeString(subtitle)
        dest.writeString(audio)
        dest.writeInt(type)
    }
}
