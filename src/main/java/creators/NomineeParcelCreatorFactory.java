package creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse.NomineeMeta;
import com.zalmevex.apblib.debitcard.dto.Validatemobile.Data;
import com.zalmevex.apblib.debitcard.dto.Validatemobile.Meta;
import com.zalmevex.apblib.debitcard.dto.VerifyOtpResponse.DataVerify;
import com.zalmevex.apblib.debitcard.dto.VerifyOtpResponse.MetaVerify;
import com.zalmevex.apblib.debitcard.dto.VerifyOtpResponse.VerifyOtp;
import com.zalmevex.apblib.formbuilder.view.OptionInfo;
import com.zalmevex.apblib.formbuilder.view.RefValueDto;
import com.zalmevex.apblib.onboarding.dbtConsent.dto.DbtBlock;
import com.zalmevex.apblib.onboarding.dto.AadhaarBlock;
import com.zalmevex.apblib.physicalproof.data.AuthData;
import com.zalmevex.apblib.synovo.dto.SubmitConsentMandateResponseDto;

/**
 * The Parcelable.Creator that the DTOs share: type picks the class that is read back. Each case
 * reads in the order of that class's writeToParcel.
 */
public final class NomineeParcelCreatorFactory<T> implements Parcelable.Creator<T> {

    public final int type;

    public NomineeParcelCreatorFactory(int type) {
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T createFromParcel(Parcel in) {
        return (T) create(in);
    }

    private Object create(Parcel in) {
        switch (type) {
            case 0:
                return readNomineeMeta(in);
            case 2:
                return new Data(in.readString());
            case 3: {
                String code = in.readString();
                String description = in.readString();
                Integer status = in.readInt() == 0 ? null : in.readInt();
                return new Meta(status, code, description, in.readString(), in.readString());
            }
            case 5:
                return new DataVerify(in.readString());
            case 6: {
                String code = in.readString();
                Integer status = in.readInt() == 0 ? null : in.readInt();
                return new MetaVerify(status, code, in.readString(), in.readString(), in.readString());
            }
            case 7: {
                // Each child follows its own presence flag, data before meta.
                DataVerify data = in.readInt() == 0 ? null : DataVerify.CREATOR.createFromParcel(in);
                MetaVerify meta = in.readInt() == 0 ? null : MetaVerify.CREATOR.createFromParcel(in);
                return new VerifyOtp(data, meta);
            }
            case 9:
                return new SubmitConsentMandateResponseDto();
            case 21:
                return new OptionInfo(in);
            case 22:
                return new RefValueDto(in);
            case 23:
                return new DbtBlock(in.readString(), in.readString(), in.readString(),
                        in.readString(), in.readString());
            case 24:
                return new AadhaarBlock(in);
            case 29:
                return new AuthData(in.readString(), in.readString(), in.readString(),
                        in.readString(), in.readString(), in.readString(), in.readString());
            default:
                throw new IllegalArgumentException("No parcel creator for type " + type);
        }
    }

    private static NomineeMeta readNomineeMeta(Parcel in) {
        String code = in.readString();
        int status = in.readInt();
        String description = in.readString();
        String messageText = in.readString();
        Parcelable data = in.readParcelable(NomineeMeta.class.getClassLoader());
        return new NomineeMeta(code, status, description, messageText, data);
    }

    @Override
    public T[] newArray(int size) {
        Object[] array;
        switch (type) {
            case 0: array = new NomineeMeta[size]; break;
            case 2: array = new Data[size]; break;
            case 3: array = new Meta[size]; break;
            case 5: array = new DataVerify[size]; break;
            case 6: array = new MetaVerify[size]; break;
            case 7: array = new VerifyOtp[size]; break;
            case 9: array = new SubmitConsentMandateResponseDto[size]; break;
            case 21: array = new OptionInfo[size]; break;
            case 22: array = new RefValueDto[size]; break;
            case 23: array = new DbtBlock[size]; break;
            case 24: array = new AadhaarBlock[size]; break;
            case 29: array = new AuthData[size]; break;
            default: array = new Object[size];
        }
        @SuppressWarnings("unchecked")
        T[] result = (T[]) array;
        return result;
    }
}
