package app.event

import com.zalmevex.apblib.dbt.response.DBTStatusResponse

/** Posted on the event bus when the customer's DBT status check (link or delink) returns. */
class DbtStatusCheckedEvent(@JvmField val metaResponse: DBTStatusResponse?)
