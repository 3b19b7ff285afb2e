package androidx.compose.ui.graphics.colorspace;

import com.google.android.gms.tasks.OnSuccessListener;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

/**
 * A Kotlin function handed to Rx or to a Play services task: as a mapper, as a consumer or as a
 * success listener it calls the function with the value. kind tells the call sites apart and does
 * not change what it does.
 */
public final class FunctionAdapter implements Function<Object, Object>, Consumer<Object>, OnSuccessListener<Object> {

    private final Function1<Object, Object> function;
    private final int kind;

    @SuppressWarnings("unchecked")
    public FunctionAdapter(Function1<?, ?> function, int kind) {
        this.function = (Function1<Object, Object>) function;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return function.invoke(value);
    }

    @Override
    public void accept(Object value) {
        function.invoke(value);
    }

    @Override
    public void onSuccess(Object value) {
        function.invoke(value);
    }
}
