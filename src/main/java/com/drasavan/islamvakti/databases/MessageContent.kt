/*
 * Parcelable message record with id, category_id and content text, built by MessagesDBManager from
 * Content rows.
 */
package com.drasavan.islamvakti.databases

import android.os.Parcel
import android.os.Parcelable

data class MessageContent(
        val id: Int,
        val category_id: Int,
        val content: String
): Parcelable {
    /**
     * Fields are read in the order writeToParcel writes them; a null content string makes the !!
     * throw NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(category_id)
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel factory for rebuilding MessageContent instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<MessageContent> {
        override fun createFromParcel(parcel: Parcel): MessageContent {
            return MessageContent(parcel)
        }

        override fun newArray(size: Int): Array<MessageContent?> {
            return arrayOfNulls(size)
        }
    }
}
