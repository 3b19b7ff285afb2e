/*
 * Holds process-wide state for the app in static fields and turns the current environment into the
 * base and page addresses that the rest of the app loads. Most getters follow one rule: if
 * isProduction is true they return a production address, often getApiBaseUrl() plus a path.
 * Otherwise they compare environment case-insensitively with "uat" and "qa" and fall back to a
 * default branch for any other value, including the "dev" set at class load. Both flags are read
 * on every call, so changing them changes every address returned afterwards. The instance also
 * creates a Volley queue on appContext the first time one is needed, and as a lifecycle observer
 * it starts location updates on ON_START and removes them on ON_STOP.
 */
package com.zalmevex.apblib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.pridelor.promoter.dto.Env;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import location.LocationTracker;
import app.volley.FetchController;
import com.zalmevex.apblib.util.AppUtils2;

public final class ApblApplication extends Application implements LifecycleObserver
{
    /**
     * Filled in lazily by getInstance() when it is still null.
     */
    public static ApblApplication instance;
    public static Activity currentActivity;
    /**
     * Read by getCurrentContext, getAppContext and addToRequestQueue; it must be set before the
     * first addToRequestQueue call, because Volley builds its queue from it.
     */
    public static Context appContext;
    /**
     * Stays null until the first addToRequestQueue call, which creates it once and reuses it
     * afterwards.
     */
    public RequestQueue requestQueue;
    /**
     * Both lifecycle callbacks check it for null, so before it is set, foreground and background
     * events do nothing.
     */
    public LocationTracker locationTracker;
    public static String region;
    public static String appName;
    /**
     * Compared with equalsIgnoreCase, so "UAT", "uat" and "Uat" all select the same branch; any
     * value that no getter recognises takes that getter's default branch.
     */
    public static String environment;

    public FetchController sessionStore;
    /**
     * Left at the boolean default of false unless assigned elsewhere, so the non-production
     * branches are the ones taken after class load.
     */
    public static boolean isProduction;
    public static String sessionToken;

    public static final String networkIp;
    public static final String secondaryIp;

    /**
     * Runs once when the class is initialised. The two static final fields have no initializer, so
     * Java requires each to be assigned exactly once here. After this block, environment is
     * non-null.
     */
    static
    {
        Env env = Env.DEBUG;
        // "dev" matches neither "uat" nor "qa", so most getters take their default branch;
        // getEnvironmentBaseUrl is the only getter here that tests for "dev" by name.
        ApblApplication.environment = "dev";
        networkIp = "";
        secondaryIp = "";
    }

    /** Loads the class, so the static block above has run before a caller reads the environment. */
    public static void init() {
    }

    public static String gatewayUrl;

    /**
     * Not read by getServerEnvironment(), which works out its result from isProduction alone.
     */
    public static String serverEnvironment;

    /** Mobile number and amount of the last load-cash request that the web view handed over. */
    public static String loadCashMobile;
    public static String loadCashAmount;

    /** The retailer base URL that request classes append their paths to. */
    public static String getBaseUrl() {
        // Delegates, so the value follows getRetailerBaseUrl(). Its production form ends at the
        // host root, unlike getRetailerAppUrl(), which adds a further path segment.
        return getRetailerBaseUrl();
    }

    /**
     * Returns the same field as getAppContext() without synchronising; the result is null until
     * appContext is assigned.
     */
    public static Context getCurrentContext() {
        return appContext;
    }

    /** The last location the tracker saved. */
    public static String getCurrentLatitude() {
        return AppUtils2.getLatitude();
    }

    /**
     * Like the latitude getter, it reads through AppUtils2 and returns a String, so callers must
     * parse it to get a number.
     */
    public static String getCurrentLongitude() {
        return AppUtils2.getLongitude();
    }

    /**
     * Its default test branch uses a different path segment from getRetailerEndpointUrl() and
     * getRetailerAppUrl(), so these three are not interchangeable outside uat and production.
     */
    public static String getRetailerApiBaseUrl() {
        if (isProduction) {
            return "https://retailerapp.paybank.example/Retailer/";
        } else {
            // environment must be non-null here; equalsIgnoreCase is called on it, so a null would
            // throw NullPointerException before any address is returned.
            if (environment.equalsIgnoreCase("uat")) {
                return "https://uat.paybank.example/retuat60/";
            }
            return "https://sit.paybank.example/ret130/";
        }
    }

