/*
 * Holds a single shared DeviceLoginManager, created lazily the first time instance is read.
 */
package w4

class DeviceLoginManager() : BaseLoginManager() {
    companion object {
        private val instanceLazy = lazy { DeviceLoginManager() }

        val instance by instanceLazy
    }
}
