/*
 * Runs as a started, unbound service that puts itself in the foreground with an ongoing
 * low-importance notification, taking its title and text from the start intent's extras. Every
 * start command rebuilds the notification and posts it under the same id, so a later start
 * replaces the earlier notification.
 */
package app.live

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat

/** The foreground service a live session runs under, so capture goes on with the screen off. */
class LiveForegroundService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists is allowed, so doing it on each start is
        // harmless.
        manager.createNotificationChannel(NotificationChannel(CHANNEL, "实时同传", NotificationManager.IMPORTANCE_LOW))
        val notification = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(android.R.drawable.ic_btn_speak_now)
            .setContentTitle(intent?.getStringExtra(EXTRA_TITLE))
            .setContentText(intent?.getStringExtra(EXTRA_TEXT))
            .setOngoing(true)
            .build()
        // The microphone service type exists from API 30; earlier versions pass 0.
        val type = if (Build.VERSION.SDK_INT >= 30) ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE else 0
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, type)
        // After the system kills the service, it is not recreated.
        return START_NOT_STICKY
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_TEXT = "text"
        private const val CHANNEL = "live"
        private const val NOTIFICATION_ID = 1
    }
}
