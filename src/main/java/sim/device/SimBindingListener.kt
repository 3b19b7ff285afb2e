package sim.device

/**
 * Implemented by the web screens whose JavaScript bridge asks, before a transaction, whether the
 * SIM binding has to be done first.
 */
interface SimBindingListener {
    fun checkIsSimBindingRequire(): Boolean
}
