/*
 * A MetaResponse built with its no-argument constructor that adds no members.
 */
package com.zalmevex.apblib.debitcard.task

import com.zalmevex.apblib.response.meta.MetaResponse

class IssuenceResponce : MetaResponse() {


}
