// Stand-in for Firebase Cloud Messaging's component registrar (com.google.firebase:firebase-messaging): a, the factory MultiCallback calls, gives the messaging instance.
package com.google.firebase.messaging

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.Qualified

object FirebaseMessagingRegistrar {
    fun a(transportFactory: Qualified<*>, container: ComponentContainer): FirebaseMessaging = FirebaseMessaging.getInstance()
}
