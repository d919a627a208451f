/*
 * An AbsSavedState that carries a map from String keys to Bundles alongside the parent state.
 * writeToParcel writes the parent state, then the count, the key array and the Bundle array. The
 * private parcel constructor reads them back in that same order and pairs keys[i] with bundles[i].
 * CREATOR builds instances with or without a class loader.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;

import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {
    /**
     * Keys must be Strings and values Bundles; writeToParcel casts each entry and would fail on
     * anything else.
     */
    public final SimpleArrayMap states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        this.states = new SimpleArrayMap();
    }

    private ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        // The read order must match writeToParcel exactly: count, keys, then Bundles.
        int size = in.readInt();
        String[] keys = new String[size];
        in.readStringArray(keys);
        Bundle[] savedStates = new Bundle[size];
        in.readTypedArray(savedStates, Bundle.CREATOR);
        // The map is given the entry count as its initial capacity before the pairs are put in.
        this.states = new SimpleArrayMap(size);

        for (int i = 0; i < size; ++i) this.states.put(keys[i], savedStates[i]);

    }

    public String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this))
                + " states=" + this.states + "}";
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        int N = this.states.size();
        dest.writeInt(N);
        String[] keys = new String[N];
        Bundle[] savedStates = new Bundle[N];

        for (int i = 0; i < N; ++i) {
            // Entries are copied by index into two parallel arrays, so position i in each array
            // belongs to the same entry.
            keys[i] = (String) this.states.keyAt(i);
            savedStates[i] = (Bundle) this.states.valueAt(i);
        }

        dest.writeStringArray(keys);
        dest.writeTypedArray(savedStates, 0);
    }

    public static final Creator<ExtendableSavedState> CREATOR = new ClassLoaderCreator<ExtendableSavedState>() {
        public ExtendableSavedState createFromParcel(Parcel in) {
            // This path passes a null loader to the parent constructor.
            return new ExtendableSavedState(in, null);
        }

        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }

        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };
}
