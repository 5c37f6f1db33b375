package com.selnolin.newstar.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.selnolin.newstar.bean.ContactsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's contacts (name and number).
 */
public class ContactsMsgUtils {

    public static List<ContactsInfo> getContactsInfos(Context context) {
        List<ContactsInfo> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) return list;
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            String phone = cursor.getString(1);
            if (phone != null) {
                list.add(new ContactsInfo(name, phone.replace(" ", "").replace("-", "").replaceFirst("^\\+86", "")));
            }
        }
        cursor.close();
        return list;
    }
}
