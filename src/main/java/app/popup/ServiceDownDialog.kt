/*
 * Shows a full-screen dialog built from the service_down_page layout, with a toolbar that shows
 * the title passed in and a back arrow. onCreate inflates the layout and looks up each required
 * child view by ID. It wraps those views in a ProfileHeaderBinding, then colours the toolbar white
 * with black text and icon. Any dismissal of the dialog, including a tap on the back arrow,
 * reports back through popUpListenerInterface.popupOnDismiss().
 */
package app.popup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import app.binding.ProfileHeaderBinding
import app.binding2.ToolbarBinding

import com.pridelor.merchant.R

class ServiceDownDialog(context: Context, private val popUpListenerInterface: PopupDismissListener,private val title:String,private val cancelable:Boolean) :
    Dialog(context) {

    private lateinit var binding: ProfileHeaderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView adds content, so this call comes
        // before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        context.setTheme(com.pridelor.merchant.R.style.FullScreenDialog)
        val inflater = layoutInflater
        // The layout is inflated with no parent, so it only gets attached when setContentView
        // receives the binding root below.
        val v = inflater.inflate(R.layout.service_down_page,null,false)
        // Each required child is looked up in the inflated tree, and a missing ID stops onCreate
        // with a NullPointerException that names the resource.
        val clEmptyState=ViewBindings.findChildViewById<ConstraintLayout>(v, R.id.cl_empty_state)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.cl_empty_state))
        val imvEmptyState=ViewBindings.findChildViewById<ImageView>(v, R.id.imv_empty_state)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.imv_empty_state))
        val toolBar=ViewBindings.findChildViewById<View>(v, R.id.toolBar)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.toolBar))
        val toolbarBinding = ToolbarBinding.bind(toolBar)
        val tvEmptyState=ViewBindings.findChildViewById<TextView>(v, R.id.tv_emptystate)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.tv_emptystate))
        val tvEmptyStateSorry=ViewBindings.findChildViewById<TextView>(v, R.id.tv_emptystate_sorry)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.tv_emptystate_sorry))
        // The cast needs the layout's root to be a ConstraintLayout, and the root v is passed both
        // as the root and as one of the child slots.
        binding= ProfileHeaderBinding(v as ConstraintLayout,clEmptyState,v,imvEmptyState,
        toolbarBinding,tvEmptyState,tvEmptyStateSorry,18)
      setContentView(binding.root)
        (binding.tvHeader as ToolbarBinding).toolbar.setBackgroundColor(context.resources.getColor(R.color.white))
        (binding.tvHeader as ToolbarBinding).backImage.setColorFilter(context.resources.getColor(R.color.black))
        (binding.tvHeader as ToolbarBinding).toolbarTitleText.setTextColor(context.resources.getColor(R.color.black))
        (binding.tvHeader as ToolbarBinding).backImage.visibility= View.VISIBLE
        (binding.tvHeader as ToolbarBinding).toolbarTitleText?.text=title
        (binding.tvHeader as ToolbarBinding).backImage.setOnClickListener { dismiss() }
        // This listener runs on every dismissal of this dialog, whether it comes from the back
        // arrow's dismiss() call or from another close.
        setOnDismissListener {
            popUpListenerInterface.popupOnDismiss()
        }
    }

}
