/*
 * Submits a profile update. execute() fills one UpdateProfileRequestDTO with customer fields from
 * the EsignBlock and biometric and device fields from the PIDDataClass. It also adds guardian,
 * nominee and correspondence address blocks and the proof-of-address photo names. It then
 * serializes the DTO with Gson and queues a ChannelHeaderRequest. The three constructor arguments
 * are kept as final fields and read only in execute(), so a null esignBlock or pidData throws
 * NullPointerException at its first read there. onError forwards Volley errors to the TaskCallback
 * built with code 23.
 */
package app.request6;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.dto.AuaDetailsDTO;
import com.zalmevex.apblib.dto.DeviceDetailDTO;
import com.zalmevex.apblib.dto.EsignBlock;
import com.zalmevex.apblib.dto.GuardianDetailDTO;
import com.zalmevex.apblib.dto.NomineeDetailDTO;
import com.zalmevex.apblib.dto.UpdateProfileRequestDTO;
import com.zalmevex.apblib.util.AppUtils2;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.garnerex.core.biometric.pidblock.PIDDataClass;
import com.google.gson.Gson;

import app.callbacks3.TaskCallback;
import app.network6.BaseNetworkCallable;
import app.network6.ChannelHeaderRequest;

public final class UpdateProfileTask extends BaseNetworkCallable {
    public static final String updateProfileUrl = ApblApplication.getApiBaseUrl().concat("api/v1/onboarding/updateProfile");
    public final TaskCallback callback = new TaskCallback(this, 23);
    /**
     * This value is passed into the request as given and has no other use in this class.
     */
    public final String aesKey;
    public final EsignBlock esignBlock;
    public final PIDDataClass pidData;

    public UpdateProfileTask(EsignBlock esignBlock, PIDDataClass pidData, String aesKey) {
        this.esignBlock = esignBlock;
        this.pidData = pidData;
        this.aesKey = aesKey;
    }

