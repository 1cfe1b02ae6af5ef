/*
 * Gives the app static access to one shared MallListManager and the mall list it keeps for a city.
 * The manager is created lazily by the listener and init methods, while filterMallList,
 * getMallList and getTypeList use it as it stands, so one of the former must run first. Callers
 * register for update callbacks, call initMallList for a city, then read the whole list or a copy
 * filtered by type.
 */
package com.zenlalio.android.coolmap.indoormap;

import com.diandao.mbsmap.MBSMallItemInfo;
import com.diandao.mbsmap.MallListDataUpdatedCallback;
import com.diandao.mbsmap.MallListManager;

import java.util.ArrayList;

public class MallListHolder
{

    public static MallListManager mallListManager = null;
    /**
     * Static, so creating a holder or calling initMallList replaces the city for every user of
     * this class.
     */
    private static String cityCode;

    public MallListHolder(String _cityCode)
    {
        cityCode = _cityCode;
    }

    public static void addToMallListeners(
            MallListDataUpdatedCallback mallListDataUpdatedCallback, boolean callNow)
    {
        if (mallListManager == null)
        {
            mallListManager = new MallListManager();
        }
        mallListManager.addToMallListeners(mallListDataUpdatedCallback, callNow);
    }

    public static void removeFromMallListeners(
            MallListDataUpdatedCallback mallListDataUpdatedCallback)
    {
        if (mallListManager == null)
        {
            mallListManager = new MallListManager();
        }
        mallListManager.removeFromMallListeners(mallListDataUpdatedCallback);
    }

    public static boolean initMallList(String _cityCode)
    {
        cityCode = _cityCode;
        if (mallListManager == null)
        {
            mallListManager = new MallListManager();
        }
        // Asks the manager to load the city's mall list with a cache lifetime of 60 × 60 × 24 =
        // 86400 and returns its result.
        return mallListManager.initCityMallList(cityCode, 60 * 60 * 24);
    }

    public static ArrayList getMallList(String cityCode)
    {
        return filterMallList(cityCode, 0);
    }

    /**
     * cityCode is only tested for null here: a null code gives null, type 0 gives the whole cloned
     * list, a positive type keeps only items whose mtype equals it, and a negative type gives
     * null.
     */
    public static ArrayList filterMallList(String cityCode, int type)
    {
        ArrayList resultList = null;

        if (cityCode != null)
        {
            ArrayList clonedMallList = mallListManager.getMallListClone();

            if (type == 0)
            {
                resultList = clonedMallList;
            }
            else if ((type > 0) && (clonedMallList != null))
            {
                resultList = new ArrayList<MBSMallItemInfo>();

                for (int i = 0; i < clonedMallList.size(); i++)
                {
                    // E.g. with type 2, an item whose mtype is 2 is kept and one whose mtype is 3
                    // is dropped.
                    if (Integer.valueOf(((MBSMallItemInfo) clonedMallList.get(i)).mtype) == type)
                    {
                        resultList.add(clonedMallList.get(i));
                    }
                }

            }
        }
        return resultList;
    }

    public static ArrayList getTypeList()
    {
        ArrayList complexList = mallListManager.getTypeList();

        // When the manager returns exactly two types the first is removed so one remains; lists of
        // any other size come back unchanged. The removal acts on the list the manager returned.
        if ((complexList != null) && (complexList.size() == 2))
        {
            complexList.remove(0);
        }

        return complexList;
    }
}