    /**
     * Both branches build getApiBaseUrl() plus the same path, so the result depends only on
     * isProduction through getApiBaseUrl(), whatever environment holds.
     */
    public static String getRetailerUserVerificationUrl()
    {
        if (environment.equalsIgnoreCase("uat"))
            return getApiBaseUrl().concat("retailerUserVerification/");
        else
            return getApiBaseUrl().concat("retailerUserVerification/");
    }

    /**
     * Gives the same value as getRetailerAppUrl() in each of its three branches.
     */
    public static String getRetailerEndpointUrl() {
        if (isProduction) {
            return "https://retailerapp.paybank.example/Retailer/";
        } else {
            if (environment.equalsIgnoreCase("uat")) {
                return "https://uat.paybank.example/retuat60/";
            }
            return "https://sit.paybank.example/ret150/";
        }
    }

    /**
     * The query puts two key=value pairs into a single param value, joined by an underscore. There
     * is no qa branch, so "qa" gets the default test address.
     */
    public static String getPartnerFeatureDeepLink20Url() {
        if (isProduction) {
            return getApiBaseUrl().concat("grLoanInMitra/partnerfeature?param=deepLinkId=20_loanType=PL");
        } else {
            if (environment.equalsIgnoreCase("uat")) {
                return "https://uat.paybank.example:5055/fs/uat/grLoanInMitra/partnerfeature?param=deepLinkId=20_loanType=PL";
            }
            return "https://sit.paybank.example:5055/fs/grLoanInMitra/partnerfeature?param=deepLinkId=20_loanType=PL";
        }
    }

    /**
     * Source of getBaseUrl(). With isProduction false and environment "dev", neither test matches
     * and the default retailer path is returned.
     */
    public static String getRetailerBaseUrl() {
        if (isProduction) {
            return "https://retailerapp.paybank.example/";
        } else {
            if (environment.equalsIgnoreCase("uat")) {
                return "https://uat.paybank.example/retuat60/";
            }
            return "https://sit.paybank.example/ret150/";
        }
    }

    /**
     * Only uat has a separate CMS path; qa and dev share the same default as getRetailerBaseUrl().
     */
    public static String getCmsBaseUrl() {
        if (isProduction) {
            return "https://retailerapp.paybank.example/";
        } else {
            if (environment.equalsIgnoreCase("uat")) {
                return "https://uat.paybank.example/cmsRetUat/";
            }
            return "https://sit.paybank.example/ret150/";
        }
    }

    /**
     * Tested in the order dev, qa, uat. For example, environment "Dev" matches the first check
     * through equalsIgnoreCase and returns the dev address, while "sit" matches none and gets the
     * default.
     */
    public static String getEnvironmentBaseUrl() {
        if (isProduction) {
            return "https://retailerapp.paybank.example/Retailer/";
        } else {
            if (environment.equalsIgnoreCase("dev")) {
                return "https://sit.paybank.example/exp153/dev/";
            }
            if (environment.equalsIgnoreCase("qa")) {
                return "https://sit.paybank.example/exp153/qa/";
            }
            if (environment.equalsIgnoreCase("uat")) {
                return "https://uat.paybank.example/retuat60/";
            }
            return "https://sit.paybank.example/ret150/";
        }
    }

    public static String getRetailerAppUrl() {
        if (isProduction) {
            return "https://retailerapp.paybank.example/Retailer/";
        } else {
            if (environment.equalsIgnoreCase("uat")) {
                return "https://uat.paybank.example/retuat60/";
            }
            return "https://sit.paybank.example/ret150/";
        }
    }

    /**
     * No environment check: every non-production environment gets the same portal address.
     */
    public static String getRetailerPortalUrl() {
        if (isProduction) {
            return "https://retailerapp.paybank.example/Retailer/";
        } else {
            return "https://sit.paybank.example:5050/";
        }
    }

