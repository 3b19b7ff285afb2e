/*
 * Maps an integer index to an object when the instance is invoked as a no-argument function. Some
 * indexes build new dialogs, dispatcher providers, a data source or a factory. Others return
 * shared instances, a compiled pattern, or a value chosen by selectDispatcher. Indexes 22, 23 and
 * 26 to 28, and any index without a case, return Unit.
 */
package app.debitcard.ui

import androidx.lifecycle.MutableLiveData
import app.volley.adapter.DataSource2
import app.dialog2.MessageDialog
import app.factory.DefaultFactory
import com.garnerex.aeps.feature.elralio.acpl.others.ACPLHelper
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.db.DbManager
import com.garnerex.aeps.feature.elralio.dispatcher.RealCoroutineDispatcherProvider
import com.garnerex.aeps.feature.elralio.others.dialog.ProgressDialog
import u60.e0_2
import u60.y0_2
import java.util.regex.Pattern

class IndexedFactory(val index: Int) : Function0<Any?> {


    fun createDispatcherProvider(): RealCoroutineDispatcherProvider {
        return RealCoroutineDispatcherProvider()
    }

    fun createProgressDialog(): ProgressDialog {
        return ProgressDialog()
    }

    /**
     * Maps 5 and 17 to y0_2.a, 6 and 18 to y0_2.c, and every other index, including 8 and 20, to
     * y0_2.b.
     */
    fun selectDispatcher(): e0_2 {
        return when (index) {
            5 -> y0_2.a
            6 -> y0_2.c
            8 -> y0_2.b
            17 -> y0_2.a
            18 -> y0_2.c
            else -> y0_2.b
        }
    }


    /**
     * Indexes 0 to 3, 10 to 14, 21 and 25 build a new object on every call; for example, index 25
     * compiles a fresh pattern each time, one that matches a single hyphen, slash or space.
     */
    override fun invoke(): Any {
        return when (index) {
            0 -> createProgressDialog()
            10 -> createDispatcherProvider()
            5 -> selectDispatcher()
            4 -> ACPLHelper.getInstance()
            17 -> selectDispatcher()
            12 -> createDispatcherProvider()
            3 -> DefaultFactory()
            11 -> createProgressDialog()
            13 -> createProgressDialog()
            14 -> createDispatcherProvider()
            15 -> MAtmTxnDataSingelton.instance
            8 -> selectDispatcher()
            2 -> DataSource2()
            20 -> selectDispatcher()
            21 -> MutableLiveData<Any>()
            18 -> selectDispatcher()
            22 -> {}
            19 -> z60.o.a
            6 -> selectDispatcher()
            26 -> {}
            16 -> MAtmTxnDataSingelton.instance
            7 -> z60.o.a
            1 -> MessageDialog()
            9 -> DbManager.getElraLioDb()
            23 -> {}
            25 -> Pattern.compile("[-/ ]")
            27 -> {}
            28 -> {}
            else -> {}
        }
    }

}
