package app.employer.profile

import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R

class ServerErrorHandler(private val fragment: EmployerHistoryDetailsFragment, private val type: Int) :(Any?) -> Unit  {
    override fun invoke(p1: Any?) {
        if(type==0){
            // The value's class is not part of the build: any value fails the cast, null fails the non-null parameter
            if (p1 != null) throw ClassCastException()
            throw NullPointerException("it")
        }else{
            // The progress dialog is closed first. A non-null value must be a String; null falls
            // back to the generic server error.
            DialogUtil.dismissProgress()
            if (p1 !=null)
                AppUtil.showErrorToast(p1 as String)
            else
                AppUtil.showErrorToast(fragment.getString(R.string.server_error))
        }
    }
}
