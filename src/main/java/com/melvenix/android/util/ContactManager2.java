package com.melvenix.android.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvenix.android.domain.Contact;
import com.melvenix.android.domain.InvitableContact;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 手机通讯录：读取联系人、搜索、查号码对应的名字、添加联系人，以及记录已上传过的联系人
 */
public class ContactManager2 {

    private static final String PREFS_NAME = "melvenix_contacts";
    private static final String KEY_UPLOADED = "uploaded_contacts";

    private static ContactManager2 instance;

    private ContactManager2() {
    }

    public static synchronized ContactManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new ContactManager2();
        }
        return instance;
    }

    /**
     * 能读到通讯录且其中至少有一个联系人（没有读取权限时为 false）
     */
    public boolean hasContacts(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts._ID}, null, null, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (SecurityException e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 通讯录中每个联系人（含全部号码和邮箱），用于上传
     */
    public List<Contact> loadContactsForUpload(Context context) {
        Map<String, Contact> byId = new LinkedHashMap<String, Contact>();
        Map<String, List<String>> phones = new LinkedHashMap<String, List<String>>();
        Map<String, List<String>> emails = new LinkedHashMap<String, List<String>>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(0);
                Contact contact = byId.get(id);
                if (contact == null) {
                    contact = new Contact();
                    contact.name = cursor.getString(1);
                    byId.put(id, contact);
                    phones.put(id, new ArrayList<String>());
                }
                String number = InvitableContact.getFixedNumber(cursor.getString(2));
                if (!TextUtils.isEmpty(number) && !phones.get(id).contains(number)) {
                    phones.get(id).add(number);
                }
            }
        } catch (SecurityException e) {
            return new ArrayList<Contact>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        try {
            cursor = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Email.ADDRESS}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(0);
                if (!byId.containsKey(id)) {
                    continue;
                }
                if (!emails.containsKey(id)) {
                    emails.put(id, new ArrayList<String>());
                }
                emails.get(id).add(cursor.getString(1));
            }
        } catch (SecurityException e) {
            // 邮箱读不到时只上传号码
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        List<Contact> result = new ArrayList<Contact>();
        for (Map.Entry<String, Contact> entry : byId.entrySet()) {
            Contact contact = entry.getValue();
            List<String> p = phones.get(entry.getKey());
            List<String> e = emails.get(entry.getKey());
            contact.phones = p.toArray(new String[p.size()]);
            contact.emails = e == null ? new String[0] : e.toArray(new String[e.size()]);
            result.add(contact);
        }
        return result;
    }

    /**
     * 通讯录中的每个号码一条，按姓名排序键排序
     */
    public List<InvitableContact> loadAllContacts(Context context) {
        List<InvitableContact> result = new ArrayList<InvitableContact>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY},
                    null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
            Set<String> seen = new LinkedHashSet<String>();
            while (cursor != null && cursor.moveToNext()) {
                String number = InvitableContact.getFixedNumber(cursor.getString(2));
                if (TextUtils.isEmpty(number) || !seen.add(cursor.getString(0) + "/" + number)) {
                    continue;
                }
                InvitableContact contact = new InvitableContact();
                contact.setId(cursor.getString(0));
                contact.setName(cursor.getString(1) == null ? number : cursor.getString(1));
                contact.setNumber(number);
                String sortKey = cursor.getString(3) == null ? "" : cursor.getString(3).trim().toUpperCase();
                contact.setSort_key(sortKey.matches("[A-Z].*") ? sortKey.substring(0, 1) : "#");
                result.add(contact);
            }
        } catch (SecurityException e) {
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 名字或号码中含有 keyword（不区分大小写）的联系人
     */
    public <T> List<T> searchContacts(List<T> contacts, String keyword) {
        List<T> result = new ArrayList<T>();
        if (contacts == null) {
            return result;
        }
        if (TextUtils.isEmpty(keyword)) {
            result.addAll(contacts);
            return result;
        }
        String key = keyword.trim().toLowerCase(Locale.getDefault());
        for (T item : contacts) {
            if (matches(item, key, true)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * 按 keyword 过滤；matchNumber 为 false 时只比较名字
     */
    public List<InvitableContact> filterContacts(List<InvitableContact> contacts, String keyword, boolean matchNumber) {
        List<InvitableContact> result = new ArrayList<InvitableContact>();
        if (contacts == null) {
            return result;
        }
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.getDefault());
        for (InvitableContact contact : contacts) {
            if (key.length() == 0 || matches(contact, key, matchNumber)) {
                result.add(contact);
            }
        }
        return result;
    }

    private static boolean matches(Object item, String key, boolean matchNumber) {
        String name = null;
        List<String> numbers = new ArrayList<String>();
        if (item instanceof InvitableContact) {
            InvitableContact c = (InvitableContact) item;
            name = c.getName();
            numbers.add(c.getNumber());
        } else if (item instanceof Contact) {
            Contact c = (Contact) item;
            name = c.name;
            if (c.phones != null) {
                numbers.addAll(Arrays.asList(c.phones));
            }
        }
        if (name != null && name.toLowerCase(Locale.getDefault()).contains(key)) {
            return true;
        }
        if (matchNumber) {
            for (String number : numbers) {
                if (number != null && number.contains(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 记下已上传的联系人，之后与通讯录合并时使用
     */
    public void uploadContacts(Context context, List<Contact> contacts) {
        if (contacts == null) {
            return;
        }
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_UPLOADED, new Gson().toJson(contacts)).commit();
    }

    private List<Contact> loadUploaded(Context context) {
        String json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_UPLOADED, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<Contact>();
        }
        List<Contact> stored = new Gson().fromJson(json, new TypeToken<List<Contact>>() {
        }.getType());
        return stored == null ? new ArrayList<Contact>() : stored;
    }

    /**
     * 通讯录中的联系人，加上以前上传过而通讯录里已没有的联系人（按号码判断）
     */
    public List<Contact> mergeWithStore(Context context, List<Contact> contacts) {
        List<Contact> merged = new ArrayList<Contact>();
        Set<String> numbers = new LinkedHashSet<String>();
        if (contacts != null) {
            for (Contact contact : contacts) {
                merged.add(contact);
                if (contact.phones != null) {
                    numbers.addAll(Arrays.asList(contact.phones));
                }
            }
        }
        for (Contact stored : loadUploaded(context)) {
            boolean known = false;
            if (stored.phones != null) {
                for (String phone : stored.phones) {
                    if (numbers.contains(phone)) {
                        known = true;
                        break;
                    }
                }
            }
            if (!known) {
                merged.add(stored);
            }
        }
        return merged;
    }

    /**
     * 号码在通讯录中的显示名，没有时返回 null
     */
    public String lookupDisplayName(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        Cursor cursor = null;
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
            cursor = context.getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return null;
        } catch (SecurityException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 在通讯录中新建联系人
     */
    public boolean addContact(Context context, String name, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                .build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                .build());
        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
