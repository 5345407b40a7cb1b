/*
 * Lets coroutine-based background workers run in the foreground while showing an ongoing
 * notification of low importance. createForegroundInfo wraps the notification built by
 * createNotification with the given id. On Android O and later, createNotification first registers
 * the channel through createNotificationChannel and then points the notification at it.
 */
package com.fenlevia.ecotron.gk_energy.app.worker

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.fenlevia.ecotron.gk_energy.app.R

abstract class BaseWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {


    fun createForegroundInfo(id: Int): ForegroundInfo {
        return ForegroundInfo(id, createNotification())
    }

    fun createNotification(): Notification {
        // This PendingIntent can be used to cancel the worker
        val intent = WorkManager.getInstance(applicationContext)
            .createCancelPendingIntent(getId())


        // The builder gets the same literal id that createNotificationChannel registers, and on O
        // and later setChannelId sets it again from the channel that was created.
        val notification = NotificationCompat.Builder(applicationContext, "channelId")
            .setContentTitle("Saving data offline")
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setOngoing(true)
            .apply {
                // NotificationChannel exists only from API 26, so older versions skip channel
                // creation, and the system ignores the builder's channel id there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    setChannelId(createNotificationChannel().id)
            }.build()
        return notification
    }


    fun createNotificationChannel(): NotificationChannel {
        val name = "ChannelName"
        val importance = NotificationManager.IMPORTANCE_LOW
        // createNotificationChannel is called only under the version check in createNotification.
        // Registering an id that already exists does not create a second channel, so building a
        // notification again reuses the first one.
        val channel = NotificationChannel("channelId", name, importance)

        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)

        return channel
    }

}
