/*
 * Rebuilds History objects from a Parcel for Android's Parcelable mechanism: createFromParcel
 * passes the parcel through createHistory to the History(Parcel) constructor, and newArray goes
 * through newHistoryArray to get a typed array whose slots are all null.
 */
package com.zenlalio.android.coolmap.data;

import android.os.Parcel;
import android.os.Parcelable;

final class HistoryCreator
    implements Parcelable.Creator
{

    HistoryCreator()
    {
    }

    public Object createFromParcel(Parcel source)
    {
        Object object = createHistory(source);
        return object;
    }

    public History createHistory(Parcel in)
    {
        History history = new History(in);
        return history;
    }

    public Object[] newArray(int size)
    {
        Object aobj[] = newHistoryArray(size);
        return aobj;
    }

    public History[] newHistoryArray(int size)
    {
        History ahistory[] = new History[size];
        return ahistory;
    }
}
