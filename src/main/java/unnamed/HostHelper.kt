package unnamed

object HostHelper {
    /** Releases the host's helper; a destroyed host also loses its pending handler work. */
    fun detach(host: HostContract) {
        host.helper()?.release()
        if (host.isHostDestroyed()) host.uiHandler().removeCallbacksAndMessages(null)
    }
}
