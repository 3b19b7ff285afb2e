/*
 * Carries one customer's onboarding record as public mutable fields: identity, address, shop,
 * agent, nominee, guardian, correspondence, file, flag and consent values, so screens read and
 * write it directly. As a Parcelable it can travel inside a Parcel. writeToParcel writes every
 * field except edited in one fixed order, with strings as strings, booleans as 1/0 ints, numbers
 * as ints and lists through writeList. The AadhaarBlock(Parcel) constructor reads them back in
 * exactly that order, so the two methods share one layout that must change together. getGender
 * turns the stored gender code into a label from app resources, and isSba is a standalone string
 * check.
 */
package com.zalmevex.apblib.onboarding.dto;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.pridelor.merchant.R;

import creators.NomineeParcelCreatorFactory;

import java.util.ArrayList;

/**
 * Parcelable holder for the onboarding and KYC details.
 */
public class AadhaarBlock implements Parcelable {

    /**
     * Android finds the rebuild logic for a parceled instance through this static field named
     * CREATOR. Here it comes from a factory built with the argument 24, and the object that
     * factory returns turns the parcel back into a block.
     */
    public static final Parcelable.Creator<AadhaarBlock> CREATOR = new NomineeParcelCreatorFactory(24);
    /**
     * Like every boolean in this class, it travels through the parcel as an int, 1 for true and 0
     * for false. It reads back as true only when the stored int is exactly 1.
     */
    public boolean kycDone = false;
    public boolean kycConfirmed = false;
    /**
     * These three flags start as true, unlike the other booleans, so a freshly constructed block
     * has them on until a screen clears them. Parceling keeps whatever value they hold.
     */
    public boolean nomineeEnabled = true;
    public boolean idProofEnabled = true;
    public boolean businessEnabled = true;
    /**
     * edited is not written to the parcel, so an instance rebuilt through the Parcel constructor
     * always has false here, whatever the sender held.
     */
    public boolean edited = false;
    public boolean agentStateSelected = false;
    public boolean agentStateConfirmed = false;
    public boolean timestampSet = false;
    public boolean nameEntered = false;
    public boolean addressEntered = false;
    public boolean dobEntered = false;
    public boolean ageEntered = false;
    public boolean phoneEntered = false;
    public boolean emailEntered = false;
    public boolean genderEntered = false;
    /**
     * typeCode starts at 0, and the three codes below start at -1. All four are written with
     * writeInt and come back unchanged, so -1 stays -1 after a round trip.
     */
    public int typeCode = 0;
    public int statusCode = -1;
    public int estType = -1;
    public int nwParty = -1;
    /**
     * String fields start as empty strings, so a new block has no nulls in them. A null assigned
     * later is written and read back as null, so readers cannot count on the empty default after a
     * round trip.
     */
    public String name = "";
    public String fatherName = "";
    public String motherName = "";
    public String dateOfBirth = "";
    public String address = "";
    public String street = "";
    public String locality = "";
    public String village = "";
    public String district = "";
    public String subDistrict = "";
    public String landmark = "";
    public String pincode = "";
    public String postOffice = "";
    public String state = "";
    public String country = "";
    public String careOf = "";
    public String aadhaarNumber = "";
    public String mobileNumber = "";
    public String emailAddress = "";
    public String photoData = "";
    public String remarks = "";
    public String operatorId = "";
    public String businessName = "";
    public String networkCircle = "";
    public String vmoNumber = "";
    public String bankName = "";
    public String bankIfsc = "";
    public String panNumber = "";
    public String accountNo = "";
    public String lStatus = "";
    public String kycStatus = "";
    public String referenceId = "";
    public String occupation = "";
    public String shopName = "";
    public String shopAddress = "";
    public String shopCategory = "";
    public String shopSubCategory = "";
    public String transactionId = "";
    public String shopPincode = "";
    public String gender = "";
    public String shopCity = "";
    public String shopState = "";
    public String shopLatitude = "";
    public String shopLongitude = "";
    public String nominee = "";
    public String nomineeRelation = "";
    public String nomineeDob = "";
    public String nomineeAddress = "";
    public String voterId = "";
    public String rationCard = "";
    public String drivingLicence = "";
    public String passportNumber = "";
    public String gstNumber = "";
    public String businessType = "";
    public String businessRegNumber = "";
    public String businessPan = "";
    public String businessGst = "";
    public String businessEmail = "";
    public String businessPhone = "";
    public String businessWebsite = "";
    public String businessDescription = "";
    public String applicationId = "";
    public String agentCode = "";
    public String agentName = "";
    public String agentMobile = "";
    public String agentEmail = "";
    public String agentAddress = "";
    public String agentPincode = "";
    public String agentState = "";
    public String agentDistrict = "";
    public String agentBranch = "";
    public String agentRegion = "";
    public String agentZone = "";
    public String gstin = "";
    public String kycMessage = "";
    public String ekycXml = "";
    public String signature = "";
    public String hashValue = "";
    public String certificate = "";
    public String timestamp = "";
    public String enteredName = "";
    public String createdBy = "";
    public String updatedBy = "";
    /**
     * documentList and childList are declared as String lists, but they are rebuilt by
     * readArrayList, which returns an untyped list. Nothing checks the element type when they come
     * back.
     */
    public ArrayList<String> documentList = new ArrayList<>();
    public ArrayList<String> childList = new ArrayList<>();
    /**
     * attachmentList is a raw list. writeList passes each element to Parcel.writeValue, so an
     * element of a type that method does not support makes writeToParcel throw.
     */
    public ArrayList attachmentList = new ArrayList<>();
    public String fileName = "";
    public String filePath = "";
    public String fileType = "";
    public String fileSize = "";
    public String fileHash = "";
    public String fileUrl = "";
    public String fileRemark = "";
    public String fileStatus = "";
    /**
     * agentCity has no initializer, so it is null on a new block. writeString and readString carry
     * that null across the parcel unchanged.
     */
    public String agentCity;
    /**
     * agentSelected and agentConfirmed default to false. They are written right after agentCity,
     * between it and agentState.
     */
    public boolean agentSelected;
    public boolean agentConfirmed;