    @Override
    public void execute() {
        String url = updateProfileUrl;
        EsignBlock dto = this.esignBlock;
        UpdateProfileRequestDTO updateProfileRequestDTO = new UpdateProfileRequestDTO();
        // Both names point to one object, so every setter below ends up in the JSON built from
        // updateProfileRequestDTO.
        UpdateProfileRequestDTO profileRequest = updateProfileRequestDTO;
        // The names and date of birth come from EsignBlock's public fields, and the rest come
        // through its getters.
        profileRequest.setCustomerDOB(dto.custDOB);
        profileRequest.setCustomerFName(dto.custFname);
        profileRequest.setCustomerMName(dto.custMname);
        profileRequest.setCustomerLName(dto.custLname);
        profileRequest.setAesKey(this.aesKey);
        profileRequest.setUidToken(dto.getUidToken());
        profileRequest.setAccountNumber(dto.getAccountNumber());
        profileRequest.setAadhaarId(dto.getAadhaarId());
        profileRequest.setAgriculturalIncome(dto.getAgriculturalIncome());
        profileRequest.setAnnualIncome(dto.getAnnualIncome());
        profileRequest.setEsign(dto.geteSign());
        profileRequest.setFatherName(dto.getFatherName());
        // The customer id sent is the value of getCustMsisdn.
        profileRequest.setCustomerId(dto.getCustMsisdn());
        profileRequest.setNonAgriculturalIncome(dto.getNonAgriculturalIncome());
        profileRequest.setPan(dto.getPan());
        profileRequest.setOccupation(dto.getOccupation());
        profileRequest.setMaritalStatus(dto.getMaritalStatus());
        // getMotherName fills the mother's maiden name field.
        profileRequest.setMotherMaidenName(dto.getMotherName());
        // The four required flags are copied as given, and the detail blocks below are built
        // whatever they say.
        profileRequest.setIncomeRequired(dto.isIncomeRequired());
        profileRequest.setPanRequired(dto.isPanRequired());
        profileRequest.setNomineeRequired(dto.isNomineeRequired());
        profileRequest.setOtherRequired(dto.isOtherRequired());
        AuaDetailsDTO auaDetailsDTO = new AuaDetailsDTO();
        DeviceDetailDTO deviceDetailDTO = new DeviceDetailDTO();
        PIDDataClass pid = this.pidData;
        auaDetailsDTO.setHmac(pid.getHmac());
        // The PID service type is sent as the service code.
        auaDetailsDTO.setServiceCode(pid.getServiceType());
        auaDetailsDTO.setSkey(pid.getSkey());
        auaDetailsDTO.setBiometricData(pid.getPid());
        auaDetailsDTO.setAadhaarTimestamp(pid.getPidTs());
        auaDetailsDTO.setCertificateIdentifier(pid.getCi());
        // The biometric type is fixed to "FMR,FIR" on every request, and pidData supplies none.
        auaDetailsDTO.setBiometricType("FMR,FIR");
        deviceDetailDTO.setRegisteredDeviceCode(pid.getRegisteredDeviceCode());
        deviceDetailDTO.setRegisteredDeviceModelID(pid.getRegisteredDeviceModelID());
        deviceDetailDTO.setRegisteredDeviceProviderCode(pid.getRegisteredDeviceProviderCode());
        deviceDetailDTO.setRegisteredDeviceServiceID(pid.getRegisteredDeviceServiceID());
        // getUdc fills the unique device code.
        deviceDetailDTO.setUniqueDeviceCode(pid.getUdc());
        deviceDetailDTO.setRegisteredDeviceServiceVersion(pid.getRegisteredDeviceServiceVersion());
        deviceDetailDTO.setRegisteredDevicePublicKeyCertificate(pid.getRegisteredDevicePublicKeyCertificate());
        // Device details nest inside the AUA block, which is then attached to the request.
        auaDetailsDTO.setDeviceDetails(deviceDetailDTO);
        profileRequest.setAuaDetails(auaDetailsDTO);
        // This block is created and attached on every call, with whatever the EsignBlock getters
        // return.
        GuardianDetailDTO guardianDetailDTO = new GuardianDetailDTO();
        guardianDetailDTO.setGuardianAddress1(dto.getGuardianAddress1());
        guardianDetailDTO.setGuardianAddress2(dto.getGuardianAddress2());
        guardianDetailDTO.setGuardianAddress3(dto.getGuardianAddress3());
        guardianDetailDTO.setGuardianAddress4(dto.getGuardianAddress4());
        guardianDetailDTO.setGuardianCity(dto.getGuardianCity());
        guardianDetailDTO.setGuardianCountry(dto.getGuardianCountry());
        guardianDetailDTO.setGuardianDistrict(dto.getGuardianDistrict());
        guardianDetailDTO.setGuardianName(dto.getGuardianName());
        guardianDetailDTO.setGuardianState(dto.getGuardianState());
        guardianDetailDTO.setGuardianZip(dto.getGuardianZip());
        // The guardian DOB and relation map to the date-of-birth and relationship fields.
        guardianDetailDTO.setGuardianDateOfBirth(dto.getGuardianDob());
        guardianDetailDTO.setGuardianRelationship(dto.getGuardianRelation());
        profileRequest.setGuardianDetails(guardianDetailDTO);
        // The nominee block is built like the guardian block, with a nominee id added.
        NomineeDetailDTO nomineeDetailDTO = new NomineeDetailDTO();
        nomineeDetailDTO.setNomineeAddress1(dto.getNomineeAddress1());
        nomineeDetailDTO.setNomineeAddress2(dto.getNomineeAddress2());
        nomineeDetailDTO.setNomineeAddress3(dto.getNomineeAddress3());
        nomineeDetailDTO.setNomineeAddress4(dto.getNomineeAddress4());
        nomineeDetailDTO.setNomineeCity(dto.getNomineeCity());
        nomineeDetailDTO.setNomineeName(dto.getNomineeName());
        nomineeDetailDTO.setNomineedateOfBirth(dto.getNomineeDob());
        nomineeDetailDTO.setNomineeDistrict(dto.getNomineeDistrict());
        nomineeDetailDTO.setNomineeRelationship(dto.getNomineeRelationship());
        nomineeDetailDTO.setNomineeZip(dto.getNomineeZip());
        nomineeDetailDTO.setNomineeState(dto.getNomineeState());
        nomineeDetailDTO.setNomineeId(dto.getNomineeId());
        profileRequest.setNomineeDetails(nomineeDetailDTO);
        // The local address fields become the correspondence address.
        UpdateProfileRequestDTO.Address address = new UpdateProfileRequestDTO.Address();
        address.setLine1(dto.getLocalAddress1());
        address.setLine2(dto.getLocalAddress2());
        address.setLine3(dto.getLocalAddress3());
        address.setLine4(dto.getLocalAddress4());
        address.setZip(dto.getLocalPostalCode());
        address.setCity(dto.getLocalCity());
        address.setDistrict(dto.getLocalDistrict());
        address.setState(dto.getLocalState());
        profileRequest.setCorrespondenceAddress(address);
        profileRequest.setCorrAddrRequired(dto.isCorrespondaceRequired());
        profileRequest.setPoaType(dto.getPoaType());
        // Each of the five proof-of-address slots gets the file name that
        // AppUtils2.getPhotoFileName derives from its photo value.
        profileRequest.setPoaPht1Name(AppUtils2.getPhotoFileName(dto.getPoaTypePhoto1()));
        profileRequest.setPoaPht2Name(AppUtils2.getPhotoFileName(dto.getPoaTypePhoto2()));
        profileRequest.setPoaPht3Name(AppUtils2.getPhotoFileName(dto.getPoaTypePhoto3()));
        profileRequest.setPoaPht4Name(AppUtils2.getPhotoFileName(dto.getPoaTypePhoto4()));
        profileRequest.setPoaPht5Name(AppUtils2.getPhotoFileName(dto.getPoaTypePhoto5()));
        String requestUrl = url;
        // Gson writes the nested AUA, device, guardian, nominee and address objects into this one
        // body, and by default it drops null fields, so unset values are absent.
        String body = new Gson().toJson(updateProfileRequestDTO);
        TaskCallback taskCallback = this.callback;
        // Method code 2 is PUT in Volley's numbering, where EsignDocumentTask's
        // ChannelHeaderRequest uses 1.
        ChannelHeaderRequest request = new ChannelHeaderRequest(2, requestUrl, body, taskCallback, taskCallback, ApblApplication.appContext);
        // The first try waits 50000 ms, and with one retry and multiplier 1.0 the retry waits
        // 100000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        ApblApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onError(VolleyError error) {
        this.callback.onErrorResponse(error);
    }
}
