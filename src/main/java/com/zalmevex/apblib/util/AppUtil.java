package com.zalmevex.apblib.util;

import android.app.Activity;
import app.dto.extra.RetailerOnBoardBlock;
import com.zalmevex.apblib.onboarding.dto.AadhaarBlock;
import android.os.Bundle;
import app.onboarding.MobileVerificationFragment;
import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.formbuilder.dto.Field;
import com.zalmevex.apblib.formbuilder.dto.FieldText;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Shared helpers of the retailer screens: ids and timestamps for requests, input checks on
 * TextInputLayouts, fonts, toasts and dialogs, and file and image helpers. Toasts without a context
 * use the application context that RetailerModuleInitializer keeps in {@link AppUtils2#context}.
 */
public final class AppUtil {

    public static final String TAG = "AppUtil";
    public static final String EXCEPTION_PREFIX = "Exception: ";
    public static final String PDF_MIME_TYPE = "application/pdf";
    public static final String TDS_REPORTS_FOLDER = "TDS Reports";
    public static final String FILE_AUTHORITY = "com.android.externalstorage.documents";
    public static final String MEDIA_AUTHORITY = "com.android.providers.media.documents";
    public static final Pattern PHONE_PATTERN = Pattern.compile("\\d{10}");

    private static final Pattern MOBILE = Pattern.compile("^[6-9][0-9]{9}$");
    private static final Pattern PAN = Pattern.compile("^[A-Z]{5}[0-9]{4}[A-Z]$");
    private static final Pattern PAN_PERSON = Pattern.compile("^[A-Z]{3}P[A-Z][0-9]{4}[A-Z]$");
    private static final Pattern NAME = Pattern.compile("^[A-Za-z][A-Za-z .']*$");
    private static final Pattern NAME_STRICT = Pattern.compile("^[A-Za-z]+( [A-Za-z]+)*$");
    private static final Pattern ALPHANUMERIC = Pattern.compile("^[A-Za-z0-9 ,./\\-#&()']*$");
    private static final Pattern AADHAAR = Pattern.compile("^[2-9][0-9]{11}$");
    private static final Pattern VID = Pattern.compile("^[0-9]{16}$");
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[^A-Za-z0-9]).{8,}$");
    private static final String INTRA_BANK_IFSC_PREFIX = "AIRP";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();
    private static Toast lastToast;

    private AppUtil() {
    }

    private static Context appContext() {
        return AppUtils2.context;
    }

    /**
     * The AEPS web app's services page (production or sit, by ApblApplication.isProduction), for
     * every option (AEPS, ONBRD, STB): the page reads the chosen option through the JS bridge's
     * selectedOption.
     */
    public static String getAepsUrl(String option) {
        return com.zalmevex.apblib.ApblApplication.isProduction
                ? "https://app.payments.example:5055/aadhaarPay/aeps-services"
                : "https://sit.payments.example/aadhaarPay/aeps-services";
    }

    // ---------------------------------------------------------------- ids and timestamps

    /** A fresh id for a request (feSessionId, contentId, requestId). */
    public static String generateRandomId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** "AN" and the time down to the millisecond, the retailer session id format. */
    public static String sessionId() {
        return "AN" + new SimpleDateFormat("MMMddHHmmssSSS", Locale.US).format(new Date())
                + (RANDOM.nextInt(900) + 100);
    }

    public static String getSessionId() {
        return sessionId();
    }

    public static String generateSessionId() {
        return sessionId();
    }

    public static String getFeSessionId() {
        return sessionId();
    }

    public static String generateFeSessionId() {
        return sessionId();
    }

    public static String generateDeviceId() {
        return generateRandomId();
    }

    public static String generateReceiptId() {
        return generateRandomId();
    }

    public static String generateTimestampId() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    public static String getAadhaarTimeStamp() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getCurrentDateTimeIso() {
        return getAadhaarTimeStamp();
    }

    public static String getTimestamp() {
        return getAadhaarTimeStamp();
    }

    /** The device's Android id, which stays the same for this app on this device. */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getImei(Context context) {
        return getDeviceId(context);
    }

    /** The terminal id for a bill: the NPCI agent id for NPCI billers, else the agent id. */
    public static String getAgentId(boolean npciBiller) {
        return npciBiller ? AppUtils2.getPreference("npciAgentId", "") : AppUtils2.getPreference("agentId", "");
    }

    public static String getSenderAgentId(boolean npci) {
        return getAgentId(npci);
    }

    /**
     * The account-opening screen for a customer type ("SBA", "FKY"): a new AadhaarBlock holding that
     * type (agentZone, sent as the request's custType) and the DBT flag (flagJ, sent as its
     * dbtConsent) goes into bundle under "aadhaarBlock"; the caller sets bundle as the fragment's
     * arguments.
     */
    public static MobileVerificationFragment putAadhaarBlockExtra(String custType, Bundle bundle, boolean dbt) {
        AadhaarBlock block = new AadhaarBlock();
        block.agentZone = custType;
        block.flagJ = dbt;
        bundle.putParcelable("aadhaarBlock", block);
        return new MobileVerificationFragment();
    }

    public static String resolveTerminalId(String terminalInfo) {
        return TextUtils.isEmpty(terminalInfo) ? AppUtils2.getPreference("agentId", "") : terminalInfo;
    }

    private static String appVersionName() {
        Context context = appContext();
        if (context == null) {
            return "";
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    private static int appVersionCode() {
        Context context = appContext();
        if (context == null) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The User-Agent of the retailer requests: app version and the device. */
    public static String buildUserAgent() {
        return "RAPP/" + appVersionName() + " (Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER
                + " " + Build.MODEL + ")";
    }

    public static String getUserAgent() {
        return buildUserAgent();
    }

    public static String getUserAgentString() {
        return buildUserAgent();
    }

    public static String getChromeVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.google.android.webview", 0);
            return info.versionName;
        } catch (Exception e) {
            try {
                return context.getPackageManager().getPackageInfo("com.android.chrome", 0).versionName;
            } catch (Exception e2) {
                return "";
            }
        }
    }

    // ---------------------------------------------------------------- request json

    /** The fields every retailer request body starts with. */
    public static JSONObject newRequestJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("ver", "1.0");
            json.put("feSessionId", sessionId());
            json.put("channel", "RAPP");
            json.put("languageId", "001");
            json.put("appVersionCode", appVersionCode());
        } catch (JSONException e) {
            ApbLogger.error(TAG, e.getMessage());
        }
        return json;
    }

    public static JSONObject createBaseJson() {
        return newRequestJson();
    }

    public static JSONObject baseRequestJson() {
        return newRequestJson();
    }

    public static JSONObject getRequestJson() {
        return newRequestJson();
    }

    public static JSONObject newOtpRequestJson() {
        return newRequestJson();
    }

    public static JSONObject getBaseJsonEdit() {
        JSONObject json = new JSONObject();
        try {
            json.put("ver", "1.0");
            json.put("feSessionId", sessionId());
            json.put("verToken", AppUtils2.getPreference("verification_token", null));
        } catch (JSONException e) {
            ApbLogger.error(TAG, e.getMessage());
        }
        return json;
    }

    public static JSONObject getBaseJsonUpgrade() {
        JSONObject json = getBaseJsonEdit();
        try {
            json.put("langId", "001");
        } catch (JSONException e) {
            ApbLogger.error(TAG, e.getMessage());
        }
        return json;
    }

    // ---------------------------------------------------------------- strings

    /** The retailer's permanent address: each given part followed by a space, the pin code last. */
    public static String joinAddress(RetailerOnBoardBlock block) {
        return joinParts(block.getHouse(), block.getStreet(), block.getLandMark(), block.getLocality(),
                block.getCity(), block.getDistrict(), block.getState(), block.getPinCode());
    }

    /** The address read from Aadhaar, in the same form as joinAddress. */
    public static String formatAddress(AadhaarBlock block) {
        return joinParts(block.address, block.street, block.locality, block.village, block.district,
                block.state, block.pincode);
    }

    private static String joinParts(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (!isEmpty(part)) {
                text.append(part.trim()).append(' ');
            }
        }
        return text.toString().trim();
    }

    /** True for a text that holds something: not null, not empty and not the word "null". */
    public static boolean isNotNullOrNull(String text) {
        return text != null && !text.trim().isEmpty() && !"null".equalsIgnoreCase(text.trim());
    }

    /**
     * The AEPS web front end (the aeps-fe pages that the web views allow), production or SIT as
     * ApblApplication.isProduction says.
     */
    public static String getAepsBaseUrl() {
        return ApblApplication.isProduction
                ? "https://retailerapp.acmefin.example/aeps-fe/" : "https://sit.acmefin.example/aeps-fe/";
    }

    /** True for a text that is set and not "NA". */
    public static boolean isNotNaString(String text) {
        return isNotNullOrNull(text) && !"NA".equalsIgnoreCase(text.trim());
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotNullOrEmpty(String text) {
        return !isNullOrEmpty(text);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isBlank(String text) {
        return isEmpty(text);
    }

    public static boolean isNonEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean isValidString(String text) {
        return isNotNullOrNull(text);
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** Equal when both read the same with spaces removed and case ignored. */
    public static boolean equalsIgnoringSpaces(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        return a.replaceAll("\\s+", "").equalsIgnoreCase(b.replaceAll("\\s+", ""));
    }

    public static float parseFloatSafe(String text) {
        if (text == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(text.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static float parseFloat(String text) {
        return parseFloatSafe(text);
    }

    public static float parseFloatValue(String text) {
        return parseFloatSafe(text);
    }

    public static float getFloatValue(String text) {
        return parseFloatSafe(text);
    }

    public static int parseIntSafe(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Shows only the last {@code visible} characters; the rest become 'X'. */
    public static String maskAllButLast(int visible, String text) {
        if (text == null) {
            return "";
        }
        int masked = Math.max(0, text.length() - visible);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < masked; i++) {
            sb.append('X');
        }
        return sb.append(text.substring(masked)).toString();
    }

    public static String maskRange(int visible, String text) {
        return maskAllButLast(visible, text);
    }

    public static String maskNumber(int visible, String text) {
        return maskAllButLast(visible, text);
    }

    /**
     * A form field's value for display: the maskLen characters from index maskPos become 'X'
     * (a text field shows its entered value); without a usable mask the value shows as it is.
     */
    public static String getMaskedValue(com.zalmevex.apblib.formbuilder.dto.Field field) {
        String value = field instanceof com.zalmevex.apblib.formbuilder.dto.FieldText
                ? ((com.zalmevex.apblib.formbuilder.dto.FieldText) field).getRefFieldValue() : field.getValue();
        if (value == null) {
            return "";
        }
        int pos = parseIntSafe(field.getMaskPos());
        int len = parseIntSafe(field.getMaskLen());
        if (len <= 0 || pos < 0 || pos >= value.length()) {
            return value;
        }
        int end = Math.min(value.length(), pos + len);
        StringBuilder sb = new StringBuilder(value.substring(0, pos));
        for (int i = pos; i < end; i++) {
            sb.append('X');
        }
        return sb.append(value.substring(end)).toString();
    }

    public static boolean isValidPan(String pan) {
        return pan != null && PAN.matcher(pan.trim().toUpperCase(Locale.US)).matches();
    }

    /** A PAN of an individual person (fourth letter P). */
    public static boolean isValidPanStrict(String pan) {
        return pan != null && PAN_PERSON.matcher(pan.trim().toUpperCase(Locale.US)).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isValidMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    public static boolean containsVowel(String text) {
        return text != null && text.toLowerCase(Locale.US).matches(".*[aeiouy].*");
    }

    public static boolean isValidPersonName(String name) {
        return name != null && NAME.matcher(name.trim()).matches();
    }

    /** Letters in words separated by single spaces, with at least one vowel. */
    public static boolean isValidPersonNameStrict(String name) {
        return name != null && NAME_STRICT.matcher(name.trim()).matches() && containsVowel(name);
    }

    /** True when the text's characters run in alphabetical (or numeric) order, such as "abcd" or "1234". */
    public static boolean isAlphabeticallySorted(String text) {
        if (text == null || text.length() < 2) {
            return false;
        }
        for (int i = 1; i < text.length(); i++) {
            if (text.charAt(i) != text.charAt(i - 1) + 1) {
                return false;
            }
        }
        return true;
    }

    public static boolean isIntraBankPair(String ifsc, String bankName) {
        return ifsc != null && ifsc.trim().toUpperCase(Locale.US).startsWith(INTRA_BANK_IFSC_PREFIX);
    }

    public static boolean isAirtelPair(String bankName, String ifsc) {
        return isIntraBankPair(ifsc, bankName);
    }

    public static boolean isOwnBankAccount(String ifsc, String bankName) {
        return isIntraBankPair(ifsc, bankName);
    }

    public static String sha512Hex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-512");
            byte[] hash = digest.digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            ApbLogger.error(TAG, e.getMessage());
            return "";
        }
    }

    public static String getString(String key, String defValue) {
        return AppUtils2.getPreference(key, defValue);
    }

    public static void putString(String key, String value) {
        AppUtils2.putString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        AppUtils2.putBoolean(key, value);
    }

    public static void saveBoolean(String key, boolean value) {
        AppUtils2.putBoolean(key, value);
    }

    public static void clearAppData() {
        AppUtils2.clearData();
    }

    // ---------------------------------------------------------------- dates

    public static String formatDate(String fromPattern, String toPattern, String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(toPattern, Locale.ENGLISH).format(parsed);
        } catch (ParseException | IllegalArgumentException e) {
            return date;
        }
    }

    public static String formatDate(String fromPattern, String toPattern, String date, String fallback) {
        String result = formatDate(fromPattern, toPattern, date);
        return result.equals(date) && !TextUtils.isEmpty(fallback) ? formatDate(fallback, toPattern, date) : result;
    }

    public static String formatDateDdMmYyyy(int year, int month, int day) {
        return String.format(Locale.US, "%02d-%02d-%04d", day, month + 1, year);
    }

    public static Date parseDate(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatTimestamp(long millis, String pattern) {
        if (millis < 0) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    public static long getDateMillis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    /** The time {@code years} years before {@code fromMillis}. */
    public static long subtractYears(int years, long fromMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(fromMillis);
        calendar.add(Calendar.YEAR, -years);
        return calendar.getTimeInMillis();
    }

    public static long daysBetween(Date from, Date to) {
        if (from == null || to == null) {
            return 0;
        }
        return TimeUnit.MILLISECONDS.toDays(to.getTime() - from.getTime());
    }

    public static int age(Calendar birth) {
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    public static boolean isMinor(int year, int month, int day) {
        Calendar birth = Calendar.getInstance();
        birth.clear();
        birth.set(year, month, day);
        return age(birth) < 18;
    }

    public static boolean isMinorByBirthDate(Date birthDate) {
        if (birthDate == null) {
            return false;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDate);
        return age(birth) < 18;
    }

    /** The age in years of a birth date written dd-MM-yyyy, yyyy-MM-dd or dd/MM/yyyy; 0 if unreadable. */
    public static int calculateAgeFromString(String birthDate) {
        for (String pattern : new String[]{"dd-MM-yyyy", "yyyy-MM-dd", "dd/MM/yyyy"}) {
            Date date = parseDate(birthDate, pattern);
            if (date != null) {
                Calendar birth = Calendar.getInstance();
                birth.setTime(date);
                return age(birth);
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- input layouts

    private static void clearErrorOnChange(final TextInputLayout layout) {
        EditText editText = layout.getEditText();
        if (editText == null || editText.getTag(layout.getId()) != null) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                layout.setError(null);
                layout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        if (layout.getId() != View.NO_ID) {
            editText.setTag(layout.getId(), Boolean.TRUE);
        }
    }

    /** Shows the error under the field, focuses it, and clears the error once the text changes. */
    public static void showLayoutError(TextInputLayout layout, String message) {
        if (layout == null) {
            return;
        }
        layout.setErrorEnabled(true);
        layout.setError(message);
        layout.requestFocus();
        clearErrorOnChange(layout);
    }

    public static void showInputError(TextInputLayout layout, String message) {
        showLayoutError(layout, message);
    }

    public static void showError(TextInputLayout layout, String message) {
        showLayoutError(layout, message);
    }

    public static void showEditTextError(EditText editText, String message) {
        if (editText != null) {
            editText.setError(message);
            editText.requestFocus();
        }
    }

    /** Shows a string resource as the field's error and scrolls the form to the field. */
    public static void showErrorById(int messageRes, View scrollContainer, View field) {
        if (field == null) {
            return;
        }
        String message = field.getContext().getString(messageRes);
        showFieldError(message, scrollContainer, field, field, field);
    }

    public static void showFieldError(String message, View scrollContainer, View errorView, View scrollTarget,
                                      View focusView) {
        if (errorView instanceof TextInputLayout) {
            showLayoutError((TextInputLayout) errorView, message);
        } else if (errorView instanceof TextView) {
            ((TextView) errorView).setError(message);
        } else if (errorView != null) {
            showToast(errorView.getContext(), message);
        }
        if (scrollContainer instanceof ScrollView && scrollTarget != null) {
            ScrollView scrollView = (ScrollView) scrollContainer;
            scrollView.post(() -> scrollView.smoothScrollTo(0, scrollTarget.getTop()));
        }
        if (focusView != null) {
            focusView.requestFocus();
        }
    }

    public static String getLayoutText(TextInputLayout layout) {
        if (layout == null || layout.getEditText() == null) {
            return "";
        }
        return layout.getEditText().getText().toString().trim();
    }

    public static void setLayoutTextIfNotEmpty(TextInputLayout layout, String text) {
        if (layout != null && layout.getEditText() != null && !TextUtils.isEmpty(text)) {
            layout.getEditText().setText(text);
        }
    }

    public static boolean validateNotEmpty(TextInputLayout layout, String emptyMessage) {
        if (getLayoutText(layout).isEmpty()) {
            showLayoutError(layout, emptyMessage);
            return false;
        }
        return true;
    }

    public static boolean validateRequiredField(TextInputLayout layout, String emptyMessage) {
        return validateNotEmpty(layout, emptyMessage);
    }

    public static boolean validateNonEmptyText(TextInputLayout layout, String emptyMessage) {
        return validateNotEmpty(layout, emptyMessage);
    }

    public static boolean validateExactLength(TextInputLayout layout, String emptyMessage, String lengthMessage,
                                              int length) {
        String text = getLayoutText(layout);
        if (text.isEmpty()) {
            showLayoutError(layout, emptyMessage);
            return false;
        }
        if (text.length() != length) {
            showLayoutError(layout, lengthMessage);
            return false;
        }
        return true;
    }

    public static boolean validateInput(TextInputLayout layout, String emptyMessage, String lengthMessage,
                                        int length) {
        return validateExactLength(layout, emptyMessage, lengthMessage, length);
    }

    public static boolean validateInputLength(TextInputLayout layout, String emptyMessage, String lengthMessage,
                                              int length) {
        return validateExactLength(layout, emptyMessage, lengthMessage, length);
    }

    public static boolean validateEditTextLength(EditText editText, String emptyMessage, String lengthMessage,
                                                 int length) {
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) {
            showEditTextError(editText, emptyMessage);
            return false;
        }
        if (text.length() != length) {
            showEditTextError(editText, lengthMessage);
            return false;
        }
        return true;
    }

    public static boolean validateOtp(TextInputLayout layout, String emptyMessage, String invalidMessage) {
        return validateExactLength(layout, emptyMessage, invalidMessage, 6);
    }

    public static boolean validateOtpField(TextInputLayout layout, String emptyMessage, String invalidMessage) {
        return validateOtp(layout, emptyMessage, invalidMessage);
    }

    public static boolean validateMobilePrefix(TextInputLayout layout, String invalidMessage) {
        if (!isValidMobile(getLayoutText(layout))) {
            showLayoutError(layout, invalidMessage);
            return false;
        }
        return true;
    }

    public static boolean validateMobileNumber(TextInputLayout layout, String invalidMessage) {
        return validateMobilePrefix(layout, invalidMessage);
    }

    public static boolean validateNameField(TextInputLayout layout, String invalidMessage, String emptyMessage) {
        String text = getLayoutText(layout);
        if (text.isEmpty()) {
            showLayoutError(layout, emptyMessage);
            return false;
        }
        if (!isValidPersonName(text)) {
            showLayoutError(layout, invalidMessage);
            return false;
        }
        return true;
    }

    public static boolean validateNameOnly(TextInputLayout layout, String invalidMessage, String emptyMessage) {
        return validateNameField(layout, invalidMessage, emptyMessage);
    }

    public static boolean validateName(TextInputLayout layout, String emptyMessage, String invalidMessage) {
        return validateNameField(layout, invalidMessage, emptyMessage);
    }

    /** At least 3 characters; an empty field shows the empty message when one is given. */
    public static boolean validateMinLength(TextInputLayout layout, String emptyMessage, String minMessage) {
        String text = getLayoutText(layout);
        if (text.isEmpty() && !TextUtils.isEmpty(emptyMessage)) {
            showLayoutError(layout, emptyMessage);
            return false;
        }
        if (!text.isEmpty() && text.length() < 3) {
            showLayoutError(layout, minMessage);
            return false;
        }
        return true;
    }

    public static boolean validateNameNotSameAs(TextInputLayout layout, String invalidMessage, String emptyMessage,
                                                String minMessage, String sameMessage, String otherName) {
        if (!validateNameField(layout, invalidMessage, emptyMessage)) {
            return false;
        }
        String text = getLayoutText(layout);
        if (text.length() < 3) {
            showLayoutError(layout, minMessage);
            return false;
        }
        if (otherName != null && sameMessage != null && equalsIgnoringSpaces(text, otherName)) {
            showLayoutError(layout, sameMessage);
            return false;
        }
        return true;
    }

    /** Letters, digits and address punctuation, between min and max characters unless optional and empty. */
    public static boolean validateAlphanumeric(TextInputLayout layout, String emptyMessage, String invalidMessage,
                                               String minFormat, String maxFormat, int min, int max,
                                               boolean optional) {
        String text = getLayoutText(layout);
        if (text.isEmpty()) {
            if (optional) {
                return true;
            }
            showLayoutError(layout, emptyMessage);
            return false;
        }
        if (!ALPHANUMERIC.matcher(text).matches()) {
            showLayoutError(layout, invalidMessage);
            return false;
        }
        if (text.length() < min) {
            showLayoutError(layout, String.format(Locale.US, minFormat, min));
            return false;
        }
        if (text.length() > max) {
            showLayoutError(layout, String.format(Locale.US, maxFormat, max));
            return false;
        }
        return true;
    }

    public static boolean validatePanField(TextInputLayout layout, String invalidMessage, String emptyMessage) {
        String text = getLayoutText(layout);
        if (text.isEmpty()) {
            showLayoutError(layout, emptyMessage);
            return false;
        }
        if (!isValidPan(text)) {
            showLayoutError(layout, invalidMessage);
            return false;
        }
        return true;
    }

    /** A 12-digit Aadhaar number or a 16-digit virtual id. */
    public static boolean validateAadhaar(TextInputLayout layout, String invalidMessage) {
        String text = getLayoutText(layout).replace(" ", "");
        if (!AADHAAR.matcher(text).matches() && !VID.matcher(text).matches()) {
            showLayoutError(layout, invalidMessage);
            return false;
        }
        return true;
    }

    public static boolean validatePassword(TextInputLayout layout, String patternMessage, String emptyMessage) {
        String text = getLayoutText(layout);
        if (text.isEmpty()) {
            showLayoutError(layout, emptyMessage);
            return false;
        }
        if (!PASSWORD.matcher(text).matches()) {
            showLayoutError(layout, patternMessage);
            return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- typefaces

    private static Typeface font(Context context, String asset, int fallbackStyle) {
        synchronized (TYPEFACES) {
            Typeface cached = TYPEFACES.get(asset);
            if (cached != null) {
                return cached;
            }
            Typeface typeface;
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), asset);
            } catch (RuntimeException e) {
                typeface = Typeface.create(Typeface.DEFAULT, fallbackStyle);
            }
            TYPEFACES.put(asset, typeface);
            return typeface;
        }
    }

    public static Typeface getTondoBoldFont(Context context) {
        return font(context, "fonts/tondo_corp_bd.ttf", Typeface.BOLD);
    }

    public static Typeface getTondoRegularFont(Context context) {
        return font(context, "fonts/tondo_corp_rg.ttf", Typeface.NORMAL);
    }

    public static Typeface getTondoLightFont(Context context) {
        return font(context, "fonts/tondo_corp_lt.ttf", Typeface.NORMAL);
    }

    public static Typeface getTondoItalicTypeface(Context context) {
        return Typeface.create(font(context, "fonts/tondo_corp_rg.ttf", Typeface.NORMAL), Typeface.ITALIC);
    }

    public static Typeface getRobotoRegularFont(Context context) {
        return font(context, "fonts/roboto_regular.ttf", Typeface.NORMAL);
    }

    public static Typeface getRobotoLightFont(Context context) {
        return font(context, "fonts/roboto_light.ttf", Typeface.NORMAL);
    }

    public static Typeface getRobotoNormalFont(Context context) {
        return getRobotoRegularFont(context);
    }

    public static Typeface getRobotoMediumFont(Context context) {
        return font(context, "fonts/roboto_medium.ttf", Typeface.BOLD);
    }

    public static Typeface getTondoBoldTypeFace(Context context) {
        return getTondoBoldFont(context);
    }

    public static Typeface getTondoRegularTypeFace(Context context) {
        return getTondoRegularFont(context);
    }

    public static Typeface getTondoFont(Context context) {
        return getTondoRegularFont(context);
    }

    public static Typeface getTondoMediumFont(Context context) {
        return getTondoBoldFont(context);
    }

    public static Typeface getRegularFont(Context context) {
        return getTondoRegularFont(context);
    }

    public static Typeface getTypeface(Context context) {
        return getTondoRegularFont(context);
    }

    public static Typeface getPrimaryTypeface(Context context) {
        return getTondoRegularFont(context);
    }

    public static Typeface getRegularTypeface(Context context) {
        return getTondoRegularFont(context);
    }

    public static Typeface getAppTypeface(Context context) {
        return getTondoRegularFont(context);
    }

    public static Typeface getInputTypeface(Context context) {
        return getTondoRegularFont(context);
    }

    public static Typeface getDefaultTypeface(Context context) {
        return getTondoRegularFont(context);
    }

    public static Typeface getFont(Context context) {
        return getTondoRegularFont(context);
    }

    public static Typeface getNormalFont(Context context) {
        return getTondoRegularFont(context);
    }

    public static Typeface loadTypeface(Context context) {
        return getTondoRegularFont(context);
    }

    public static Typeface getSecondaryTypeface(Context context) {
        return getTondoLightFont(context);
    }

    public static Typeface getLinkTypeface(Context context) {
        return getTondoBoldFont(context);
    }

    public static Typeface getMediumTypeface(Context context) {
        return getTondoBoldFont(context);
    }

    public static Typeface getTitleTypeface(Context context) {
        return getTondoBoldFont(context);
    }

    public static Typeface getBoldFont(Context context) {
        return getTondoBoldFont(context);
    }

    public static Typeface getBoldTypeface(Context context) {
        return getTondoBoldFont(context);
    }

    /** Loads the app's fonts once, so that later screens find them cached. */
    public static void loadTypefaces(Context context) {
        getTondoRegularFont(context);
        getTondoBoldFont(context);
        getTondoLightFont(context);
    }

    public static void initTheme(Context context) {
        loadTypefaces(context);
    }

    public static void applyLayoutTypeface(TextInputLayout layout, Typeface typeface) {
        if (layout == null) {
            return;
        }
        layout.setTypeface(typeface);
        if (layout.getEditText() != null) {
            layout.getEditText().setTypeface(typeface);
        }
    }

    public static void applyTypeface(TextInputLayout layout, Typeface typeface) {
        applyLayoutTypeface(layout, typeface);
    }

    public static void applyHintTypeface(TextInputLayout layout, Typeface typeface) {
        applyLayoutTypeface(layout, typeface);
    }

    public static void setInputLayoutTypeface(TextInputLayout layout, Typeface typeface) {
        applyLayoutTypeface(layout, typeface);
    }

    public static void setMobileInputTypeface(TextInputLayout layout, Typeface typeface) {
        applyLayoutTypeface(layout, typeface);
    }

    public static void setAmountInputTypeface(TextInputLayout layout, Typeface typeface) {
        applyLayoutTypeface(layout, typeface);
    }

    /** Sets the font and clears the field's error as soon as its text changes. */
    public static void applyLayoutTypefaceWithWatcher(TextInputLayout layout, Typeface typeface) {
        applyLayoutTypeface(layout, typeface);
        if (layout != null) {
            clearErrorOnChange(layout);
        }
    }

    public static void applyLayoutFont(TextInputLayout layout, Typeface typeface, InputFilter[] filters) {
        applyLayoutTypefaceWithWatcher(layout, typeface);
        if (layout != null && layout.getEditText() != null) {
            layout.getEditText().setFilters(filters);
        }
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- messages

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private static void toast(final Context context, final String message, final int gravity) {
        if (context == null || message == null) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnMain(() -> {
            if (lastToast != null) {
                lastToast.cancel();
            }
            lastToast = Toast.makeText(app, message, Toast.LENGTH_LONG);
            if (gravity != 0) {
                lastToast.setGravity(gravity, 0, 0);
            }
            lastToast.show();
        });
    }

    public static void showToast(Context context, String message) {
        toast(context, message, 0);
    }

    public static void showToast(String message) {
        toast(appContext(), message, 0);
    }

    /**
     * The toolbar balance: amountView shows the rupee symbol, a space and the balance stored under
     * balanceKey ("0" when unset), sized by its length as the retailer screens do; labelView shows
     * the key itself ("Retailer Balance" or "Merchant Balance").
     */
    public static void showAmount(TextView amountView, TextView labelView, String balanceKey, Context context) {
        String amount = context.getString(com.pridelor.merchant.R.string.rupee_symbol) + " "
                + AppUtils2.getPreference(balanceKey, "0");
        labelView.setText(balanceKey);
        if (amount.length() >= 11) {
            amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        } else if (amount.length() >= 8) {
            amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        amountView.setText(amount);
    }

    public static void showErrorToast(String message) {
        toast(appContext(), message, 0);
    }

    public static void showErrorMessage(String message) {
        toast(appContext(), message, 0);
    }

    public static void showMessage(String message) {
        toast(appContext(), message, 0);
    }

    public static void showTopToast(String message) {
        toast(appContext(), message, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    public static void showCenteredToast(String message) {
        toast(appContext(), message, Gravity.CENTER);
    }

    public static void showToastMessage(String heading, String message) {
        toast(appContext(), TextUtils.isEmpty(heading) ? message : heading + "\n" + message, 0);
    }

    public static void showSnackbar(View view, String message) {
        if (view == null || message == null) {
            return;
        }
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void showMessage(View view, String message) {
        showSnackbar(view, message);
    }

    public static void showMessage(Context context, String message) {
        showAlert(context, message);
    }

    /** An error alert with an OK button; returns the dialog shown (null if the screen is gone). */
    public static AlertDialog showErrorDialog(Context context, String message) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, which) -> d.dismiss())
                .create();
        dialog.show();
        return dialog;
    }

    public static void showAlert(Context context, String message) {
        showErrorDialog(context, message);
    }

    public static AlertDialog showAlertDialog(Context context, String message) {
        return showErrorDialog(context, message);
    }

    public static AlertDialog showMessageDialog(Context context, String message) {
        return showErrorDialog(context, message);
    }

    public static AlertDialog showAlertDialog(Context context, String message, String title) {
        AlertDialog dialog = showErrorDialog(context, message);
        if (dialog != null) {
            dialog.setTitle(title);
        }
        return dialog;
    }

    /** The button closes the dialog, then hands its click to the listener, if any. */
    public static AlertDialog showConfirmDialog(Context context, String message, String buttonText,
                                                View.OnClickListener listener) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(button -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(button);
            }
        });
        return dialog;
    }

    /** With no network, tells the user and returns true so that the caller stops. */
    public static boolean unAuthCheckAndShowNoConnection(Activity activity) {
        if (AppUtils2.isOnline()) {
            return false;
        }
        showToast(activity, "No internet connection. Please check your network and try again.");
        return true;
    }

    // ---------------------------------------------------------------- device

    public static boolean isLocationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isGpsEnabled(Context context) {
        return isLocationEnabled(context);
    }

    public static boolean isInternetAvailable() {
        return AppUtils2.isOnline();
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity, View view) {
        hideKeyboard(view);
    }

    public static void hideKeyboardFromActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        hideKeyboard(focus);
    }

    public static void dialNumber(String phoneNumber) {
        Context context = appContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            showToast(context, "No app found to open this link.");
        }
    }

    public static void openBrowser(Context context, String url) {
        openUrl(context, url);
    }

    public static void openPdfOrUrl(Context context, String url) {
        openUrl(context, url);
    }

    // ---------------------------------------------------------------- files and images

    public static String getAppAuthority() {
        Context context = appContext();
        return (context == null ? "" : context.getPackageName()) + ".provider";
    }

    public static File getDocumentsDirectoryPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
    }

    /** A new, empty image file in the app's pictures folder, as a content URI of the app's provider. */
    public static Uri getAppDocumentsUri() {
        Context context = appContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "IMG_" + generateTimestampId() + ".jpg");
        return FileProvider.getUriForFile(context, getAppAuthority(), file);
    }

    public static String getReceiptFilePath(String name, String extension) {
        Context context = appContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        return new File(dir, name + "_" + generateTimestampId() + "." + extension.toLowerCase(Locale.US)).getAbsolutePath();
    }

    public static void launchCamera(Activity activity, Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, 1);
    }

    public static void openFile(Context context, File file, String mimeType) {
        Uri uri = FileProvider.getUriForFile(context, getAppAuthority(), file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(context, "No app found to open this file.");
        }
    }

    public static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toByteArray();
    }

    public static byte[] readStream(InputStream in) throws IOException {
        return readAllBytes(in);
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        return readAllBytes(in);
    }

    public static byte[] getBytes(InputStream in) throws IOException {
        return readAllBytes(in);
    }

    public static long getFileSize(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (index >= 0 && !cursor.isNull(index)) {
                    return cursor.getLong(index);
                }
            }
        } catch (RuntimeException e) {
            ApbLogger.error(TAG, e.getMessage());
        }
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath()).length();
        }
        return 0;
    }

    /** Copies the content behind a URI into a file of the app's cache folder. */
    public static File from(Context context, Uri uri) throws IOException {
        String name = AppUtils2.getFileName(context, uri);
        File file = new File(context.getCacheDir(), name == null ? generateTimestampId() : name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }

    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            ApbLogger.error(TAG, e.getMessage());
        }
        try {
            return from(context, uri).getAbsolutePath();
        } catch (IOException e) {
            return uri.getPath();
        }
    }

    public static String getPathFromURI(Context context, Uri uri) {
        return getRealPathFromURI(context, uri);
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        return uri == null ? null : getRealPathFromURI(context, uri);
    }

    public static String getContentDataPath(Context context, Uri uri) {
        return getFilePathFromUri(context, uri);
    }

    public static Bitmap decodeBitmapFromUri(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    public static Bitmap getBitmapFromUri(Context context, Uri uri) throws IOException {
        return decodeBitmapFromUri(context, uri);
    }

    public static Bitmap getBitmap(Context context, Uri uri) throws IOException {
        return decodeBitmapFromUri(context, uri);
    }

    public static Bitmap getBitmapLegacy(Context context, Uri uri) throws IOException {
        return MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
    }

    public static Bitmap loadBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Scales a bitmap down so that its longer side is at most 1024 pixels. */
    public static Bitmap scaleBitmapToFit(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int max = 1024;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= max && height <= max) {
            return bitmap;
        }
        float ratio = Math.min((float) max / width, (float) max / height);
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * ratio), Math.round(height * ratio), true);
    }

    public static Bitmap compressImage(Bitmap bitmap) {
        return scaleBitmapToFit(bitmap);
    }

    /** Writes the bitmap as JPEG to the URI and returns the URI. */
    public static Uri saveImage(Context context, Bitmap bitmap, Uri uri) throws IOException {
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("Cannot write " + uri);
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return uri;
    }

    public static Uri insertBitmapToGallery(Context context, Bitmap bitmap, Uri uri) throws IOException {
        if (uri != null) {
            return saveImage(context, bitmap, uri);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + generateTimestampId() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri inserted = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return inserted == null ? null : saveImage(context, bitmap, inserted);
    }

    /** Decodes a Base64 file and stores it in the documents folder as name.extension. */
    public static File saveBase64File(String base64, String fileName, String extension) throws IOException {
        File dir = appContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        File file = new File(dir, fileName + "." + extension);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
        }
        return file;
    }

    public static boolean deleteRecursively(File file) {
        if (file == null) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public static String getCurrentTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static void showToastLongMsg(String message) {
        toast(appContext(), message, 0);
    }
}
