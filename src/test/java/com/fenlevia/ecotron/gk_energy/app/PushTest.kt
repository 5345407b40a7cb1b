/*
 * Feeds FirebaseMsgService a message and then a token, the way Firebase delivers them, and checks
 * both effects. The message must produce one notification on the service's channel. The token must
 * be stored in the Firestore users collection under the installer's document. Home is launched as
 * the installer first, so a user is signed in before either call.
 */
package com.fenlevia.ecotron.gk_energy.app

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.fenlevia.ecotron.gk_energy.app.service.FirebaseMsgService
import com.fenlevia.ecotron.gk_energy.app.ui.activity.HomeActivity
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 17: a push message shows a notification, and a new token reaches the user's document. */
class PushTest : AppTest() {

    @Test
    fun showsANotificationAndSyncsANewToken() {
        next(launch(INSTALLER), HomeActivity::class.java)
        // Firebase delivers the message and, later, a new token to the app's service.
        val service = Robolectric.buildService(FirebaseMsgService::class.java).create().get()
        // The message carries only a sender field and no notification payload.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("from", "100000000000") }))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(1, shadowOf(manager).allNotifications.size)
        // The channel with the service's CHANNEL_ID must exist with this display name.
        assertEquals("Ecotron notifications", manager.getNotificationChannel(service.CHANNEL_ID).name)

        service.onNewToken("token-2")
        var tokens: Any? = null
        // The Firestore read is asynchronous, so its result is captured in tokens and waited on
        // below.
        FirebaseFirestore.getInstance().collection("users").get().addOnSuccessListener { snapshot ->
            tokens = snapshot.documents.first { it.id == INSTALLER }.data!!["fmcTokenMap"]
        }
        waitUntil(what = "the token") { tokens != null }
        // The map must hold just the new token, under this one key.
        assertEquals(mapOf("android-client" to "token-2"), tokens)
    }
}
