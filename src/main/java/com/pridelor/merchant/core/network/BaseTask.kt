/*
 * Callable base that keeps one task listener behind a synchronized getter, setter and remover, so
 * threads see a consistent reference; taskId is the object's hash code, and executeTask is left to
 * subclasses.
 */
package com.pridelor.merchant.core.network

import com.pridelor.merchant.core.network.interface_.ITaskListener
import java.util.concurrent.Callable

abstract class BaseTask<T> : Callable<Void?>{


    private var taskListener: ITaskListener<T>? = null

    @Synchronized
    fun getTaskListener(): ITaskListener<T>? {
        return taskListener
    }

    @Synchronized
    fun setTaskListener(listener: ITaskListener<T>) {
        this.taskListener = listener
    }

    fun taskId(): Int {
        return this.hashCode()
    }

    @Synchronized
    fun removeTaskListener() {
        this.taskListener = null
    }


   abstract fun executeTask()
}