    /**
     * Details the onboarding screens fill in and the KYC, e-sign and registration requests read.
     */
    public String houseNumber = "";
    /**
     * customerId and the fields after it are written as one run after fileStatus. A new field must
     * be added at matching positions in both writeToParcel and the Parcel constructor.
     */
    public String customerId = "";
    public String panAckNo = "";
    /**
     * panAckNo and panAckNumber are separate fields, each parceled on its own, so assigning one
     * leaves the other unchanged. The same holds for custType beside customerType, pan beside
     * panNumber, accountNumber beside accountNo, email beside emailAddress, and
     * nomineeRelationship beside nomineeRelation.
     */
    public String panAckNumber = "";
    public String panAckDate = "";
    public String customerType = "";
    public String custType = "";
    public String otpValue = "";
    public String userIdentifier = "";
    public String userIdentifierType = "";
    public String pan = "";
    public String accountNumber = "";
    public String custMsisdn = "";
    public String sbaCode = "";
    public String uidToken = "";
    public String maritalStatus = "";
    public String motherMaidenName = "";
    public String annualIncome = "";
    public String amount = "";
    public String email = "";
    public String agriculturalIncome = "";
    public String nonAgriculturalIncome = "";
    public String city = "";
    public String nomineeFirstName = "";
    public String nomineeLastName = "";
    public String nomineeMiddleName = "";
    public String nomineeRelationship = "";
    public String nomineeAddress1 = "";
    public String nomineeAddress2 = "";
    public String nomineeAddress3 = "";
    public String nomineeAddress4 = "";
    public String nomineeCountry = "";
    public String nomineeState = "";
    public String nomineeCity = "";
    public String nomineeDistrict = "";
    public String guardianFirstName = "";
    public String guardianLastName = "";
    public String guardianMiddleName = "";
    public String guardianDob = "";
    public String guardianRelationship = "";
    public String guardianAddress1 = "";
    public String guardianAddress2 = "";
    public String guardianAddress3 = "";
    public String guardianAddress4 = "";
    public String guardianCountry = "";
    public String guardianState = "";
    public String guardianCity = "";
    public String guardianDistrict = "";
    public String correspondenceLine1 = "";
    public String correspondenceLine2 = "";
    public String correspondenceLine3 = "";
    public String correspondenceLine4 = "";
    public String correspondenceDistrict = "";
    public String correspondenceZip = "";
    public String correspondenceCity = "";
    public String correspondenceState = "";
    /**
     * The twelve single-letter flags are parceled in the order C, D, E, H, J, K, L, M, N, R, T, V.
     * Swapping two of them in one method but not the other would silently swap their values.
     */
    public boolean flagC;
    public boolean flagD;
    public boolean flagE;
    public boolean flagH;
    public boolean flagJ;
    public boolean flagK;
    public boolean flagL;
    public boolean flagM;
    public boolean flagN;
    public boolean flagR;
    public boolean flagT;
    public boolean flagV;
    /**
     * The consent and selection booleans have no initializer, so they start as false on a new
     * block.
     */
    public boolean walletConsent;
    public boolean consentAccepted;
    public boolean biometricSelected;
    public boolean dbtConsent;
    public boolean auaConsent;
    public boolean kuaConsent;
    /**
     * startCode and endCode default to -1 and are the last two ints written, just before
     * purchases.
     */
    public int startCode = -1;
    public int endCode = -1;
    /**
     * purchases is a raw list and the last value in the parcel layout. Its elements must be types
     * that Parcel.writeValue accepts.
     */
    public ArrayList purchases = new ArrayList<>();

