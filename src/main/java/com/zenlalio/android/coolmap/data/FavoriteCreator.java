/*
 * Rebuilds Favorite objects from a Parcel for Android's Parcelable mechanism: createFromParcel
 * passes the parcel through createFavorite to the Favorite(Parcel) constructor, and newArray goes
 * through newFavoriteArray to get a typed array whose slots are all null.
 */
package com.zenlalio.android.coolmap.data;

import android.os.Parcel;
import android.os.Parcelable;

final class FavoriteCreator
    implements Parcelable.Creator
{

    FavoriteCreator()
    {
    }

    public Object createFromParcel(Parcel source)
    {
        Object object = createFavorite(source);
        return object;
    }

    public Favorite createFavorite(Parcel in)
    {
        Favorite favorite = new Favorite(in);
        return favorite;
    }

    public Object[] newArray(int size)
    {
        Object aobj[] = newFavoriteArray(size);
        return aobj;
    }

    public Favorite[] newFavoriteArray(int size)
    {
        Favorite afavorite[] = new Favorite[size];
        return afavorite;
    }
}
