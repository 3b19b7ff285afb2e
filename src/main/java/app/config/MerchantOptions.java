package app.config;

import com.pridelor.merchant.R;
import com.valtarix.BuildConfig;
import com.zalmevex.apblib.constants.Constants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's fixed options: its version as the APIs are told it, and the small lookup tables that
 * the onboarding, pension and insurance screens read.
 */
public final class MerchantOptions {

    public static final String versionName = BuildConfig.VERSION_NAME;
    public static final String VERSION_NAME = BuildConfig.VERSION_NAME;
    public static final String appVersion = BuildConfig.VERSION_NAME;
    public static final String DEFAULT_VERSION = BuildConfig.VERSION_NAME;
    public static final int versionCode = BuildConfig.VERSION_CODE;

    /** Minutes that the access-token cookie of the payment web view lives. */
    public static final int defaultLimit = 15;

    /** The marital statuses that the APY profile offers. */
    public static final List<Constants.MARITAL_STATUS> MARITAL_STATUS_STACK =
            Arrays.asList(Constants.MARITAL_STATUS.MARRIED, Constants.MARITAL_STATUS.SINGLE);

    /** Nominee relations that can't be under 18. */
    public static final List<String> relationOptions =
            Arrays.asList("FATHER", "MOTHER", "HUSBAND", "WIFE", "SPOUSE");

    /** Amounts offered on the quick-amount buttons when the server sends none. */
    public static final List<String> amountOptions = Arrays.asList("500", "1000", "2000", "5000");

    /** Insurance type -> its icon in the insurance history. */
    public static final Map<String, Integer> firstSelector = new HashMap<>();

    /** Insurance status code -> the colour of its status text. */
    public static final Map<Integer, Integer> secondSelector = new HashMap<>();

    /** Pension (APY) status code -> the colour of its status text. */
    public static final Map<Integer, Integer> STATUS_COLORS = new HashMap<>();

    static {
        firstSelector.put("DALNOVAN_LI", R.drawable.icon_dalnovan);
        firstSelector.put("BAXA_2W", R.drawable.icon_vehicle_insurance);
        firstSelector.put("HOME_GI", R.drawable.icon_home_insurance);
        firstSelector.put("SJBY_LI", R.drawable.shriram_life_insurance_icon);

        secondSelector.put(0, R.color.green);
        secondSelector.put(1, R.color.darker_red);
        secondSelector.put(2, R.color.debit_insta_yellow);

        STATUS_COLORS.put(0, R.color.green);
        STATUS_COLORS.put(1, R.color.darker_red);
        STATUS_COLORS.put(2, R.color.debit_insta_yellow);
    }

    private MerchantOptions() {
    }
}
