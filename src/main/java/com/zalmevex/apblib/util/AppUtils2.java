package com.zalmevex.apblib.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import android.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The retailer library's store: the default shared preferences (token, location, flags and cached
 * values) and the small helpers the retailer screens share. RetailerModuleInitializer sets
 * {@link #preferences}, {@link #editor}, {@link #context} and the session key on each start.
 */
public final class AppUtils2 {

    public static final String PDF_MIME_TYPE = AppUtil.PDF_MIME_TYPE;

    public static Context context;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    public static SecretKey secretKey;
    public static byte[] iv;
    public static String cameraImagePath;
    public static Object deviceInfo;
    public static final String specialChars = "!@#$%^&*()_+-=[]{};':\"\\|,.<>/?`~ ";
    public static final MutableLiveData<Object> errorEvent = new MutableLiveData<>();
    public static final MutableLiveData<Object> errorLiveData = new MutableLiveData<>();

    private static final String KEY_TOKEN = "token";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LOCATION_TIME = "locationTime";
    private static final String KEY_BANK_LIST = "cachedBankList";
    private static final Pattern AADHAAR = Pattern.compile("^[2-9][0-9]{11}$");
    private static final Pattern IFSC = Pattern.compile("^[A-Za-z]{4}0[A-Za-z0-9]{6}$");

    private AppUtils2() {
    }

    // ---------------------------------------------------------------- preferences

    public static SharedPreferences getPreferences() {
        if (preferences == null && context != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return preferences;
    }

    public static SharedPreferences.Editor getEditor() {
        if (editor == null && getPreferences() != null) {
            editor = getPreferences().edit();
        }
        return editor;
    }

    public static String getPreference(String key, String defValue) {
        SharedPreferences prefs = getPreferences();
        if (prefs == null) {
            return defValue;
        }
        try {
            return prefs.getString(key, defValue);
        } catch (ClassCastException e) {
            Object value = prefs.getAll().get(key);
            return value == null ? defValue : String.valueOf(value);
        }
    }

    public static boolean getPreference(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getPreference(key, defValue);
    }

    public static String getPrefString(String key, String defValue) {
        return getPreference(key, defValue);
    }

    public static String getStringPreference(String key, String defValue) {
        return getPreference(key, defValue);
    }

    public static String getSavedString(String key, String defValue) {
        return getPreference(key, defValue);
    }

    public static String getMatmString(String key, String defValue) {
        return getPreference(key, defValue);
    }

    public static String getPreferenceValue(String key, String defValue) {
        return getPreference(key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor e = getEditor();
        if (e != null) {
            e.putString(key, value).apply();
        }
    }

    public static void savePreference(String key, String value) {
        putString(key, value);
    }

    public static void savePreference(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void putPreference(String key, String value) {
        putString(key, value);
    }

    public static void setPreference(String key, String value) {
        putString(key, value);
    }

    public static void saveString(String key, String value) {
        putString(key, value);
    }

    public static void saveValue(String key, String value) {
        putString(key, value);
    }

    public static void saveProperty(String key, String value) {
        putString(key, value);
    }

    public static void putPrefString(String key, String value) {
        putString(key, value);
    }

    public static void putStringPreference(String key, String value) {
        putString(key, value);
    }

    public static void saveSelection(String key, String value) {
        putString(key, value);
    }

    /** Stores a value under its own type: strings, booleans, whole numbers and the rest as text. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor e = getEditor();
        if (e == null) {
            return;
        }
        if (value == null) {
            e.remove(key);
        } else if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else {
            e.putString(key, String.valueOf(value));
        }
        e.apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences prefs = getPreferences();
        if (prefs == null) {
            return defValue;
        }
        try {
            return prefs.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return Boolean.parseBoolean(prefs.getString(key, String.valueOf(defValue)));
        }
    }

    public static boolean getBooleanPreference(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static boolean getBooleanPref(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor e = getEditor();
        if (e != null) {
            e.putBoolean(key, value).apply();
        }
    }

    public static void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void saveBooleanPreference(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void saveBooleanPref(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void putBooleanPreference(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void setBooleanPref(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void putPrefBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void putFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void clearFlag(String key) {
        remove(key);
    }

    /** Remembers that a permission was asked for (or denied), keyed by the permission name. */
    public static void setPermissionAsked(String permission, boolean value) {
        putBoolean(permission, value);
    }

    public static void setPermissionDenied(String permission, boolean value) {
        putBoolean(permission, value);
    }

    public static void setPermissionRequested(String permission, boolean value) {
        putBoolean(permission, value);
    }

    public static void savePermissionRequested(String permission, boolean value) {
        putBoolean(permission, value);
    }

    public static void onPermissionDenied(String permission, boolean value) {
        putBoolean(permission, value);
    }

    public static void handleDeniedPermission(String permission, boolean value) {
        putBoolean(permission, value);
    }

    public static void markPermissionDenied(String permission, boolean value) {
        putBoolean(permission, value);
    }

    /** Access flag of a product, from the retailer's role access list ("Y" grants it). */
    public static void setAccessFlag(String productKey, String accessFlag) {
        putString(productKey, accessFlag);
    }

    public static int getIntPreference(int defValue, String key) {
        SharedPreferences prefs = getPreferences();
        return prefs == null ? defValue : prefs.getInt(key, defValue);
    }

    public static int getPrefInt(int defValue, String key) {
        return getIntPreference(defValue, key);
    }

    public static int getInt(int defValue, String key) {
        return getIntPreference(defValue, key);
    }

    public static int getPreferenceInt(int defValue, String key) {
        return getIntPreference(defValue, key);
    }

    public static int getStoredDay(int defValue, String key) {
        return getIntPreference(defValue, key);
    }

    public static void putInt(int value, String key) {
        SharedPreferences.Editor e = getEditor();
        if (e != null) {
            e.putInt(key, value).apply();
        }
    }

    public static void saveInt(int value, String key) {
        putInt(value, key);
    }

    public static long getLong(String key, long defValue) {
        SharedPreferences prefs = getPreferences();
        return prefs == null ? defValue : prefs.getLong(key, defValue);
    }

    public static long getLongPreference(String key, long defValue) {
        return getLong(key, defValue);
    }

    public static void putLong(long value, String key) {
        SharedPreferences.Editor e = getEditor();
        if (e != null) {
            e.putLong(key, value).apply();
        }
    }

    public static void saveLong(long value, String key) {
        putLong(value, key);
    }

    public static void saveTimestamp(long value, String key) {
        putLong(value, key);
    }

    public static void remove(String key) {
        SharedPreferences.Editor e = getEditor();
        if (e != null) {
            e.remove(key).apply();
        }
    }

    public static void removeKey(String key) {
        remove(key);
    }

    public static void removePreference(String key) {
        remove(key);
    }

    /** Drops every stored value (logout / clear data). */
    public static void clearData() {
        SharedPreferences.Editor e = getEditor();
        if (e != null) {
            e.clear().apply();
        }
    }

    public static void resetPreferences() {
        clearData();
    }

    // ---------------------------------------------------------------- token and session

    public static void saveToken(String token) {
        putString(KEY_TOKEN, token);
    }

    public static void setToken(String token) {
        saveToken(token);
    }

    public static void storeToken(String token) {
        saveToken(token);
    }

    public static void saveAccessToken(String token) {
        saveToken(token);
    }

    public static void setMitraToken(String token) {
        saveToken(token);
    }

    public static String getToken() {
        return getPreference(KEY_TOKEN, "");
    }

    public static String getAccessToken() {
        return getToken();
    }

    public static String getAuthToken() {
        return getToken();
    }

    public static String getSessionToken() {
        return getToken();
    }

    public static String getMitraToken() {
        return getToken();
    }

    /** The SIM-binding use-case calls run with the stored jwt token, or the session token. */
    public static String getSimBindingUseConfigToken() {
        String jwt = getPreference("jwtToken", "");
        return TextUtils.isEmpty(jwt) ? getToken() : jwt;
    }

    public static void clearSession() {
        remove(KEY_TOKEN);
        remove("jwtToken");
    }

    /**
     * SIM binding is required when the server turned it on for this retailer ("simBindingEnabled")
     * and this device holds no SIM-binding token yet.
     */
    public static boolean isSimBindingRequired(WeakReference<Context> contextRef) {
        if (contextRef == null || contextRef.get() == null) {
            return false;
        }
        return getBoolean("simBindingEnabled", false)
                && TextUtils.isEmpty(getPreference("simBindingToken", ""));
    }

    public static boolean isSimBindingRequire(WeakReference<Context> contextRef) {
        return isSimBindingRequired(contextRef);
    }

    public static boolean hasSimBindingError(WeakReference<Context> contextRef) {
        return isSimBindingRequired(contextRef);
    }

    public static boolean isSimBindingFailed(WeakReference<Context> contextRef) {
        return isSimBindingRequired(contextRef);
    }

    public static boolean isSimBindingError(WeakReference<Context> contextRef) {
        return isSimBindingRequired(contextRef);
    }

    public static void postErrorMessage(String message) {
        errorLiveData.postValue(message);
    }

    public static boolean getCpDenialStatus() {
        return getBoolean("CpDenialStatus", false);
    }

    // ---------------------------------------------------------------- location

    public static void saveLocation(String latitude, String longitude) {
        SharedPreferences.Editor e = getEditor();
        if (e != null) {
            e.putString(KEY_LATITUDE, latitude)
                    .putString(KEY_LONGITUDE, longitude)
                    .putString(KEY_LOCATION_TIME, currentTimestamp())
                    .apply();
        }
    }

    public static String getLatitude() {
        return getPreference(KEY_LATITUDE, "");
    }

    public static String getLongitude() {
        return getPreference(KEY_LONGITUDE, "");
    }

    public static String getLoginLocationLatitude() {
        return getLatitude();
    }

    public static String getLoginLocationLongitude() {
        return getLongitude();
    }

    /** "latitude,longitude" of the last stored fix, or "" when none is stored. */
    public static String getLocation() {
        String lat = getLatitude();
        String lon = getLongitude();
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            return "";
        }
        return lat + "," + lon;
    }

    public static String getLoginLocation() {
        return getLocation();
    }

    public static String getLocationString() {
        return getLocation();
    }

    public static String getLocationRet() {
        return getLocation();
    }

    public static String getLocationReturn() {
        return getLocation();
    }

    public static String getLocationTime() {
        return getPreference(KEY_LOCATION_TIME, "");
    }

    public static String getLocationCapTime() {
        return getLocationTime();
    }

    public static String getLocationCaptureTime() {
        return getLocationTime();
    }

    public static String currentTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getCurrentDateTimeIso() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    // ---------------------------------------------------------------- biometric device

    public static void saveDeviceInfo(String providerCode, String serviceId, String serviceVersion,
                                      String deviceCode, String modelId) {
        SharedPreferences.Editor e = getEditor();
        if (e != null) {
            e.putString("rdProviderCode", providerCode)
                    .putString("rdServiceID", serviceId)
                    .putString("rdServiceVersion", serviceVersion)
                    .putString("rdCode", deviceCode)
                    .putString("rdModelID", modelId)
                    .apply();
        }
    }

    public static void saveRdServiceInfo(String providerCode, String serviceId, String serviceVersion,
                                         String deviceCode, String modelId) {
        saveDeviceInfo(providerCode, serviceId, serviceVersion, deviceCode, modelId);
    }

    public static void saveDeviceDetails(String providerCode, String serviceId, String serviceVersion,
                                         String deviceCode, String modelId) {
        saveDeviceInfo(providerCode, serviceId, serviceVersion, deviceCode, modelId);
    }

    public static void setDeviceInfo(String providerCode, String serviceId, String serviceVersion,
                                     String deviceCode, String modelId) {
        saveDeviceInfo(providerCode, serviceId, serviceVersion, deviceCode, modelId);
    }

    public static void clearDeviceInfo() {
        SharedPreferences.Editor e = getEditor();
        if (e != null) {
            e.remove("rdProviderCode").remove("rdServiceID").remove("rdServiceVersion")
                    .remove("rdCode").remove("rdModelID").apply();
        }
    }

    /** Keeps the last PID block (JSON) of a biometric capture. */
    public static void savePidData(String pidJson) {
        putString("pidData", pidJson);
    }

    public static void storePidJson(String pidJson) {
        savePidData(pidJson);
    }

    public static void logData(String json) {
        ApbLogger.debug("AppUtils2", json);
    }

    public static String encodeResult(String json) {
        return toBase64(json);
    }

    public static String encodePayload(String json) {
        return toBase64(json);
    }

    private static String toBase64(String text) {
        return text == null ? null : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    // ---------------------------------------------------------------- cached bank list

    public static void saveBankList(ArrayList<?> list) {
        putString(KEY_BANK_LIST, new Gson().toJson(list));
    }

    public static ArrayList<Object> getCachedBankList() {
        String json = getPreference(KEY_BANK_LIST, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        ArrayList<Object> list = new Gson().fromJson(json, new TypeToken<ArrayList<Object>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    // ---------------------------------------------------------------- network and device

    public static boolean isOnline() {
        Context ctx = context;
        if (ctx == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isNetworkAvailable() {
        return isOnline();
    }

    public static boolean isInternetAvailable() {
        return isOnline();
    }

    public static boolean isNetworkConnected() {
        return isOnline();
    }

    public static String getAppVersion(Context ctx) {
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    public static int getVersionCode(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return 0;
        }
    }

    public static int getAppVersionCode(Context ctx) {
        return getVersionCode(ctx);
    }

    public static String getDeviceId(Context ctx) {
        return AppUtil.getDeviceId(ctx);
    }

    public static String generateDeviceId() {
        return AppUtil.generateDeviceId();
    }

    public static String getRetailerNumber(Context ctx) {
        return getPreference("mobileNo", "");
    }

    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface nif = en.nextElement();
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            ApbLogger.error("AppUtils2", e.getMessage());
        }
        return "";
    }

    public static void submitTask(Runnable task, Executor executor) {
        executor.execute(task);
    }

    public static <T> void submitTask(Callable<T> task, ExecutorService executor) {
        executor.submit(task);
    }

    // ---------------------------------------------------------------- text

    public static String toUtf8String(String text) {
        return text == null ? null : new String(text.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
    }

    public static String concatStrings(String first, String second) {
        return String.valueOf(first) + second;
    }

    public static String concatStrings(String first, String second, String third) {
        return String.valueOf(first) + second + third;
    }

    public static String getInputText(TextInputLayout layout) {
        if (layout == null || layout.getEditText() == null) {
            return "";
        }
        return layout.getEditText().getText().toString().trim();
    }

    public static boolean isNotNullOrNull(String text) {
        return AppUtil.isNotNullOrNull(text);
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean equalsIgnoringSpaces(String a, String b) {
        return AppUtil.equalsIgnoringSpaces(a, b);
    }

    public static boolean isValidPersonName(String name) {
        return AppUtil.isValidPersonName(name);
    }

    public static boolean isValidAadhaar(String aadhaar) {
        return aadhaar != null && AADHAAR.matcher(aadhaar.trim()).matches();
    }

    public static boolean isValidAadhaarNumber(String aadhaar) {
        return isValidAadhaar(aadhaar);
    }

    public static boolean isValidIfsc(String ifsc) {
        return ifsc != null && IFSC.matcher(ifsc.trim()).matches();
    }

    public static boolean isValidIfscCode(String ifsc) {
        return isValidIfsc(ifsc);
    }

    public static boolean isValidAccountNumber(String accountNumber) {
        return accountNumber != null && accountNumber.trim().matches("[0-9]{9,18}");
    }

    public static boolean isInvalidAccountNumber(String accountNumber) {
        return !isValidAccountNumber(accountNumber);
    }

    /** An officially valid document number: letters and digits only, 6 to 20 characters. */
    public static boolean isValidFormat(String documentNumber) {
        return documentNumber != null && documentNumber.trim().matches("[A-Za-z0-9]{6,20}");
    }

    // ---------------------------------------------------------------- crypto

    /** AES-GCM decryption of a Base64 text with the given key and IV. */
    public static String decrypt(String cipherText, SecretKey key, byte[] ivBytes) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, ivBytes));
        byte[] plain = cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
        return new String(plain, StandardCharsets.UTF_8);
    }

    /** AES-CBC decryption of a Base64 text with a text key and IV. */
    public static String decrypt(String cipherText, String key, String ivText) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(ivText.getBytes(StandardCharsets.UTF_8)));
        byte[] plain = cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
        return new String(plain, StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- images and files

    public static Bitmap decodeSampledBitmap(int reqSize, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqSize && options.outHeight / (sample * 2) >= reqSize) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap loadScaledBitmap(int reqSize, String path) {
        return decodeSampledBitmap(reqSize, path);
    }

    public static Bitmap decodeBitmap(int reqSize, String path) {
        return decodeSampledBitmap(reqSize, path);
    }

    public static Bitmap generateBitmap(int reqSize, String path) {
        return decodeSampledBitmap(reqSize, path);
    }

    /** Writes the image as JPEG into the app's pictures folder under the given name. */
    public static File compressImage(File source, int quality, String imageName) {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (bitmap == null) {
            return source;
        }
        File dir = context != null ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : source.getParentFile();
        File out = new File(dir, imageName + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } catch (IOException e) {
            ApbLogger.error("AppUtils2", e.getMessage());
            return source;
        }
        return out;
    }

    public static File createImageFile() throws IOException {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile("JPEG_" + stamp + "_", ".jpg", dir);
        cameraImagePath = image.getAbsolutePath();
        return image;
    }

    /** Makes the folder a compressed copy of a captured image is written to. */
    public static void prepareImageFile(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
    }

    /** Remembers the path of the photo the camera has just written. */
    public static void onImageCaptured(String path) {
        cameraImagePath = path;
    }

    public static long getFileSize(Context ctx, Uri uri) {
        return AppUtil.getFileSize(ctx, uri);
    }

    public static String getFileName(Context ctx, Uri uri) {
        String name = null;
        try (android.database.Cursor cursor = ctx.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            ApbLogger.error("AppUtils2", e.getMessage());
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        return name;
    }

    public static float dpToPx(Context ctx, float dp) {
        return AppUtil.dpToPx(ctx, dp);
    }

    // ---------------------------------------------------------------- ui

    public static void showToast(Context ctx, String message) {
        AppUtil.showToast(ctx, message);
    }

    public static void showErrorToast(String message) {
        AppUtil.showErrorToast(message);
    }

    public static void showTopToast(String message) {
        AppUtil.showTopToast(message);
    }

    public static void showSnackbar(View view, String message) {
        AppUtil.showSnackbar(view, message);
    }

    public static void showLayoutError(TextInputLayout layout, String message) {
        AppUtil.showLayoutError(layout, message);
    }

    public static AlertDialog showErrorDialog(Context ctx, String message) {
        return AppUtil.showErrorDialog(ctx, message);
    }

    public static AlertDialog showErrorDialog2(Context ctx, String message) {
        return AppUtil.showErrorDialog(ctx, message);
    }

    public static void showMessage(Context ctx, String message) {
        AppUtil.showMessage(ctx, message);
    }

    public static boolean isLocationEnabled(Activity activity) {
        return AppUtil.isLocationEnabled(activity);
    }

    public static Typeface getTondoBoldFont(Context ctx) {
        return AppUtil.getTondoBoldFont(ctx);
    }

    public static Typeface getTondoRegularFont(Context ctx) {
        return AppUtil.getTondoRegularFont(ctx);
    }

    public static Typeface getRegularFont(Context ctx) {
        return AppUtil.getRegularFont(ctx);
    }

    public static String generateRandomId() {
        return AppUtil.generateRandomId();
    }

    public static String sessionId() {
        return AppUtil.sessionId();
    }

    public static void hideKeyboard(View view) {
        AppUtil.hideKeyboard(view);
    }

    public static void hideLoader() {
        DialogUtil.dismissProgress();
    }

    public static void hideProgress() {
        DialogUtil.dismissProgress();
    }

    public static void dismissLoader() {
        DialogUtil.dismissProgress();
    }

    public static void dismissProgress() {
        DialogUtil.dismissProgress();
    }

    /** Called once a request has answered: the screen leaves its waiting state. */
    public static void resetState() {
        DialogUtil.dismissProgress();
    }

    public static void reset() {
        resetState();
    }

    public static void clearState() {
        resetState();
    }

    public static void onApiResponse() {
        resetState();
    }

    public static void onTransactionComplete() {
        resetState();
    }

    public static void getDebitAuthenticationFragmentDismissed() {
        resetState();
    }

    /** An error dialog whose OK button calls back; cancelable as asked. */
    public static AlertDialog showErrorWithCallback(Activity activity, DialogInterface.OnClickListener callback,
                                                    String message, boolean cancelable) {
        return showErrorWithCallback(activity, callback, message, cancelable, true);
    }

    public static AlertDialog showErrorWithCallback(Activity activity, DialogInterface.OnClickListener callback,
                                                    String message, boolean cancelable, boolean showOk) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable);
        if (showOk) {
            builder.setPositiveButton(android.R.string.ok, callback);
        }
        return builder.show();
    }

    public static AlertDialog showAlertDialog(Activity activity, DialogInterface.OnClickListener listener,
                                              String message, boolean cancelable) {
        return showErrorWithCallback(activity, listener, message, cancelable);
    }

    public static void showErrorById(int messageRes, View scrollContainer, View field) {
        AppUtil.showErrorById(messageRes, scrollContainer, field);
    }

    public static String getString(int resId) {
        return context == null ? "" : context.getString(resId);
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void setAccessToken(String token) {
        saveToken(token);
    }

    public static boolean isNetworkOnline() {
        return isOnline();
    }

    public static String getIpAddress() {
        return getLocalIpAddress();
    }

    public static String getDeviceId() {
        return AppUtil.getDeviceId(context);
    }

    public static String getAppVersionName() {
        return context == null ? "" : getAppVersion(context);
    }

    /** The file name of a stored photo's path. */
    public static String getPhotoFileName(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
