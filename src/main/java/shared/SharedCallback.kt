package shared

/** An event on the bus that carries one answer; [kind] tells which request it answers. */
class SharedCallback(val response: Any?, val kind: Int) {
    constructor(response: Any?) : this(response, 0)
}
