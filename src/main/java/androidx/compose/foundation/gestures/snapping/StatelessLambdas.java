package androidx.compose.foundation.gestures.snapping;

import com.android.volley.VolleyError;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.zalmevex.apblib.response.APBCommonRestResponse;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's lambdas that capture nothing, one object per kind. As the error listener of a Dexter
 * permission request (kinds 20, 23, 25, 26) it ignores the error, as the app's other permission
 * requests do. As a step of the retailer home's and documents screen's singles (HomeViewModel,
 * DocViewModel, DocAdapter): kinds 5, 7 and 11 read the answer as an APB response and fail with its
 * error text when it is not successful; kinds 6, 8 and 12 turn a failed request (a Volley error) into an
 * error with the app's text for it; kind 0 gives the answer's data and kind 1 its data as the list of document
 * groups; kind 4 completes the upload.
 */
public final class StatelessLambdas implements PermissionRequestErrorListener, Function<Object, Object> {

    private final int kind;

    public StatelessLambdas(int kind) {
        this.kind = kind;
    }

    @Override
    public void onError(DexterError error) {
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object apply(Object value) throws Exception {
        switch (kind) {
            case 5:
            case 7:
            case 11: {
                APBCommonRestResponse response = new APBCommonRestResponse((CommonResponseDTO) value);
                if (!response.isSuccessful()) {
                    throw new Exception(response.getErrorMessage());
                }
                return response;
            }
            case 6:
            case 8:
            case 12:
                if (!(value instanceof VolleyError)) {
                    return Single.error((Throwable) value);
                }
                return Single.error(new Exception(new APBCommonRestResponse((VolleyError) value).getErrorMessage()));
            case 1: {
                Object data = ((APBCommonRestResponse) value).getData();
                return data instanceof List ? data : new ArrayList<>();
            }
            case 4:
                return Completable.complete();
            default:
                return ((APBCommonRestResponse) value).getData();
        }
    }
}
