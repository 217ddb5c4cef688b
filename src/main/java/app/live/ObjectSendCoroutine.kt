/*
 * Sends any payload through the controller's channel; failures are logged with the payload's class
 * name, not rethrown.
 */
package app.live

import app.model.SessionStart

internal suspend fun LiveController.sendObject(payload: Any) {
    try {
        channel.sendMessage(payload)
    } catch (e: Throwable) {
        logger.warn("LiveController", "发送 ${payload::class.simpleName} 失败", e)
    }
}
