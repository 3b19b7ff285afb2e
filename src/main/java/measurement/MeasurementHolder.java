/*
 * Wraps a single zzdq value in a final field set by the constructor.
 */
package measurement;

import com.google.android.gms.internal.measurement.zzdq;

public final class MeasurementHolder {

    public final zzdq value;

    public MeasurementHolder(zzdq value) {

        this.value = value;
    }
}
