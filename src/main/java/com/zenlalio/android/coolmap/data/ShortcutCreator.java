/*
 * Parcelable creator for Shortcut. Reading is left entirely to a Shortcut constructor that takes
 * the Parcel, and arrays are created with every slot null.
 */
package com.zenlalio.android.coolmap.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ShortcutCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createShortcut(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newShortcutArray(size);
    }

    public Shortcut createShortcut(Parcel source) {
        // The Parcel is passed on unchanged, even when it is null.
        Shortcut shortcut = new Shortcut(source);
        return shortcut;
    }

    public Shortcut[] newShortcutArray(int size) {
        return new Shortcut[size];
    }
}