    public AadhaarBlock() {
    }

    /**
     * Makes an exact, case-sensitive comparison: "SBA" gives true, while "sba" or "SBA " gives
     * false. A null argument throws NullPointerException because equals is called on it. It reads
     * no instance state.
     */
    public static boolean isSba(String bmc) {
        return bmc.equals("SBA");
    }

    // Maps the "M"/"F"/"T" gender code to its localized label
    public final String getGender(Context context) {
        // The resource array needs at least three entries, in the order M, F, T, or the T branch
        // throws ArrayIndexOutOfBoundsException. The array is loaded even when no code matches.
        String[] genderArray = context.getResources().getStringArray(R.array.gender);
        // Matching ignores case, so "f" returns genderArray[1]. A gender that is null, which can
        // happen after a null is parceled, throws NullPointerException at this call.
        if (gender.equalsIgnoreCase("M")) {
            return genderArray[0];
        }
        if (gender.equalsIgnoreCase("F")) {
            return genderArray[1];
        }
        if (gender.equalsIgnoreCase("T")) {
            return genderArray[2];
        }
        // Reached for "" and any other unknown code, so callers get null instead of a label and
        // must handle it.
        return null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(fatherName);
        parcel.writeString(motherName);
        parcel.writeString(dateOfBirth);
        parcel.writeString(address);
        parcel.writeString(street);
        parcel.writeString(locality);
        parcel.writeString(village);
        parcel.writeString(district);
        parcel.writeString(subDistrict);
        parcel.writeString(landmark);
        parcel.writeString(pincode);
        parcel.writeString(postOffice);
        parcel.writeString(state);
        parcel.writeString(country);
        parcel.writeString(careOf);
        parcel.writeString(aadhaarNumber);
        parcel.writeString(mobileNumber);
        parcel.writeString(emailAddress);
        parcel.writeString(photoData);
        parcel.writeString(remarks);
        parcel.writeString(operatorId);
        parcel.writeString(businessName);
        parcel.writeString(networkCircle);
        parcel.writeString(vmoNumber);
        parcel.writeString(bankName);
        parcel.writeString(bankIfsc);
        parcel.writeString(panNumber);
        parcel.writeString(accountNo);
        parcel.writeString(lStatus);
        parcel.writeString(kycStatus);
        parcel.writeString(referenceId);
        parcel.writeString(occupation);
        parcel.writeString(shopName);
        parcel.writeString(shopAddress);
        parcel.writeString(shopCategory);
        parcel.writeString(shopSubCategory);
        parcel.writeString(transactionId);
        // Three ints sit between transactionId and shopPincode. The reader must call readInt at
        // this same spot, because a readString here would consume the int data.
        parcel.writeInt(statusCode);
        parcel.writeInt(estType);
        parcel.writeInt(nwParty);
        parcel.writeString(shopPincode);
        parcel.writeString(gender);
        parcel.writeString(shopCity);
        // Booleans are written as 1 or 0 so the constructor can rebuild them by comparing with 1.
        parcel.writeInt(kycDone ? 1 : 0);
        parcel.writeInt(kycConfirmed ? 1 : 0);
        parcel.writeInt(typeCode);
        parcel.writeString(shopState);
        parcel.writeString(shopLatitude);
        parcel.writeString(shopLongitude);
        parcel.writeString(nominee);
        parcel.writeString(nomineeRelation);
        parcel.writeString(nomineeDob);
        parcel.writeString(nomineeAddress);
        parcel.writeString(voterId);
        parcel.writeString(rationCard);
        parcel.writeString(drivingLicence);
        parcel.writeInt(nomineeEnabled ? 1 : 0);
        parcel.writeInt(idProofEnabled ? 1 : 0);
        parcel.writeInt(businessEnabled ? 1 : 0);
        parcel.writeString(passportNumber);
        parcel.writeString(gstNumber);
        parcel.writeString(businessType);
        parcel.writeString(businessRegNumber);
        parcel.writeString(businessPan);
        parcel.writeString(businessGst);
        parcel.writeString(businessEmail);
        parcel.writeString(businessPhone);
        parcel.writeString(businessWebsite);
        // documentList is written in the middle of the string run, after businessWebsite.
        // writeList records the size first, or -1 for a null list, which reads back as null.
        parcel.writeList(documentList);
        parcel.writeString(businessDescription);
        parcel.writeString(applicationId);
        parcel.writeString(agentCode);
        parcel.writeString(agentName);
        parcel.writeString(agentMobile);
        parcel.writeString(agentEmail);
        parcel.writeString(agentAddress);
        parcel.writeString(agentPincode);
        parcel.writeString(agentCity);
        // agentCity can be null on a block that was never filled in, and writeString accepts null.
        parcel.writeInt(agentSelected ? 1 : 0);
        parcel.writeInt(agentConfirmed ? 1 : 0);
        parcel.writeString(agentState);
        parcel.writeInt(agentStateSelected ? 1 : 0);
        parcel.writeInt(agentStateConfirmed ? 1 : 0);
        parcel.writeString(agentDistrict);
        parcel.writeString(agentBranch);
        parcel.writeString(agentRegion);
        parcel.writeString(agentZone);
        parcel.writeString(gstin);
        parcel.writeString(kycMessage);
        parcel.writeString(ekycXml);
        parcel.writeString(signature);
        parcel.writeString(hashValue);
        parcel.writeString(certificate);
        parcel.writeString(timestamp);
        // timestampSet is written right after timestamp, so the reader takes the string first and
        // then the int.
        parcel.writeInt(timestampSet ? 1 : 0);
        parcel.writeString(enteredName);
        parcel.writeInt(nameEntered ? 1 : 0);
        parcel.writeInt(addressEntered ? 1 : 0);
        parcel.writeInt(dobEntered ? 1 : 0);
        parcel.writeInt(ageEntered ? 1 : 0);
        parcel.writeInt(phoneEntered ? 1 : 0);
        parcel.writeInt(emailEntered ? 1 : 0);
        parcel.writeInt(genderEntered ? 1 : 0);
        // childList follows the seven entry flags, and its read sits at the same place in the
        // constructor.
        parcel.writeList(childList);
        parcel.writeString(createdBy);
        parcel.writeString(updatedBy);
        // attachmentList is written between updatedBy and fileName. An unsupported element type
        // makes this call throw, and then no later field is written.
        parcel.writeList(attachmentList);
        parcel.writeString(fileName);
        parcel.writeString(filePath);
        parcel.writeString(fileType);
        parcel.writeString(fileSize);
        parcel.writeString(fileHash);
        parcel.writeString(fileUrl);
        parcel.writeString(fileRemark);
        parcel.writeString(fileStatus);
        // The run that starts with houseNumber continues without a break through
        // correspondenceState, with strings only.
        parcel.writeString(houseNumber);
        parcel.writeString(customerId);
        parcel.writeString(panAckNo);
        parcel.writeString(panAckNumber);
        parcel.writeString(panAckDate);
        parcel.writeString(customerType);
        parcel.writeString(custType);
        parcel.writeString(otpValue);
        parcel.writeString(userIdentifier);
        parcel.writeString(userIdentifierType);
        parcel.writeString(pan);
        parcel.writeString(accountNumber);
        parcel.writeString(custMsisdn);
        parcel.writeString(sbaCode);
        parcel.writeString(uidToken);
        parcel.writeString(maritalStatus);
        parcel.writeString(motherMaidenName);
        parcel.writeString(annualIncome);
        parcel.writeString(amount);
        parcel.writeString(email);
        parcel.writeString(agriculturalIncome);
        parcel.writeString(nonAgriculturalIncome);
        parcel.writeString(city);
        parcel.writeString(nomineeFirstName);
        parcel.writeString(nomineeLastName);
        parcel.writeString(nomineeMiddleName);
        parcel.writeString(nomineeRelationship);
        parcel.writeString(nomineeAddress1);
        parcel.writeString(nomineeAddress2);
        parcel.writeString(nomineeAddress3);
        parcel.writeString(nomineeAddress4);
        parcel.writeString(nomineeCountry);
        parcel.writeString(nomineeState);
        parcel.writeString(nomineeCity);
        parcel.writeString(nomineeDistrict);
        parcel.writeString(guardianFirstName);
        parcel.writeString(guardianLastName);
        parcel.writeString(guardianMiddleName);
        parcel.writeString(guardianDob);
        parcel.writeString(guardianRelationship);
        parcel.writeString(guardianAddress1);
        parcel.writeString(guardianAddress2);
        parcel.writeString(guardianAddress3);
        parcel.writeString(guardianAddress4);
        parcel.writeString(guardianCountry);
        parcel.writeString(guardianState);
        parcel.writeString(guardianCity);
        parcel.writeString(guardianDistrict);
        parcel.writeString(correspondenceLine1);
        parcel.writeString(correspondenceLine2);
        parcel.writeString(correspondenceLine3);
        parcel.writeString(correspondenceLine4);
        parcel.writeString(correspondenceDistrict);
        parcel.writeString(correspondenceZip);
        parcel.writeString(correspondenceCity);
        parcel.writeString(correspondenceState);
        // The single-letter flags are written in the declared C-to-V order, followed by the six
        // consent and selection booleans.
        parcel.writeInt(flagC ? 1 : 0);
        parcel.writeInt(flagD ? 1 : 0);
        parcel.writeInt(flagE ? 1 : 0);
        parcel.writeInt(flagH ? 1 : 0);
        parcel.writeInt(flagJ ? 1 : 0);
        parcel.writeInt(flagK ? 1 : 0);
        parcel.writeInt(flagL ? 1 : 0);
        parcel.writeInt(flagM ? 1 : 0);
        parcel.writeInt(flagN ? 1 : 0);
        parcel.writeInt(flagR ? 1 : 0);
        parcel.writeInt(flagT ? 1 : 0);
        parcel.writeInt(flagV ? 1 : 0);
        parcel.writeInt(walletConsent ? 1 : 0);
        parcel.writeInt(consentAccepted ? 1 : 0);
        parcel.writeInt(biometricSelected ? 1 : 0);
        parcel.writeInt(dbtConsent ? 1 : 0);
        parcel.writeInt(auaConsent ? 1 : 0);
        parcel.writeInt(kuaConsent ? 1 : 0);
        parcel.writeInt(startCode);
        parcel.writeInt(endCode);
        // purchases is the last value written, so anything added to the layout goes after this
        // line and after the matching read in the constructor.
        parcel.writeList(purchases);
    }

