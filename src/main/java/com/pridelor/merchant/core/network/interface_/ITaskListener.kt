/*
 * Callback handing back a result of type T tagged with an integer task id.
 */
package com.pridelor.merchant.core.network.interface_

interface ITaskListener<T> {
    fun taskResponseReceived(obj: T, taskId: Int);
}
