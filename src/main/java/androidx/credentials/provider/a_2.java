package androidx.credentials.provider;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * The typed argument read of API 33 and above.
 */
public final class a_2 {

    private a_2() {
    }

    /** The account info that the screen's arguments hold under "keyAccountInfo". */
    public static Parcelable D(Bundle arguments) {
        return arguments.getParcelable("keyAccountInfo", Parcelable.class);
    }
}
