/*
 * Base dialog fragment that logs analytics events named from the subclass's journey and screen
 * names. Each resume logs a view event and eventClick logs a click event. Both are skipped when
 * both names are null, and a null name is left out of the event along with its underscore.
 */
package com.zalmevex.apblib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import analytics.AnalyticsLogger;
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName;
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName;
import com.zalmevex.apblib.util.ApbLogger;

public abstract class AddBeneficiaryFragment extends DialogFragment {

	@Override
	public void onCreate( Bundle savedInstanceState ){

		super.onCreate( savedInstanceState );
	}

	@Override
	@SuppressWarnings( "RedundantOverride" )
	public View onCreateView( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState ){
		return super.onCreateView( inflater , container , savedInstanceState );
	}

	@Override
	public void onViewCreated( View view , Bundle savedInstanceState ){
		super.onViewCreated( view , savedInstanceState );
	}

	public abstract FirebaseJourneyName getEventJourneyName( );
	public abstract FirebaseScreenName getEventScreenName( );

	/**
	 * Builds C_RET, then _journey and _screen for whichever is non-null, then _ and the click
	 * name. For example, a screen whose string form is Home, with no journey and name Save, gives
	 * C_RET_Home_Save. A null name logs nothing.
	 */
	public final void eventClick(String name) {
		if( getEventJourneyName() != null || getEventScreenName() != null ) {
			if (name != null) {
				StringBuilder builder = new StringBuilder("C_RET");
				builder.append(getEventJourneyName() != null ? "_" + getEventJourneyName() : "");
				builder.append(getEventScreenName() != null ? "_" + getEventScreenName() : "");
				builder.append("_");
				builder.append(name);
				name = builder.toString();
				ApbLogger.debug("ClkEvent", "name" + name);
				AnalyticsLogger.logEvent(name);
			}
		}
	}

	@SuppressWarnings( "RedundantMethodOverride" )
	@Override
	public void onDestroyView( ){
		super.onDestroyView( );
	}

	@Override
	public void onResume( ){
		super.onResume( );
		// Produces V_RET plus the same name parts and _Screen, such as V_RET_Home_Screen.
		if( getEventJourneyName() != null || getEventScreenName() != null ){
			StringBuilder builder = new StringBuilder("V_RET");
			builder.append(getEventJourneyName() != null ? "_" + getEventJourneyName() : "");
			builder.append(getEventScreenName() != null ? "_" + getEventScreenName() : "");
			builder.append("_Screen");
			String name = builder.toString();
			AnalyticsLogger.logEvent(name);
			ApbLogger.debug("viewEvent", "name = " + name);
		}
	}
}
