/*
 * Component factory that hands out executor-backed components chosen by an integer type fixed at
 * construction. create sends type 4 to the analytics connector registrar and every other type to
 * createExecutor, which looks up a qualified Executor in the container and wraps it in an
 * ExecutorHolder. The companion keeps eight shared instances, one per type used.
 */
package app.firebase.executors

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import components.ComponentContext
import components.ComponentFactory
import components.QualifiedType
import concurrent.Background
import concurrent.Blocking
import concurrent.Lightweight
import concurrent.UiThread
import dispatchers.ExecutorHolder
import runtime.ComponentContainer
import java.util.concurrent.Executor

class ExecutorComponentFactory(@JvmField val type: Int) : ComponentFactory {

  /**
   * Every branch except 4 casts the context to ComponentContainer, so passing another
   * ComponentContext implementation throws ClassCastException.
   */
  override fun create(componentContext: ComponentContext): Any {
    return when (type) {
      0 ->
        createExecutor(componentContext as ComponentContainer)
      1 ->
        createExecutor(componentContext as ComponentContainer)
      2 ->
        createExecutor(componentContext as ComponentContainer)
      3 ->
        createExecutor(componentContext as ComponentContainer)
      4 ->
        AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(componentContext)
      5 ->
        createExecutor(componentContext as ComponentContainer)
      6 ->
        createExecutor(componentContext as ComponentContainer)
      7 ->
        createExecutor(componentContext as ComponentContainer)
      else ->
        createExecutor(componentContext as ComponentContainer)
    }
  }

  /**
   * Types pair up by qualifier: 0 and 5 give Background, 1 and 6 Lightweight, 2 and 7 Blocking, 3
   * and any other value UiThread. For example eighthFactory (type 8) falls to the else branch and
   * gets the UiThread executor.
   */
  fun createExecutor(container: ComponentContainer): ExecutorHolder {
    return when (type) {
      7 -> ExecutorHolder(container.get(QualifiedType(Blocking::class.java,
          Executor::class.java)) as Executor)
      6 -> ExecutorHolder(container.get(QualifiedType(Lightweight::class.java,
          Executor::class.java)) as Executor)
      5 -> ExecutorHolder(container.get(QualifiedType(Background::class.java,
          Executor::class.java)) as Executor)
      3 -> ExecutorHolder(container.get(QualifiedType(UiThread::class.java,
          Executor::class.java)) as Executor)
      2 -> ExecutorHolder(container.get(QualifiedType(Blocking::class.java,
          Executor::class.java)) as Executor)
      1 -> ExecutorHolder(container.get(QualifiedType(Lightweight::class.java,
          Executor::class.java)) as Executor)
      0 -> ExecutorHolder(container.get(QualifiedType(Background::class.java,
          Executor::class.java)) as Executor)
      else -> ExecutorHolder(container.get(QualifiedType(UiThread::class.java,
          Executor::class.java)) as Executor)
    }
  }

  /**
   * No shared instance uses type 4, so the analytics branch in create is reached only through a
   * separately built factory.
   */
  companion object {
    @JvmField
    val firstFactory = ExecutorComponentFactory(0)

    @JvmField
    val secondFactory = ExecutorComponentFactory(1)

    @JvmField
    val thirdFactory = ExecutorComponentFactory(2)

    @JvmField
    val fourthFactory = ExecutorComponentFactory(3)

    @JvmField
    val fifthFactory = ExecutorComponentFactory(5)

    @JvmField
    val sixthFactory = ExecutorComponentFactory(6)

    @JvmField
    val seventhFactory = ExecutorComponentFactory(7)

    @JvmField
    val eighthFactory = ExecutorComponentFactory(8)
  }
}
