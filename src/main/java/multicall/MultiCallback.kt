package multicall

/** An event on the bus that carries one answer; [kind] tells which request it answers. */
class MultiCallback(val response: Any?, val kind: Int)
