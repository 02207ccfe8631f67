/*
 * Background job that checks whether any of the given phone numbers already exists in the device
 * contacts and then reports to the fragment's handler. For each number it scans the contact id and
 * number of every phone row, comparing with PhoneNumberUtils; the first hit is written to
 * fragment.localContactId and fragment.displayText. A message is always sent: code 0 after a
 * normal scan, whether or not there is a hit, and code 1 if anything throws.
 */
package com.melvenix.android.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneNumberUtils;

import com.melvenix.android.util.StringUtils;

class PhoneContactMatchTask implements Runnable {

    final ContactInformationFragment fragment;
    final String[] phoneNumbers;
    final Context context;

    PhoneContactMatchTask(ContactInformationFragment fragment, String[] phoneNumbers, Context context) {
        this.fragment = fragment;
        this.phoneNumbers = phoneNumbers;
        this.context = context;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        try {
            for (String phoneNumber : phoneNumbers) {
                Cursor phoneCursor = context.getContentResolver().query(
                        Phone.CONTENT_URI, new String[]{
                                Phone.CONTACT_ID, Phone.NUMBER},
                        null, null, null);
                if (phoneCursor != null && phoneCursor.moveToFirst()) {
                    while (!phoneCursor.isAfterLast()) {
                        // PhoneNumberUtils.compare is a loose match, so separators such as spaces
                        // or dashes do not prevent a match.
                        if (PhoneNumberUtils.compare(phoneNumber, phoneCursor.getString(1))) {
                            fragment.localContactId = phoneCursor.getString(0);
                            fragment.displayText = phoneNumber;
                            // This break leaves only the cursor loop; the check below stops the
                            // loop over numbers.
                            break;
                        }
                        phoneCursor.moveToNext();
                    }
                }
                if (phoneCursor != null) {
                    phoneCursor.close();
                }
                // A localContactId that was already set before run also ends the search after the
                // first number.
                if (StringUtils.isNotEmpty(fragment.localContactId)) {
                    break;
                }
            }
            message.what = 0;
        } catch (Exception e) {
            message.what = 1;
        } finally {
            fragment.mHandler.sendMessage(message);
        }
    }
}
