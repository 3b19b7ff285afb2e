/*
 * Handles the insecure-network warning buttons by kind. Kind 0 closes the dialog and ends the
 * whole app process; any other kind dismisses it and stores the acceptance under
 * isAgreeWithPublicNetwork.
 */
package com.zalmevex.apblib;

import android.content.DialogInterface;

import com.zalmevex.apblib.util.AppUtils2;

public final class DialogClickListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final LocationActivity activity;

	public DialogClickListener( LocationActivity activity,
		int kind ){

		this.kind = kind;

		this.activity = activity;
	}

	@Override
	public final void onClick( DialogInterface dialog, int id ){
		switch( kind ){
			case 0:
				dialog.cancel( );
				dialog.dismiss( );
				activity.finishAffinity( );
				System.exit( 0 );
				break;
			default:
				dialog.dismiss( );
				AppUtils2.putBoolean( "isAgreeWithPublicNetwork" , true );
		}
	}
}