    /**
     * Field initializers run before this body, so edited keeps false and nomineeEnabled,
     * idProofEnabled and businessEnabled briefly hold true until their reads overwrite them. Each
     * read replaces its field's default with the value that was written.
     */
    public AadhaarBlock(Parcel in) {
        name = in.readString();
        fatherName = in.readString();
        motherName = in.readString();
        dateOfBirth = in.readString();
        address = in.readString();
        street = in.readString();
        locality = in.readString();
        village = in.readString();
        district = in.readString();
        subDistrict = in.readString();
        landmark = in.readString();
        pincode = in.readString();
        postOffice = in.readString();
        state = in.readString();
        country = in.readString();
        careOf = in.readString();
        aadhaarNumber = in.readString();
        mobileNumber = in.readString();
        emailAddress = in.readString();
        photoData = in.readString();
        remarks = in.readString();
        operatorId = in.readString();
        businessName = in.readString();
        networkCircle = in.readString();
        vmoNumber = in.readString();
        bankName = in.readString();
        bankIfsc = in.readString();
        panNumber = in.readString();
        accountNo = in.readString();
        lStatus = in.readString();
        kycStatus = in.readString();
        referenceId = in.readString();
        occupation = in.readString();
        shopName = in.readString();
        shopAddress = in.readString();
        shopCategory = in.readString();
        shopSubCategory = in.readString();
        transactionId = in.readString();
        // These three ints are read between transactionId and shopPincode, matching the position
        // of their writes.
        statusCode = in.readInt();
        estType = in.readInt();
        nwParty = in.readInt();
        shopPincode = in.readString();
        gender = in.readString();
        shopCity = in.readString();
        // A comparison with 1 turns the stored 1 or 0 back into true or false; any other int reads
        // as false.
        kycDone = in.readInt() == 1;
        kycConfirmed = in.readInt() == 1;
        typeCode = in.readInt();
        shopState = in.readString();
        shopLatitude = in.readString();
        shopLongitude = in.readString();
        nominee = in.readString();
        nomineeRelation = in.readString();
        nomineeDob = in.readString();
        nomineeAddress = in.readString();
        voterId = in.readString();
        rationCard = in.readString();
        drivingLicence = in.readString();
        nomineeEnabled = in.readInt() == 1;
        idProofEnabled = in.readInt() == 1;
        businessEnabled = in.readInt() == 1;
        passportNumber = in.readString();
        gstNumber = in.readString();
        businessType = in.readString();
        businessRegNumber = in.readString();
        businessPan = in.readString();
        businessGst = in.readString();
        businessEmail = in.readString();
        businessPhone = in.readString();
        businessWebsite = in.readString();
        // readArrayList(null) returns a new list that replaces the empty initial one, or null when
        // -1 was written. A null class loader means elements of app-defined Parcelable classes can
        // fail to load, while strings load normally.
        documentList = in.readArrayList(null);
        businessDescription = in.readString();
        applicationId = in.readString();
        agentCode = in.readString();
        agentName = in.readString();
        agentMobile = in.readString();
        agentEmail = in.readString();
        agentAddress = in.readString();
        agentPincode = in.readString();
        // Restores null if null was written, so agentCity can still be null after a round trip.
        agentCity = in.readString();
        agentSelected = in.readInt() == 1;
        agentConfirmed = in.readInt() == 1;
        agentState = in.readString();
        agentStateSelected = in.readInt() == 1;
        agentStateConfirmed = in.readInt() == 1;
        agentDistrict = in.readString();
        agentBranch = in.readString();
        agentRegion = in.readString();
        agentZone = in.readString();
        gstin = in.readString();
        kycMessage = in.readString();
        ekycXml = in.readString();
        signature = in.readString();
        hashValue = in.readString();
        certificate = in.readString();
        timestamp = in.readString();
        // The int for timestampSet comes right after the timestamp string, as written.
        timestampSet = in.readInt() == 1;
        enteredName = in.readString();
        nameEntered = in.readInt() == 1;
        addressEntered = in.readInt() == 1;
        dobEntered = in.readInt() == 1;
        ageEntered = in.readInt() == 1;
        phoneEntered = in.readInt() == 1;
        emailEntered = in.readInt() == 1;
        genderEntered = in.readInt() == 1;
        // childList comes back as a new untyped list. Its position after genderEntered must match
        // the write.
        childList = in.readArrayList(null);
        createdBy = in.readString();
        updatedBy = in.readString();
        // attachmentList is rebuilt the same way, between updatedBy and fileName.
        attachmentList = in.readArrayList(null);
        fileName = in.readString();
        filePath = in.readString();
        fileType = in.readString();
        fileSize = in.readString();
        fileHash = in.readString();
        fileUrl = in.readString();
        fileRemark = in.readString();
        fileStatus = in.readString();
        // Reads the houseNumber-to-correspondenceState string run in the same sequence as the
        // writes.
        houseNumber = in.readString();
        customerId = in.readString();
        panAckNo = in.readString();
        panAckNumber = in.readString();
        panAckDate = in.readString();
        customerType = in.readString();
        custType = in.readString();
        otpValue = in.readString();
        userIdentifier = in.readString();
        userIdentifierType = in.readString();
        pan = in.readString();
        accountNumber = in.readString();
        custMsisdn = in.readString();
        sbaCode = in.readString();
        uidToken = in.readString();
        maritalStatus = in.readString();
        motherMaidenName = in.readString();
        annualIncome = in.readString();
        amount = in.readString();
        email = in.readString();
        agriculturalIncome = in.readString();
        nonAgriculturalIncome = in.readString();
        city = in.readString();
        nomineeFirstName = in.readString();
        nomineeLastName = in.readString();
        nomineeMiddleName = in.readString();
        nomineeRelationship = in.readString();
        nomineeAddress1 = in.readString();
        nomineeAddress2 = in.readString();
        nomineeAddress3 = in.readString();
        nomineeAddress4 = in.readString();
        nomineeCountry = in.readString();
        nomineeState = in.readString();
        nomineeCity = in.readString();
        nomineeDistrict = in.readString();
        guardianFirstName = in.readString();
        guardianLastName = in.readString();
        guardianMiddleName = in.readString();
        guardianDob = in.readString();
        guardianRelationship = in.readString();
        guardianAddress1 = in.readString();
        guardianAddress2 = in.readString();
        guardianAddress3 = in.readString();
        guardianAddress4 = in.readString();
        guardianCountry = in.readString();
        guardianState = in.readString();
        guardianCity = in.readString();
        guardianDistrict = in.readString();
        correspondenceLine1 = in.readString();
        correspondenceLine2 = in.readString();
        correspondenceLine3 = in.readString();
        correspondenceLine4 = in.readString();
        correspondenceDistrict = in.readString();
        correspondenceZip = in.readString();
        correspondenceCity = in.readString();
        correspondenceState = in.readString();
        // The flags are read in the order C, D, E, H, J, K, L, M, N, R, T, V, then the consent
        // booleans, mirroring the writes one for one.
        flagC = in.readInt() == 1;
        flagD = in.readInt() == 1;
        flagE = in.readInt() == 1;
        flagH = in.readInt() == 1;
        flagJ = in.readInt() == 1;
        flagK = in.readInt() == 1;
        flagL = in.readInt() == 1;
        flagM = in.readInt() == 1;
        flagN = in.readInt() == 1;
        flagR = in.readInt() == 1;
        flagT = in.readInt() == 1;
        flagV = in.readInt() == 1;
        walletConsent = in.readInt() == 1;
        consentAccepted = in.readInt() == 1;
        biometricSelected = in.readInt() == 1;
        dbtConsent = in.readInt() == 1;
        auaConsent = in.readInt() == 1;
        kuaConsent = in.readInt() == 1;
        // startCode and endCode come back as written, including the -1 default.
        startCode = in.readInt();
        endCode = in.readInt();
        // purchases is the final read, so the whole layout has been consumed once it returns.
        purchases = in.readArrayList(null);
    }
}
