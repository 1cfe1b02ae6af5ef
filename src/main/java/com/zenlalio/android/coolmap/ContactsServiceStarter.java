/*
 * Runs on a new thread started by MainHandler for message 99. It loads contact addresses through
 * the activity, then starts the contacts service if an intent for it has been set.
 */
package com.zenlalio.android.coolmap;

import android.util.Log;

class ContactsServiceStarter implements Runnable {
    final MainHandler handler;

    ContactsServiceStarter(MainHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Log.d("CP_Coolmap", "CONTACTS_SERVICE_START: Contact Service start");
        handler.activity.loadContactAddresses();
        // When contactsIntent is null, the address load still happens and only the service start
        // is skipped.
        if (handler.activity.contactsIntent != null) {
            handler.activity.startService(handler.activity.contactsIntent);
        }
    }
}
