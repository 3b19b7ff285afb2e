/*
 * Packs many single-method callbacks from Commons IO, Play services tasks and the React Native
 * queue thread into one class, with the int kind fixed at construction deciding what the working
 * methods do. apply, test, construct and onFailure switch on kind to pick a result: kind 5 reads a
 * file's modification time, 8 passes the argument through, 14 transforms it, 9 and 10 give fixed
 * predicate answers, 15 builds a ByteArrayInputStream and 0 picks the first failure reporter. The
 * composition and conversion methods hand this adapter to static helpers in the support package
 * and return what those build. No state changes after construction.
 */
package com.pritanor.android.callback;

import com.facebook.react.bridge.queue.QueueThreadExceptionHandler;
import com.google.android.gms.tasks.OnFailureListener;
import com.swmansion.reanimated.ReanimatedMessageQueueThreadBase;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntConsumer;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.function.IOBiConsumer;
import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOIntConsumer;
import org.apache.commons.io.function.IOPredicate;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.IOTriConsumer;
import org.apache.commons.io.function.IOUnaryOperator;
import org.apache.commons.io.output.AbstractByteArrayOutputStream;
import org.apache.commons.io.output.ThresholdingOutputStream;
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream;

import support.BeneficiaryFragment;
import support.SupplierAdapter;
import support.TriConsumerDefaults;
import support.AppContextProvider;
import support.ClickListener2;
import support.AadhaarAuthFragment;

