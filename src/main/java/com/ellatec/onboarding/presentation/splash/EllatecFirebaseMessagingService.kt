/*
 * Receives Firebase Cloud Messaging callbacks; a refreshed registration token reaching onNewToken
 * is dropped.
 */
package com.ellatec.onboarding.presentation.splash

import com.google.firebase.messaging.FirebaseMessagingService

class EllatecFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        // Token refreshes are not handled.
    }
}