    /**
     * Uses the hard-coded portal host family rather than getApiBaseUrl(); the qa and default
     * branches return the same address, so only uat differs.
     */
    public static String getDownloadSoaUrl()
    {
        if (ApblApplication.isProduction)
            return "https://portal.paybank.example/RetailerPortal/downloadsoa";
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://retailerportaluatalpha.paybank.example/SBA_UAT/downloadsoa";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://retailerportalsit.paybank.example/SbaQa/downloadsoa";
            else
                return "https://retailerportalsit.paybank.example/SbaQa/downloadsoa";
        }
    }

    /**
     * Shows the pattern most feature getters below share. Production appends the path to
     * getApiBaseUrl(). Uat and qa put the environment name as a path segment before the feature
     * path, and the default branch has no such segment. For example, environment "QA" returns the
     * qa-segment form.
     */
    public static String getShopKeeperInsuranceUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("shopKeeperInsurance");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/shopKeeperInsurance";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/shopKeeperInsurance";
            else
                return "https://sit.paybank.example:5055/fs/shopKeeperInsurance";
        }
    }

    /**
     * Same three-way pattern; the microsite, redirection, four-wheeler and other insurance POS
     * getters further down build on this path.
     */
    public static String getInsurancePosUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("insurancePos");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/insurancePos";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/insurancePos";
            else
                return "https://sit.paybank.example:5055/fs/insurancePos";
        }
    }

    /**
     * A sub-page of the path returned by getGrLoanInMitraUrl(), built the same way in every
     * branch.
     */
    public static String getGrLoanMyCreditUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("grLoanInMitra/myCredit");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/grLoanInMitra/myCredit";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/grLoanInMitra/myCredit";
            else
                return "https://sit.paybank.example:5055/fs/grLoanInMitra/myCredit";
        }
    }

    /**
     * The production path segment differs from the one used in every test branch, so a rename must
     * be made separately for production and for test.
     */
    public static String getRetailerInsuranceUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("retailerInsurance");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/sitretailerinsurance";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/sitretailerinsurance";
            else
                return "https://sit.paybank.example:5055/fs/sitretailerinsurance";
        }
    }

    /**
     * Like getGrLoanMyCreditUrl(), a sub-page of the loan feature path, with all three test
     * branches present.
     */
    public static String getCreditCardLoanUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("grLoanInMitra/CreditCard");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/grLoanInMitra/CreditCard";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/grLoanInMitra/CreditCard";
            else
                return "https://sit.paybank.example:5055/fs/grLoanInMitra/CreditCard";
        }
    }

    /**
     * The path differs by environment. Production and qa go under JALBEVEX, while uat and the default
     * use chcAfterService, so a path change must be made in each branch.
     */
    public static String getChcAfterServiceUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("JALBEVEX/chc-after-service");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/chcAfterService/chc-after-service";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/JALBEVEX/chc-after-service";
            else
                return "https://sit.paybank.example:5055/fs/chcAfterService/chc-after-service";
        }
    }

    /**
     * Production and qa use the JALBEVEX path, while uat and the default use GRHI.
     */
    public static String getGrhiUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("JALBEVEX/grhi/");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/GRHI/grhi/";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/JALBEVEX/grhi/";
            else
                return "https://sit.paybank.example:5055/fs/GRHI/grhi/";
        }
    }

    /**
     * Every branch ends with a slash, so callers can append a relative route directly.
     */
    public static String getChcRenewalUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("chcRenewal/chc-renewal/");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/chcRenewal/chc-renewal/";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/chcRenewal/chc-renewal/";
            else
                return "https://sit.paybank.example:5055/fs/chcRenewal/chc-renewal/";
        }
    }

    /**
     * Standard pattern; compare getPartnerFeatureFourWheelerMitraUrl(), which places the same
     * feature name under the insurance POS path.
     */
    public static String getFourWheelerMitraUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("fourWheelerMitra");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/fourWheelerMitra";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/fourWheelerMitra";
            else
                return "https://sit.paybank.example:5055/fs/fourWheelerMitra";
        }
    }

    /**
     * Standard pattern with uat, qa and default test branches.
     */
    public static String getRetailerCoronaUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("retailerCorona");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/retailerCorona";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/retailerCorona";
            else
                return "https://sit.paybank.example:5055/fs/retailerCorona";
        }
    }

    /**
     * No qa branch: with environment "qa" the default test address is returned, as for dev.
     */
    public static String getCreditLineLoanUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("grLoanInMitra/form?value=CreditLine");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/grLoanInMitra/form?value=CreditLine";
            else
                return "https://sit.paybank.example:5055/fs/grLoanInMitra/form?value=CreditLine";
        }
    }

    /**
     * Standard pattern with uat, qa and default test branches.
     */
    public static String getFlexiHealthMitraUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("flexiHealthMitra");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/flexiHealthMitra";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/flexiHealthMitra";
            else
                return "https://sit.paybank.example:5055/fs/flexiHealthMitra";
        }
    }

    /**
     * Root of the loan feature; the form, myCredit, CreditCard and partnerfeature getters append
     * sub-paths to this same segment.
     */
    public static String getGrLoanInMitraUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("grLoanInMitra");

        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/grLoanInMitra";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/grLoanInMitra";
            else
                return "https://sit.paybank.example:5055/fs/grLoanInMitra";
        }
    }

    /**
     * Root of the referral feature; the category getters below add query parameters, and most also
     * repeat the segment.
     */
    public static String getLoanOfferReferralUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("referForLoan");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/referForLoan";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/referForLoan";
            else
                return "https://sit.paybank.example:5055/fs/referForLoan";
        }
    }

    /**
     * No qa branch, so qa falls through to the default test address. The loan category is passed
     * as a query parameter on the repeated referral segment.
     */
    public static String getGoldLoanReferralUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("referForLoan/referForLoan?loanCategory=Gold_Loan");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/referForLoan/referForLoan?loanCategory=Gold_Loan";
            else
                return "https://sit.paybank.example:5055/fs/referForLoan/referForLoan?loanCategory=Gold_Loan";
        }
    }

    /**
     * Unlike the gold loan getter, this one has a qa branch, so "qa" gets its own path segment.
     */
    public static String getKisanCreditCardReferralUrl() {
        if (isProduction) {
            return getApiBaseUrl().concat("referForLoan/referForLoan?loanCategory=Kisan_Credit_Card");
        } else {
            if (environment.equalsIgnoreCase("uat")) {
                return "https://uat.paybank.example:5055/fs/uat/referForLoan/referForLoan?loanCategory=Kisan_Credit_Card";
            }
            if (environment.equalsIgnoreCase("qa")) {
                return "https://sit.paybank.example:5055/fs/qa/referForLoan/referForLoan?loanCategory=Kisan_Credit_Card";
            }
            return "https://sit.paybank.example:5055/fs/referForLoan/referForLoan?loanCategory=Kisan_Credit_Card";
        }
    }

    /**
     * Uses a sub-path instead of a loanCategory query parameter, unlike the other referral
     * getters.
     */
    public static String getCreditCardReferralUrl() {
        if (isProduction) {
            return getApiBaseUrl().concat("referForLoan/CreditCard");
        } else {
            if (environment.equalsIgnoreCase("uat")) {
                return "https://uat.paybank.example:5055/fs/uat/referForLoan/CreditCard";
            }
            if (environment.equalsIgnoreCase("qa")) {
                return "https://sit.paybank.example:5055/fs/qa/referForLoan/CreditCard";
            }
            return "https://sit.paybank.example:5055/fs/referForLoan/CreditCard";
        }
    }

    /**
     * Same shape as the other category referrals, with a qa branch.
     */
    public static String getHomeLoanReferralUrl() {
        if (isProduction) {
            return getApiBaseUrl().concat("referForLoan/referForLoan?loanCategory=HomeLoan");
        } else {
            if (environment.equalsIgnoreCase("uat")) {
                return "https://uat.paybank.example:5055/fs/uat/referForLoan/referForLoan?loanCategory=HomeLoan";
            }
            if (environment.equalsIgnoreCase("qa")) {
                return "https://sit.paybank.example:5055/fs/qa/referForLoan/referForLoan?loanCategory=HomeLoan";
            }
            return "https://sit.paybank.example:5055/fs/referForLoan/referForLoan?loanCategory=HomeLoan";
        }
    }

    /**
     * Same shape as the other category referrals, with a qa branch.
     */
    public static String getInstaEmiCardReferralUrl() {
        if (isProduction) {
            return getApiBaseUrl().concat("referForLoan/referForLoan?loanCategory=Insta_EMI_Card");
        } else {
            if (environment.equalsIgnoreCase("uat")) {
                return "https://uat.paybank.example:5055/fs/uat/referForLoan/referForLoan?loanCategory=Insta_EMI_Card";
            }
            if (environment.equalsIgnoreCase("qa")) {
                return "https://sit.paybank.example:5055/fs/qa/referForLoan/referForLoan?loanCategory=Insta_EMI_Card";
            }
            return "https://sit.paybank.example:5055/fs/referForLoan/referForLoan?loanCategory=Insta_EMI_Card";
        }
    }

    /**
     * The query sits directly on the single referral segment without repeating it, unlike the
     * gold, home and other category getters.
     */
    public static String getTwoWheelerLoanReferralUrl() {
        if (isProduction) {
            return getApiBaseUrl().concat("referForLoan?loanCategory=Two_Wheeler_Loan");
        } else {
            if (environment.equalsIgnoreCase("uat")) {
                return "https://uat.paybank.example:5055/fs/uat/referForLoan?loanCategory=Two_Wheeler_Loan";
            }
            if (environment.equalsIgnoreCase("qa")) {
                return "https://sit.paybank.example:5055/fs/qa/referForLoan?loanCategory=Two_Wheeler_Loan";
            }
            return "https://sit.paybank.example:5055/fs/referForLoan?loanCategory=Two_Wheeler_Loan";
        }
    }

    /**
     * Production and uat have their own forms; qa has no branch of its own and gets the default
     * test address.
     */
    public static String getPersonalLoanFormUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("grLoanInMitra/form?value=PersonalLoan");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/grLoanInMitra/form?value=PersonalLoan";
            else
                return "https://sit.paybank.example:5055/fs/grLoanInMitra/form?value=PersonalLoan";
        }
    }

    /**
     * Everything after '#' is a URL fragment, which browsers keep on the client; the page's own
     * router reads it, and it is not sent to the server.
     */
    public static String getGtlSigpUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("GTL/#/sigp");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/GTL/#/sigp";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/GTL/#/sigp";
            else
                return "https://sit.paybank.example:5055/fs/GTL/#/sigp";
        }
    }

    /**
     * Standard pattern with uat, qa and default test branches.
     */
    public static String getOpdMitraUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("opdMitra");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/opdMitra";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/opdMitra";
            else
                return "https://sit.paybank.example:5055/fs/opdMitra";
        }
    }

    /**
     * Portal host family; qa and default give the same address, so only uat and production differ.
     */
    public static String getRequestUrl()
    {
        if (ApblApplication.isProduction)
            return "https://portal.paybank.example/RetailerPortal/request";
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://retailerportaluatalpha.paybank.example/SBA_UAT/request";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://retailerportalsit.paybank.example/OEDev/request";
            else
                return "https://retailerportalsit.paybank.example/OEDev/request";
        }
    }

    /**
     * No qa branch; qa gets the default test address.
     */
    public static String getPersonalLoanReferralUrl() {
        if (isProduction) {
            return getApiBaseUrl().concat("referForLoan/referForLoan?loanCategory=Personal_Loan");
        } else {
            if (environment.equalsIgnoreCase("uat")) {
                return "https://uat.paybank.example:5055/fs/uat/referForLoan/referForLoan?loanCategory=Personal_Loan";
            }
            return "https://sit.paybank.example:5055/fs/referForLoan/referForLoan?loanCategory=Personal_Loan";
        }
    }

    /**
     * Root of the path that getGtlSigpUrl() extends with its fragment route.
     */
    public static String getGtlUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("GTL");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/GTL";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/GTL";
            else
                return "https://sit.paybank.example:5055/fs/GTL";
        }
    }

    /**
     * No qa branch; qa and dev both get the default test address.
     */
    public static String getAnmolBachatUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("anmolBachat");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/anmolBachat";
            else
                return "https://sit.paybank.example:5055/fs/anmolBachat";
        }
    }

    /**
     * Root of the home insurance feature; the QR and policy-download getters below append
     * sub-paths to it.
     */
    public static String getHomeInsuranceUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("homeInsurance");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/homeInsurance";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/homeInsurance";
            else
                return "https://sit.paybank.example:5055/fs/homeInsurance";
        }
    }

    /**
     * Sub-page of getHomeInsuranceUrl(), built the same way in each branch.
     */
    public static String getHomeInsuranceQrUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("homeInsurance/qr-home");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/homeInsurance/qr-home";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/homeInsurance/qr-home";
            else
                return "https://sit.paybank.example:5055/fs/homeInsurance/qr-home";
        }
    }

    /**
     * The path segment is spelled the same in all four branches, so any rename must touch all of
     * them.
     */
    public static String getHomeInsurancePolicyDownloadUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("homeInsurance/mitra-policy-donwload");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/homeInsurance/mitra-policy-donwload";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/homeInsurance/mitra-policy-donwload";
            else
                return "https://sit.paybank.example:5055/fs/homeInsurance/mitra-policy-donwload";
        }
    }

    /**
     * Sub-page of getInsurancePosUrl() with the same branch layout.
     */
    public static String getMicrosite2WheelerUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("insurancePos/microsite2wheeler");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/insurancePos/microsite2wheeler";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/insurancePos/microsite2wheeler";
            else
                return "https://sit.paybank.example:5055/fs/insurancePos/microsite2wheeler";
        }
    }

    /**
     * Parameterised form of getInsurancePosRedirectUrl(), using early returns instead of else.
     * insuranceType is appended as given, with no encoding; a null becomes the text "null" through
     * string concatenation. For example, "bike" with environment "qa" ends in
     * partnerRedirection?option=bike on the qa path.
     */
    public static String buildInsurancePosRedirectUrl(String insuranceType) {
        if (isProduction) {
            return getApiBaseUrl() + "insurancePos/partnerRedirection?option=" + insuranceType;
        }

        if (environment.equalsIgnoreCase("uat")) {
            return "https://uat.paybank.example:5055/fs/uat/insurancePos/partnerRedirection?option=" + insuranceType;
        }

        if (environment.equalsIgnoreCase("qa")) {
            return "https://sit.paybank.example:5055/fs/qa/insurancePos/partnerRedirection?option=" + insuranceType;
        }

        return "https://sit.paybank.example:5055/fs/insurancePos/partnerRedirection?option=" + insuranceType;
    }

    /** The business loan form (screen 1307), beside the personal loan and credit line forms. */
    public static String getBusinessLoanUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("grLoanInMitra/form?value=BusinessLoan");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/grLoanInMitra/form?value=BusinessLoan";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/grLoanInMitra/form?value=BusinessLoan";
            else
                return "https://sit.paybank.example:5055/fs/grLoanInMitra/form?value=BusinessLoan";
        }
    }

    /** The insurance partners' redirection page (screen 1555), without a chosen option. */
    public static String getInsurancePosRedirectUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("insurancePos/partnerRedirection");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/insurancePos/partnerRedirection";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/insurancePos/partnerRedirection";
            else
                return "https://sit.paybank.example:5055/fs/insurancePos/partnerRedirection";
        }
    }

    /** The four-wheeler insurance page of the insurance POS (screen 1556). */
    public static String getPartnerFeatureFourWheelerMitraUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("insurancePos/fourWheelerMitra");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/insurancePos/fourWheelerMitra";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/insurancePos/fourWheelerMitra";
            else
                return "https://sit.paybank.example:5055/fs/insurancePos/fourWheelerMitra";
        }
    }

    /**
     * Another insurance POS sub-page with the standard three test branches.
     */
    public static String getInsurancePosShriRamUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("insurancePos/shriRam");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/insurancePos/shriRam";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/insurancePos/shriRam";
            else
                return "https://sit.paybank.example:5055/fs/insurancePos/shriRam";
        }
    }

    /**
     * Standard pattern with uat, qa and default test branches.
     */
    public static String getHealthIndemnityUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("healthIndemnity");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/healthIndemnity";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/healthIndemnity";
            else
                return "https://sit.paybank.example:5055/fs/healthIndemnity";
        }
    }

    /**
     * Production and qa use the JALBEVEX path, while uat and the default use VBD.
     */
    public static String getVbdUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("JALBEVEX/vbd/");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/VBD/vbd/";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/JALBEVEX/vbd/";
            else
                return "https://sit.paybank.example:5055/fs/VBD/vbd/";
        }
    }

    /**
     * Standard pattern; unlike getVbdUrl(), the JALBEVEX segment appears in no branch.
     */
    public static String getVbdMitraUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("vbdMitra");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/vbdMitra";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/vbdMitra";
            else
                return "https://sit.paybank.example:5055/fs/vbdMitra";
        }
    }

    /**
     * The JALBEVEX segment appears in every branch here, unlike getVbdUrl() and getGrhiUrl(),
     * where uat and the default use another segment.
     */
    public static String getDalnovanUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("JALBEVEX/dalnovan");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/JALBEVEX/dalnovan";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/JALBEVEX/dalnovan";
            else
                return "https://sit.paybank.example:5055/fs/JALBEVEX/dalnovan";
        }
    }

    /**
     * Uses hard-coded retailer hosts instead of getApiBaseUrl(). The test branches put an extra
     * path segment before the feature path that the production branch does not have.
     */
    public static String getAadharVerificationUrl()
    {
        if (ApblApplication.isProduction)
            return "https://retailerapp.paybank.example/Retailer/aadharVerification/";

        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example/retuat60/rapp/aadharVerification/";
            else
                return "https://sit.paybank.example/ret150/rapp/aadharVerification/";
        }
    }

    /**
     * Root segment that getDalnovanUrl() extends in all branches, and that getVbdUrl() and
     * getGrhiUrl() extend in production and qa.
     */
    public static String getJalbevexUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("JALBEVEX");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/JALBEVEX";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/JALBEVEX";
            else
                return "https://sit.paybank.example:5055/fs/JALBEVEX";
        }
    }

    /**
     * The test branch ignores environment, so uat and qa get the same address as dev.
     */
    public static String getJanaBankUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("janaBank");
        else
            return "https://sit.paybank.example:5055/fs/janaBank";
    }

    /**
     * Standard pattern with uat, qa and default test branches.
     */
    public static String getHospicashUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("hospicash");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/hospicash";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/hospicash";
            else
                return "https://sit.paybank.example:5055/fs/hospicash";
        }
    }

    /**
     * The appended path starts and ends with a slash, and each test branch repeats that same path
     * after its environment segment.
     */
    public static String getMspUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("/MSP/");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat//MSP/";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa//MSP/";
            else
                return "https://sit.paybank.example:5055/fs//MSP/";
        }
    }

    /**
     * Standard pattern with uat, qa and default test branches.
     */
    public static String getPospMitraUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("pospMitra");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/pospMitra";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/pospMitra";
            else
                return "https://sit.paybank.example:5055/fs/pospMitra";
        }
    }

    /**
     * Ends with a slash in every branch, so relative routes can be appended directly.
     */
    public static String getPersonalAccidentCoverUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("personalAccidentCover/");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/personalAccidentCover/";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://sit.paybank.example:5055/fs/qa/personalAccidentCover/";
            else
                return "https://sit.paybank.example:5055/fs/personalAccidentCover/";
        }
    }

    /**
     * No environment check; every test environment gets one gateway address, and the production
     * value equals that of getRetailerAppUrl().
     */
    public static String getGatewayBaseUrl()
    {
        if (isProduction)
            return "https://retailerapp.paybank.example/Retailer/";
        else
            return "https://retailerportalsit.paybank.example:5050/gateway/";
    }

    /**
     * Same as the deep-link-20 getter apart from the deepLinkId value, and it likewise has no qa
     * branch.
     */
    public static String getPartnerFeatureLoanUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("grLoanInMitra/partnerfeature?param=deepLinkId=22_loanType=PL");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/grLoanInMitra/partnerfeature?param=deepLinkId=22_loanType=PL";
            else
                return "https://sit.paybank.example:5055/fs/grLoanInMitra/partnerfeature?param=deepLinkId=22_loanType=PL";
        }
    }

    /**
     * Production prefix for most feature getters. It ends with a slash, so the paths appended to
     * it start without one. The test branches of those getters do not call it, so a change here
     * only moves production addresses, plus getRetailerUserVerificationUrl(), which uses it in
     * every case.
     */
    public static String getApiBaseUrl()
    {
        if (isProduction)
            return "https://retailerapp.paybank.example/";
        else
        {
            return "https://sit.paybank.example:5050/";
        }
    }

    /**
     * Only isProduction matters; environment is not consulted.
     */
    public static String getPortalBaseUrl()
    {
        if (isProduction)
            return "https://portal.paybank.example/";
        else
        {
            return "https://sit.paybank.example/";
        }
    }

    /**
     * No qa branch; qa gets the default test address.
     */
    public static String getLoanRepaymentUrl()
    {
        if (isProduction)
            return getApiBaseUrl().concat("loanRepayment");
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://uat.paybank.example:5055/fs/uat/loanRepayment";
            else
                return "https://sit.paybank.example:5055/fs/loanRepayment";
        }
    }

    /**
     * Portal host family; qa and default return the same address.
     */
    public static String getCashDepositUrl()
    {
        if (ApblApplication.isProduction)
            return "https://portal.paybank.example/RetailerPortal/cashdepositnew";
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://retailerportaluatalpha.paybank.example/SBA_UAT/cashdepositnew";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://retailerportalsit.paybank.example/SbaQa/cashdepositnew";
            else
                return "https://retailerportalsit.paybank.example/SbaQa/cashdepositnew";
        }
    }

    /**
     * Same branch layout as getCashDepositUrl(): only uat and production differ from the default.
     */
    public static String getCashWithdrawalUrl()
    {
        if (ApblApplication.isProduction)
            return "https://portal.paybank.example/RetailerPortal/cashwithdrawalnew";
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://retailerportaluatalpha.paybank.example/SBA_UAT/cashwithdrawalnew";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://retailerportalsit.paybank.example/SbaQa/cashwithdrawalnew";
            else
                return "https://retailerportalsit.paybank.example/SbaQa/cashwithdrawalnew";
        }
    }

    /**
     * Same branch layout as the other portal getters, with qa and default returning the same
     * address.
     */
    public static String getStatusUrl()
    {
        if (ApblApplication.isProduction)
            return "https://portal.paybank.example/RetailerPortal/status";
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://retailerportaluatalpha.paybank.example/SBA_UAT/status";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://retailerportalsit.paybank.example/SbaQa/status";
            else
                return "https://retailerportalsit.paybank.example/SbaQa/status";
        }
    }

    /**
     * The qa and default portal path differs from the one used by the other portal getters, so it
     * cannot be derived from them.
     */
    public static String getPassbookUrl()
    {
        if (ApblApplication.isProduction)
            return "https://portal.paybank.example/RetailerPortal/passbook";
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://retailerportaluatalpha.paybank.example/SBA_UAT/passbook";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://retailerportalsit.paybank.example/SbaQa177/passbook";
            else
                return "https://retailerportalsit.paybank.example/SbaQa177/passbook";
        }
    }

    /**
     * Only isProduction decides; every test environment gets the same page.
     */
    public static String getPrimeUrl()
    {
        if (ApblApplication.isProduction)
            return "https://portal.paybank.example/prime-ratna/aboutClubPrime";
        else
            return "https://sit.paybank.example/prime-ratna/aboutClubPrime";
    }

    /**
     * Portal host family; qa and default return the same address.
     */
    public static String getUpdateProfileUrl()
    {
        if (ApblApplication.isProduction)
            return "https://portal.paybank.example/RetailerPortal/updateProfile";
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://retailerportaluatalpha.paybank.example/SBA_UAT/updateProfile";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://retailerportalsit.paybank.example/SbaQa/updateProfile";
            else
                return "https://retailerportalsit.paybank.example/SbaQa/updateProfile";
        }
    }

    /**
     * Portal host family; qa and default return the same address.
     */
    public static String getSyroVexUrl()
    {
        if (ApblApplication.isProduction)
            return "https://portal.paybank.example/RetailerPortal/syroVex";
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://retailerportaluatalpha.paybank.example/SBA_UAT/syroVex";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://retailerportalsit.paybank.example/SbaQa/syroVex";
            else
                return "https://retailerportalsit.paybank.example/SbaQa/syroVex";
        }
    }

    /**
     * Uses its own portal application path in both uat and the other test environments, not the
     * shared one of the neighbouring getters.
     */
    public static String getSurakshaUrl()
    {
        if (ApblApplication.isProduction)
            return "https://portal.paybank.example/RetailerPortal/suraksha";
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://retailerportaluatalpha.paybank.example/TezPortalSurakshaUAT/suraksha";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://retailerportalsit.paybank.example/TezPortalSurakshaSIT/suraksha";
            else
                return "https://retailerportalsit.paybank.example/TezPortalSurakshaSIT/suraksha";
        }
    }

    /**
     * The test branch ignores environment, so qa and dev also get the uat-host address.
     */
    public static String getShgHomeUrl()
    {
        if (ApblApplication.isProduction)
            return "https://portal.paybank.example/RetailerPortal/shgHome";
        else
            return "https://uat.paybank.example/sba/shgHome";
    }

    /**
     * Portal host family; qa and default return the same address.
     */
    public static String getSbaOnboardingUrl()
    {
        if (ApblApplication.isProduction)
            return "https://portal.paybank.example/RetailerPortal/sbaOnboarding";
        else
        {
            if (environment.equalsIgnoreCase("uat"))
                return "https://retailerportaluatalpha.paybank.example/SBA_UAT/sbaOnboarding";
            else if (environment.equalsIgnoreCase("qa"))
                return "https://retailerportalsit.paybank.example/SbaQa/sbaOnboarding";
            else
                return "https://retailerportalsit.paybank.example/SbaQa/sbaOnboarding";
        }
    }

    /**
     * Has only two outcomes: uat, qa and dev all report PREPROD, because environment is not
     * checked.
     */
    public static String getServerEnvironment()
    {
        if(isProduction)
            return "PROD";
        else
            return "PREPROD";
    }

    /**
     * Synchronised on the class, so two threads calling it together get the same object; it builds
     * a new one with the constructor only if the field is still null.
     */
    public static synchronized ApblApplication getInstance()
    {
        if (instance == null) {
            instance = new ApblApplication();
        }
        return instance;
    }

    /**
     * Same value as getCurrentContext(), but read under the class lock.
     */
    public static synchronized Context getAppContext()
    {
        return appContext;
    }

    // Lazily creates the shared Volley queue before enqueuing the request.
    public final void addToRequestQueue(Request req)
    {
        // Throws inside Volley if appContext is still null on the first call; after the queue
        // exists, appContext is no longer read here.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(appContext);
        requestQueue.add(req);
    }

    /**
     * Runs when the observed lifecycle reaches ON_START; if the tracker is not yet set, no updates
     * start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        if (locationTracker != null)
            locationTracker.startLocationUpdates();
    }

    // Stops location updates while the app is in the background.
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded()
    {
        // The fused location client removes updates by callback, so this stops only the updates
        // that were registered with this same locationCallback object.
        if (locationTracker != null)
            locationTracker.fusedLocationClient.removeLocationUpdates(locationTracker.locationCallback);
    }
}
