/*
 * Handles Firebase Cloud Messaging callbacks: each incoming message is logged and then shown as a
 * local notification, and each new token is handed to UserRepository for upload. The channel is
 * created before every notification is posted, because Android 8 and later drop notifications
 * aimed at a channel that does not exist, and re-creating an existing channel is harmless.
 * onNewToken depends on UserRepository having already been initialised with the app, since the
 * no-argument getInstance throws otherwise.
 */
package com.fenlevia.ecotron.gk_energy.app.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.repository.UserRepository
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FirebaseMsgService : FirebaseMessagingService() {

    /**
     * Used for both the channel registration and the builder; the two ids must match for the
     * notification to appear on Android 8 and later.
     */
    val CHANNEL_ID = "ecotron_pushNotifications_fg"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d("FET_MSG_PN", "from : ${remoteMessage.from}")
        val data = remoteMessage.data
        Log.d("FET_MSG_PN", "data : $data")
        Log.d("FET_MSG_PN", "type : ${remoteMessage.messageType}")
        remoteMessage.notification?.let {
            Log.d("FET_MSG_PN", "notification body : ${it.body}")
        }

        // Uses the fixed id 801, so each new message replaces the previous notification instead of
        // adding another.
        createNotification(801,"title","description")
    }

    private fun createNotification(nId: Int, title: String, description: String) {
        createNotificationChannel()
        val mBuilder = NotificationCompat.Builder(this@FirebaseMsgService, CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(description)
            .setSmallIcon(R.drawable.fenlevia)
            .setAutoCancel(true)

        val notificationManager = NotificationManagerCompat.from(this)
        notificationManager.notify(nId, mBuilder.build())
    }

    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.channel_name)
            val description = getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, name, importance)
            channel.description = description
            // Register the channel with the system
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d("FET_TOKEN_FB", token)
        val userRepository = UserRepository.getInstance()
        // The device id is the constant "android-client", so every token from this service goes
        // into the same fmcTokenMap entry.
        userRepository.syncFcmTokenOnServer(token, "android-client")

    }


}