public final class MultiFunctionAdapter
        implements OnFailureListener,
        QueueThreadExceptionHandler,
        IOFunction,
        IOSupplier,
        IOBiConsumer,
        IOPredicate,
        IOTriConsumer,
        IOIntConsumer,
        IOUnaryOperator,
        AbstractByteArrayOutputStream.InputStreamConstructor
{

    // Selects which behaviour the shared methods of this adapter use.
    public final int kind;

    /**
     * The kind set here never changes, and each switch reads only the cases it knows: apply uses
     * 5, 8 and 14, test uses 9 and 10, construct uses 15 and onFailure uses 0, and every other
     * value falls to that method's default branch.
     */
    public MultiFunctionAdapter(int i) {

        this.kind = i;
    }

    @Override // org.apache.commons.io.function.IOIntConsumer
    public final void accept(int i) {
        // Forwards the int to AadhaarAuthFragment.acceptInt whatever kind this adapter was built
        // with.
        AadhaarAuthFragment.acceptInt(i);
    }

    @Override // org.apache.commons.io.function.IOBiConsumer
    public final void accept(Object obj, Object obj2) {
    }

    @Override // org.apache.commons.io.function.IOTriConsumer
    public final void accept(Object obj, Object obj2, Object obj3) {
    }

    @Override // org.apache.commons.io.function.IOTriConsumer
    public final IOTriConsumer andThen(IOTriConsumer iOTriConsumer) {
        // Returns the IOTriConsumer that TriConsumerDefaults.andThen builds from this adapter and
        // the next consumer.
        return TriConsumerDefaults.andThen(this, iOTriConsumer);
    }

    @Override // org.apache.commons.io.function.IOBiConsumer
    public final IOBiConsumer andThen(IOBiConsumer iOBiConsumer) {
        return support.BiConsumerDefaults.andThen(this, iOBiConsumer);
    }

    @Override // org.apache.commons.io.function.IOIntConsumer
    public final IOIntConsumer andThen(IOIntConsumer iOIntConsumer) {
        // Like accept(int), this ignores kind and leaves the chaining to AadhaarAuthFragment.
        return AadhaarAuthFragment.andThen(this, iOIntConsumer);
    }

    @Override // org.apache.commons.io.function.IOBiConsumer
    public final BiConsumer asBiConsumer() {
        return support.BiConsumerDefaults.asBiConsumer(this);
    }

    @Override // org.apache.commons.io.function.IOIntConsumer
    public final Consumer asConsumer() {
        return AadhaarAuthFragment.asConsumer(this);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final Function asFunction() {

        // All four branches hand this adapter to AppContextProvider.asFunction, so the Function is
        // obtained the same way for kinds 5, 8, 14 and every other kind.
        switch (this.kind) {

            case 5:
                return AppContextProvider.asFunction(this);

            case 8:
                return AppContextProvider.asFunction(this);

            case 14:
                return AppContextProvider.asFunction(this);

            default:
                return AppContextProvider.asFunction(this);
        }
    }

    @Override // org.apache.commons.io.function.IOIntConsumer
    public final IntConsumer asIntConsumer() {
        return AadhaarAuthFragment.asIntConsumer(this);
    }

    @Override // org.apache.commons.io.function.IOPredicate
    public final Predicate asPredicate() {

        // Kinds 9, 10 and the default make the same call, so the kind matters only inside test.
        switch (this.kind) {

            case 9:
                return BeneficiaryFragment.asPredicate(this);

            case 10:
                return BeneficiaryFragment.asPredicate(this);

            default:
                return BeneficiaryFragment.asPredicate(this);
        }
    }

    @Override // org.apache.commons.io.function.IOSupplier
    public final Supplier asSupplier() {

        return SupplierAdapter.asSupplier(this);
    }

    @Override // org.apache.commons.io.function.IOUnaryOperator
    public final UnaryOperator asUnaryOperator() {

        return ClickListener2.asUnaryOperator(this);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOConsumer andThen(Consumer consumer) {

        // Each branch here, and in the five andThen and compose overloads below, makes the same
        // AppContextProvider call with this adapter and the given argument, so kind does not
        // change which helper builds the combined callback.
        switch (this.kind) {

            case 5:
                return AppContextProvider.andThenConsumer(this, consumer);

            case 8:
                return AppContextProvider.andThenConsumer(this, consumer);

            case 14:
                return AppContextProvider.andThenConsumer(this, consumer);

            default:
                return AppContextProvider.andThenConsumer(this, consumer);
        }
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOConsumer andThen(IOConsumer iOConsumer) {

        switch (this.kind) {

            case 5:
                return AppContextProvider.andThenIOConsumer(this, iOConsumer);

            case 8:
                return AppContextProvider.andThenIOConsumer(this, iOConsumer);

            case 14:
                return AppContextProvider.andThenIOConsumer(this, iOConsumer);

            default:
                return AppContextProvider.andThenIOConsumer(this, iOConsumer);
        }
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOFunction andThen(Function function) {

        switch (this.kind) {

            case 5:
                return AppContextProvider.andThenFunction(this, function);

            case 8:
                return AppContextProvider.andThenFunction(this, function);

            case 14:
                return AppContextProvider.andThenFunction(this, function);

            default:
                return AppContextProvider.andThenFunction(this, function);
        }
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOFunction andThen(IOFunction iOFunction) {

        switch (this.kind) {

            case 5:
                return AppContextProvider.andThenIOFunction(this, iOFunction);

            case 8:
                return AppContextProvider.andThenIOFunction(this, iOFunction);

            case 14:
                return AppContextProvider.andThenIOFunction(this, iOFunction);

            default:
                return AppContextProvider.andThenIOFunction(this, iOFunction);
        }
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOFunction compose(Function function) {

        switch (this.kind) {

            case 5:
                return AppContextProvider.composeFunction(this, function);

            case 8:
                return AppContextProvider.composeFunction(this, function);

            case 14:
                return AppContextProvider.composeFunction(this, function);

            default:
                return AppContextProvider.composeFunction(this, function);
        }
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOFunction compose(IOFunction iOFunction) {

        switch (this.kind) {

            case 5:
                return AppContextProvider.composeIOFunction(this, iOFunction);

            case 8:
                return AppContextProvider.composeIOFunction(this, iOFunction);

            case 14:
                return AppContextProvider.composeIOFunction(this, iOFunction);

            default:
                return AppContextProvider.composeIOFunction(this, iOFunction);
        }
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOSupplier compose(Supplier supplier) {

        switch (this.kind) {

            case 5:
                return AppContextProvider.composeSupplier(this, supplier);

            case 8:
                return AppContextProvider.composeSupplier(this, supplier);

            case 14:
                return AppContextProvider.composeSupplier(this, supplier);

            default:
                return AppContextProvider.composeSupplier(this, supplier);
        }
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final IOSupplier compose(IOSupplier iOSupplier) {

        switch (this.kind) {

            case 5:
                return AppContextProvider.composeIOSupplier(this, iOSupplier);

            case 8:
                return AppContextProvider.composeIOSupplier(this, iOSupplier);

            case 14:
                return AppContextProvider.composeIOSupplier(this, iOSupplier);

            default:
                return AppContextProvider.composeIOSupplier(this, iOSupplier);
        }
    }

    /**
     * The argument must match the cast for the chosen kind, or a ClassCastException is thrown
     * before any work is done.
     */
    @Override // org.apache.commons.io.function.IOFunction
    public final Object apply(Object obj) throws IOException {

        switch (this.kind) {

            case 5:
                // Kind 5: Commons IO FileUtils.lastModified gives the file's modification time in
                // milliseconds, boxed to Long here; its IOException passes straight to the caller.
                return FileUtils.lastModified((File) obj);

            case 8:
                // Kind 8 is an identity: breaking out reaches the shared return with obj
                // untouched, so apply("x") returns "x".
                break;

            case 14:
                // Kind 14 replaces obj with the result of ClickListener2.transform, then leaves
                // through the shared return.
                obj = ClickListener2.transform(obj);
                break;

            default:
                // Any other kind, including 0 and 15, treats the argument as a
                // ThresholdingOutputStream and returns what ThresholdingOutputStream.a gives.
                return ThresholdingOutputStream.a((ThresholdingOutputStream) obj);
        }
        return obj;
    }

    @Override // org.apache.commons.io.function.IOSupplier
    public final Object getUnchecked() {

        // Goes through SupplierAdapter rather than calling get directly, and ignores kind.
        return SupplierAdapter.getUnchecked(this);
    }

    @Override // com.facebook.react.bridge.queue.QueueThreadExceptionHandler
    public final void handleException(Exception exc) {

        // Sends every queue-thread exception to ReanimatedMessageQueueThreadBase.a, whatever the
        // kind.
        ReanimatedMessageQueueThreadBase.a(exc);
    }

    @Override // org.apache.commons.io.function.IOPredicate
    public final IOPredicate and(IOPredicate iOPredicate) {

        // As in asPredicate, all branches call BeneficiaryFragment with the same arguments; negate
        // and or below follow the same pattern.
        switch (this.kind) {

            case 9:
                return BeneficiaryFragment.and(this, iOPredicate);

            case 10:
                return BeneficiaryFragment.and(this, iOPredicate);

            default:
                return BeneficiaryFragment.and(this, iOPredicate);
        }
    }

    @Override // org.apache.commons.io.function.IOPredicate
    public final IOPredicate negate() {

        switch (this.kind) {

            case 9:
                return BeneficiaryFragment.negate(this);

            case 10:
                return BeneficiaryFragment.negate(this);

            default:
                return BeneficiaryFragment.negate(this);
        }
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {

        // Unlike FailureHandler, no view model is held, so the exception goes to static reporters:
        // kind 0 uses BankDetailViewModel.reportFailure and any other kind uses
        // BankDetailViewModel.Handlers.reportError.
        switch (this.kind) {

            case 0:
                BankDetailViewModel.reportFailure(exc);

                return;

            default:
                BankDetailViewModel.Handlers.reportError(exc);

                return;
        }
    }

    @Override // org.apache.commons.io.function.IOPredicate
    public final IOPredicate or(IOPredicate iOPredicate) {

        switch (this.kind) {

            case 9:
                return BeneficiaryFragment.or(this, iOPredicate);

            case 10:
                return BeneficiaryFragment.or(this, iOPredicate);

            default:
                return BeneficiaryFragment.or(this, iOPredicate);
        }
    }

    @Override // org.apache.commons.io.function.IOSupplier
    public final Object get() {

        // Returns IOUtils.a() for every kind.
        return IOUtils.a();
    }

    @Override // org.apache.commons.io.function.IOPredicate
    public final boolean test(Object obj) {

        // Starting at false lets kind 9 break out without an assignment and still reject every
        // argument.
        boolean z = false;

        switch (this.kind) {

            case 9:
                break;

            case 10:
                // Kind 10 accepts every argument, including null.
                z = true;
                break;

            default:
                // The default branch accepts exactly null: for kind 3, test(null) is true and
                // test("a") is false.
                if (obj != null) {
                    z = false;
                } else {
                    z = true;
                }
                break;
        }

        return z;
    }

    @Override // org.apache.commons.io.output.AbstractByteArrayOutputStream.InputStreamConstructor
    public final InputStream construct(byte[] bArr, int i, int i2) {

        switch (this.kind) {

            case 15:
                // Kind 15 wraps the caller's array in a ByteArrayInputStream starting at offset i
                // and reading at most i2 bytes, sharing the array rather than copying it; for a
                // 10-byte array with i 2 and i2 3 it yields the bytes at indexes 2, 3 and 4.
                return new ByteArrayInputStream(bArr, i, i2);

            default:
                // Every other kind passes the same values to
                // UnsynchronizedByteArrayOutputStream.b, with the offset and length moved ahead of
                // the array.
                return UnsynchronizedByteArrayOutputStream.b(i, i2, bArr);
        }
    }

}
