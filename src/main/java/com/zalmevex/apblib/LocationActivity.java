/*
 * Base activity that wires each screen into shared services. On create it registers with
 * MainThreadHolder, stores the device id, and observes network security and session logout through
 * ActivityChangeObserver; each user interaction restarts the shared inactivity timer. Location is
 * opt-in: initLocation or fetchLocation builds a LocationProvider, permission and settings results
 * come back through onRequestPermissionsResult and onActivityResult, and a fetched fix is kept and
 * saved until disposeLocation clears it. Resumes and clicks are logged as events named from the
 * subclass's journey and screen names.
 */
package com.zalmevex.apblib;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import inactivity.InactivityTimer;
import inactivity.SuccessListener;
import app.location2.LocationFetchedListener;
import app.location2.LocationPermissionListener;
import app.location2.LocationProvider;
import analytics.AnalyticsLogger;
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName;
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.BackgroundTask;
import com.pridelor.merchant.utils.InternetConnectivityLiveData;
import com.zalmevex.apblib.util.ApbLogger;
import com.zalmevex.apblib.util.MainThreadHolder;
import com.zalmevex.apblib.view.CorrespondenceAddrView;
import com.pridelor.merchant.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.File;

public abstract class LocationActivity extends AppCompatActivity implements SuccessListener,
	LocationFetchedListener, LocationPermissionListener {

	public LocationProvider mLocProvider;
	Location mLocation;
	/**
	 * Set by initLocation and cleared by disposeLocation; onLocationFetched ignores fixes while
	 * false.
	 */
	Boolean mLocationInitiated = false;
	PermissionResultListener mPermissionResultListener;
	ActivityResultListener mActivityResultListener;

	@Override
	public void onResume() {
		super.onResume();
		// Same naming as eventClick with _Screen as the last part, for example V_RET_Home_Screen;
		// nothing is logged when both names are null.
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the detach in onDestroy.
		MainThreadHolder.mainThreadConsumer.attach(this);
		AppUtils2.putString("imei", AppUtil.getDeviceId(this));
		// Both observers are bound to this activity's lifecycle, so LiveData stops delivering once
		// it is destroyed.
		new InternetConnectivityLiveData(this)
			.observe(this, new ActivityChangeObserver(this, 0));

		app.retailer.util.AppUtils2.errorEvent.observe(this, new ActivityChangeObserver(this, 1));
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		// Every touch or key press cancels and restarts the countdown from its full length.
		startTimer();
	}

	public void setActivityResultListener(ActivityResultListener activityResultListener) {
		mActivityResultListener = activityResultListener;
	}

	public void setRequestPermissionListener(PermissionResultListener permissionResultListener) {
		mPermissionResultListener = permissionResultListener;
	}

	public void setListner(SuccessListener listener) {
		InactivityTimer.getInstance();
		InactivityTimer.listener = listener;
	}

	public void startTimer() {
		CountDownTimer timer = InactivityTimer.getInstance();
		timer.cancel();
		timer.start();
	}

	@Override
	public void onSuccess() {

	}

	/**
	 * location true sets autoFetch, which onRequestPermissionsResult checks to fetch right after
	 * the permission is granted; the request is configured before connect is called.
	 */
	public void initLocation(boolean location) {
		mLocationInitiated = true;
		mLocProvider = new LocationProvider(this, this, this);
		if (location) {
			mLocProvider.autoFetch = true;

		}
		// A single high-accuracy fix
		mLocProvider.locationRequest = new LocationRequest();
		mLocProvider.locationRequest.setInterval(2000L);
		mLocProvider.locationRequest.setFastestInterval(1000L);
		mLocProvider.locationRequest.setNumUpdates(1);
		mLocProvider.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		mLocProvider.connect();
	}

	@Override
	public void onLocationNotPermitted() {
		// Answers a missing permission, and a disabled location setting below, by calling
		// requestLocation again.
		mLocProvider.requestLocation();
	}

	@Override
	public void onLocationNotEnabled() {
		mLocProvider.requestLocation();
	}

	@Override
	public void onLocationFetched(Location location) {
		// Fixes arriving after disposeLocation are dropped; a null fix clears mLocation but leaves
		// the saved coordinates as they were.
		if (mLocationInitiated) {
			mLocation = location;
			if (location != null) {
				AppUtils2.saveLocation(getLatitudeString(), getLongitudeString());
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Runs only after initLocation; code 20 is the permission request. An empty grantResults,
		// as when the request is interrupted, counts as a denial: the provider is marked denied,
		// its permission listener is told, and the first permission name is stored as true.
		if (mLocProvider != null) {
			// Result of the location permission request
			if (requestCode == 20) {
				if (grantResults != null && grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (mLocProvider.autoFetch) {
						mLocProvider.requestLocation();
					}
				} else {
					mLocProvider.permissionDenied = true;
					mLocProvider.permissionListener.onLocationNotPermitted();
					if (permissions != null && permissions.length > 0) {
						AppUtils2.putBoolean(permissions[0], true);
					}
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mActivityResultListener != null) {
			// Any registered listener must be a CorrespondenceAddrView, or this cast throws
			// ClassCastException for every result code.
			CorrespondenceAddrView view = (CorrespondenceAddrView) mActivityResultListener;
			// Result of the image capture started by the correspondence address view
			if (requestCode == 104) {
				if (resultCode == RESULT_OK) {
					view.imageCaptured = true;
					view.cameraMessage.setText(view.activity.getString(R.string.apb_image_uploaded));
					view.cameraMessage.setTextColor(view.getResources().getColor(R.color.tranx_green));
					File file = new File(view.photoUri.getPath());
					// A missing file asks the user to scan again. Otherwise the compressed copy's
					// path is stored, and a preview decoded with AppUtils2.decodeBitmap(200, path)
					// is shown.
					if (!file.exists()) {
						Toast.makeText(view.getContext(), view.activity.getString(R.string.apb_image_rescan),
								Toast.LENGTH_SHORT).show();
					} else {
						// The image is compressed at quality 90 and named prefix_image_type. For
						// example, prefix "P" and type 2 give "P_image_2". A cameraIndex outside 1
						// to 3 fills no slot.
						String path = AppUtils2.compressImage(file, 90,
								view.aadhaarBlock.fatherName + "_image_" + view.cameraIndex).getPath();
						if (view.cameraIndex == 1) {
							view.photoPath1 = path;
							view.camera1Button.setImageBitmap(AppUtils2.decodeBitmap(200, path));
						} else if (view.cameraIndex == 2) {
							view.photoPath2 = path;
							view.camera2Button.setImageBitmap(AppUtils2.decodeBitmap(200, path));
						} else if (view.cameraIndex == 3) {
							view.photoPath3 = path;
							view.camera3Button.setImageBitmap(AppUtils2.decodeBitmap(200, path));
						}
					}
				} else {
					Toast.makeText(view.activity, view.activity.getString(R.string.apb_image_capture_failed),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		// On success location is requested again; otherwise the provider's permission listener is
		// told that location stays off.
		if (mLocProvider != null) {
			// Result of the request to turn on location
			if (requestCode == 16) {
				if (resultCode == RESULT_OK) {
					mLocProvider.requestLocation();
				} else {
					mLocProvider.permissionListener.onLocationNotEnabled();
				}
			}
		}
	}

	public Location getLocation() {
		return mLocation;
	}

	public Double getLatitude() {
		return mLocation == null ? null : mLocation.getLatitude();
	}

	public Double getLongitude() {
		return mLocation == null ? null : mLocation.getLongitude();
	}

	public String getLatitudeString() {
		// String form via concatenation, such as 12.97; null when there is no fix.
		return getLatitude() == null ? null : "" + getLatitude();
	}

	public String getLongitudeString() {
		return getLongitude() == null ? null : "" + getLongitude();
	}

	@Override
	public void onDestroy() {
		// Detaches before super.onDestroy and runs BackgroundTask(0) on a new thread, so onDestroy
		// does not wait for it.
		MainThreadHolder.mainThreadConsumer.detach(this);
		// Reads AppUtil's static field before the background task is started
		String tag = AppUtil.TAG;
		new Thread(new BackgroundTask(0)).start();
		super.onDestroy();
	}

	public void disposeLocation() {
		// Clearing the flag first means late fixes are ignored. Updates are removed only on a
		// connected client, and nulling the provider makes the next fetchLocation call
		// initLocation again.
		mLocationInitiated = false;
		mLocation = null;
		if (mLocProvider != null) {
			GoogleApiClient apiClient = mLocProvider.apiClient;
			if (apiClient != null && apiClient.isConnected()) {
				LocationServices.FusedLocationApi.removeLocationUpdates(mLocProvider.apiClient, mLocProvider);
			}
		}
		mLocProvider = null;
	}

	/**
	 * Builds C_RET, then _journey and _screen for each non-null name, then _ and the click name; a
	 * screen Home with name Save gives C_RET_Home_Save. Nothing is logged when name is null or
	 * both names are null.
	 */
	public void eventClick(String name) {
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

	public abstract FirebaseJourneyName getEventJourneyName();
	public abstract FirebaseScreenName getEventScreenName();

	/**
	 * Reuses an existing provider, or builds one with autoFetch on.
	 */
	public void fetchLocation() {
		if (mLocProvider != null) {
			mLocProvider.requestLocation();
		} else {
			initLocation(true);
		}

	}
}
