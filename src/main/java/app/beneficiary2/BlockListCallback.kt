package app.beneficiary2

class BlockListCallback(val host: SendMoneyDetailFragment): (Any?) -> Unit  {
    override fun invoke(value: Any?) {
        // A null value fails this cast. An empty list returns without touching host.
        val list = value as List<*>
        for (item in list) {
            // No item can be of the expected type, so the first one always ends in an exception
            if (item != null) throw ClassCastException()
            val block = host.sendMoneyBlock
            block!!.details.getData()!!
            throw NullPointerException()
        }
    }

}
