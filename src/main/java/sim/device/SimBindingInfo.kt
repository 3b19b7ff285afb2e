/*
 * Holds a slot id, SIM id and IMEI, plus a subscriber id that defaults to empty.
 */
package sim.device

data class SimBindingInfo (

    var slotId: String,
    var simId: String,
    var imei: String,
    val subscriberId: String = ""

) {
    /**
     * Lets callers omit subscriberId, which then stays empty.
     */
    constructor(id: String, simId: String, imei: String) : this(id, simId, imei, "") {
        this.slotId = id
        this.simId = simId
        this.imei = imei
    }

    // Printed under the name "SimInfo".
    override fun toString(): String =
        "SimInfo(slotId=$slotId, simId=$simId, imei=$imei, subscriberId=$subscriberId)"
}
