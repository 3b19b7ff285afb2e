/*
 * Reacts to two LiveData streams from LocationActivity, with kind picking the handler. Kind 0 gets
 * a NetworkSecurity value and, on an insecure network the user has not yet accepted, shows a
 * non-cancelable warning whose Ok and Cancel buttons are DialogClickListener kinds 1 and 0. Any
 * other kind gets a LogoutStatus and finishes the activity once the session is out.
 */
package com.zalmevex.apblib;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.response5.LogoutStatus;
import com.zalmevex.apblib.util.AppUtils2;
import com.pridelor.merchant.utils.InternetConnectivityLiveData.NetworkSecurity;
import com.pridelor.merchant.R;

public final class ActivityChangeObserver implements Observer {
	public final int kind;
	public final LocationActivity activity;

	public ActivityChangeObserver( LocationActivity activity,
		int kind ){

		this.kind = kind;

		this.activity = activity;
	}

	@Override
	public final void onChanged( Object o ){
		switch( kind ){
			case 0:
				NetworkSecurity networkSecurity =
					(NetworkSecurity) o;
				boolean isAgreeWithPublicNetwork =
					AppUtils2.getBoolean( "isAgreeWithPublicNetwork" , false );
				// The stored flag is set by the Ok button, so once an insecure network is
				// accepted, no further warning is raised.
				if( !networkSecurity.isSecure() && !isAgreeWithPublicNetwork
					&& !activity.isFinishing( ) ){
					AlertDialog.Builder builder = new AlertDialog.Builder( activity );
					builder.setMessage( activity.getString( R.string.msg_unsecure_network ) )
						.setCancelable( false )
						.setPositiveButton( "Ok", new DialogClickListener( activity, 1 ) )
						.setNegativeButton( "Cancel", new DialogClickListener( activity, 0 ) );
					Dialog alerttDialog = builder.create( );
					if( !activity.isFinishing( ) && !alerttDialog.isShowing( ) )
						alerttDialog.show( );
				}
				break;
			default:
				LogoutStatus logoutStatus = (LogoutStatus) o;
				if( logoutStatus.isSessionOut() ) {
					activity.finish();
				}
		}
	}
}
