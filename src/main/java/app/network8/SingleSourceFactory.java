/*
 * Builds RxJava Singles whose variant depends on the kind fixed at construction. createSingle maps
 * the Single from createSource through a TaskCallback tagged 1 for kind 0 and 3 otherwise.
 * DBTLinkRequest wraps a SingleObserverBinder in SingleCreate, so the request runs per
 * subscription. A static helper fires a DynamicUrlRequest directly.
 */
package app.network8;

import com.google.android.gms.measurement.internal.SendMoneyOtpListener;

import app.callbacks3.DynamicUrlRequest;
import app.callbacks3.TaskCallback;
import app.dto2.BeneficiaryRequest;
import app.image.TaggedHolder;
import model.ConsentRequestBody;


import io.reactivex.Single;

public final class SingleSourceFactory {
    public final int kind;

    public SingleSourceFactory(int i) {
        this.kind = i;
    }

    /**
     * Sends immediately and returns nothing, so the outcome reaches only the new
     * SendMoneyOtpListener; formatArg and url go straight to the request.
     */
    public static void executeRequest(BeneficiaryRequest beneficiaryRequest, String formatArg, String url) {
        new DynamicUrlRequest(beneficiaryRequest, new SendMoneyOtpListener(1), formatArg, url).execute();
    }

    /**
     * Kind 0 builds on a TaggedHolder tagged 3 and other kinds on a TaggedHolder tagged 6; both
     * receive this factory.
     */
    public final Single createSource() {
        switch (this.kind) {
            case 0:
                return new io.reactivex.internal.operators.single.SingleCreate(new TaggedHolder(this, 3));
            default:
                return new io.reactivex.internal.operators.single.SingleCreate(new TaggedHolder(this, 6));
        }
    }

    public final io.reactivex.internal.operators.single.SingleMap<Object, Object> createSingle() {
        switch (this.kind) {
            case 0:
                // Each call creates a new source and a new TaskCallback; nothing is cached across
                // calls.
                Single source = createSource();
                TaskCallback taskCallback = new TaskCallback(this, 1);
                return new io.reactivex.internal.operators.single.SingleMap<>(source, taskCallback);
            default:
                source = createSource();
                taskCallback = new TaskCallback(this, 3);
                return new io.reactivex.internal.operators.single.SingleMap<>(source, taskCallback);
        }
    }

    /**
     * The DBT consent request of DbtSsfbConsentFragment (the sweep-account link): each subscriber sends
     * it once, and the answer arrives as an APBCommonResponse.
     */
    public final Single<Object> DBTLinkRequest(ConsentRequestBody request) {
        // Always passes kind 1 to the binder, which sends the same DbtConsentRequest for any kind.
        return new io.reactivex.internal.operators.single.SingleCreate(new SingleObserverBinder(this, request, 1));
    }
}
