/*
 * Holds the mutable state gathered across the retailer onboarding flow: customer identity and
 * Aadhaar details, PAN data, home and shop address, consents, session and channel values, and the
 * values sent with the biometric requests of the e-sign step. Every property has an initializer,
 * so a new instance is valid at once and callers fill it in step by step. equals, hashCode and
 * toString are written by hand over one shared field list that ends at distributorNo.
 */
package app.dto.extra

/**
 * A plain class with a no-argument constructor, so each instance starts from the defaults below
 * and is filled in field by field.
 */
class RetailerOnBoardBlock {

    var kuaConsent = false
    /**
     * Some nullable text fields start as "" while pan and the address fields start as null; equals
     * treats "" and null as different, so a cleared field only matches a fresh block if it is
     * reset to its own default.
     */
    var custName: String? = ""
    /**
     * Non-null, so hashCode calls hashCode on it directly without a null fallback.
     */
    var custMsisdn: String = ""
    var aadhaarId: String = ""
    var dob: String? = ""

    var careOf: String? = ""
    var aadhaarNumType: String? = ""
    var email: String? = ""
    var photo: String? = ""
    var pan: String? = null

    var panAckNo: String? = null
    var panAckDate: String? = null
    var custType: String? = ""
    var isPanProvided = false
    var house: String? = null

    var street: String? = null
    var landMark: String? = null
    var locality: String? = null
    var city: String? = null
    /**
     * A val fixed at null, so it is identical in every instance: it always compares equal and adds
     * 0 to hashCode.
     */
    val subDistrict: String? = null

    var district: String? = null
    var state: String? = null
    var gender: String? = ""
    var pinCode: String? = ""
    var shopAddressLine1: String? = null

    var shopAddressLine2: String? = null
    var shopName: String? = null
    var shopVillage: String? = null
    var shopPin: String? = null
    var shopDistrict: String? = null

    var shopCity: String? = null
    var shopState: String? = null
    /**
     * A nullable Boolean hashes through Boolean.hashCode (1231 for true, 1237 for false), unlike
     * the primitive flags, which the hash maps to 1 or 0; null adds 0.
     */
    var isShopAddrSameAsLocalAddr: Boolean? = false
    var feSessionId: String  = ""
    var auaConsent = false
    var entityType: String = ""
    var language: String = ""
    var circle: String? = ""

    /**
     * Also a val fixed at null; toString labels it distributor_no rather than distributorNo.
     */
    val distributorNo: String? = null

    // Consents and PAN choice taken on the KUA and e-sign steps.
    var biometricConsent = false
    /**
     * This field and all fields below it are left out of equals, hashCode and toString, so two
     * blocks that differ only in consents or biometric values compare equal and print the same.
     */
    var esignConsent = false
    var panAckSelected = false

    // Sent with each biometric request of the e-sign step.
    var appId: String? = null
    var encryptType: String? = null
    var customerId: String? = null
    var fingerprintCustomerId: String? = null

    /**
     * Identity returns true at once; any object that is not a RetailerOnBoardBlock returns false;
     * the rest uses Kotlin ==, which is null-safe, so two null fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RetailerOnBoardBlock) return false
        // The && chain stops at the first differing field and lists the same fields in the same
        // order as hashCode, so blocks that are equal here always produce equal hashes.
        return kuaConsent == other.kuaConsent &&
                custName == other.custName &&
                custMsisdn == other.custMsisdn &&
                aadhaarId == other.aadhaarId &&
                dob == other.dob &&
                careOf == other.careOf &&
                aadhaarNumType == other.aadhaarNumType &&
                email == other.email &&
                photo == other.photo &&
                pan == other.pan &&
                panAckNo == other.panAckNo &&
                panAckDate == other.panAckDate &&
                custType == other.custType &&
                isPanProvided == other.isPanProvided &&
                house == other.house &&
                street == other.street &&
                landMark == other.landMark &&
                locality == other.locality &&
                city == other.city &&
                subDistrict == other.subDistrict &&
                district == other.district &&
                state == other.state &&
                gender == other.gender &&
                pinCode == other.pinCode &&
                shopAddressLine1 == other.shopAddressLine1 &&
                shopAddressLine2 == other.shopAddressLine2 &&
                shopName == other.shopName &&
                shopVillage == other.shopVillage &&
                shopPin == other.shopPin &&
                shopDistrict == other.shopDistrict &&
                shopCity == other.shopCity &&
                shopState == other.shopState &&
                isShopAddrSameAsLocalAddr == other.isShopAddrSameAsLocalAddr &&
                feSessionId == other.feSessionId &&
                auaConsent == other.auaConsent &&
                entityType == other.entityType &&
                language == other.language &&
                circle == other.circle &&
                distributorNo == other.distributorNo
    }

    /**
     * Folds each compared field into result with the usual multiply-by-31 step, and Int overflow
     * wraps silently. Example: kuaConsent true starts at 1; a null custName gives 31 * 1 + 0 = 31;
     * custMsisdn then adds its own hash to 31 * 31. Because every compared field is a var, the
     * hash changes when one is set, so a block kept in a HashSet or used as a map key must not be
     * modified while stored.
     */
    override fun hashCode(): Int {
        // primitive booleans hash as 1 / 0
        var result = if (kuaConsent) 1 else 0
        result = 31 * result + (custName?.hashCode() ?: 0)
        result = 31 * result + custMsisdn.hashCode()
        result = 31 * result + aadhaarId.hashCode()
        result = 31 * result + (dob?.hashCode() ?: 0)
        result = 31 * result + (careOf?.hashCode() ?: 0)
        result = 31 * result + (aadhaarNumType?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (photo?.hashCode() ?: 0)
        result = 31 * result + (pan?.hashCode() ?: 0)
        result = 31 * result + (panAckNo?.hashCode() ?: 0)
        result = 31 * result + (panAckDate?.hashCode() ?: 0)
        result = 31 * result + (custType?.hashCode() ?: 0)
        result = 31 * result + (if (isPanProvided) 1 else 0)
        result = 31 * result + (house?.hashCode() ?: 0)
        result = 31 * result + (street?.hashCode() ?: 0)
        result = 31 * result + (landMark?.hashCode() ?: 0)
        result = 31 * result + (locality?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (subDistrict?.hashCode() ?: 0)
        result = 31 * result + (district?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (pinCode?.hashCode() ?: 0)
        result = 31 * result + (shopAddressLine1?.hashCode() ?: 0)
        result = 31 * result + (shopAddressLine2?.hashCode() ?: 0)
        result = 31 * result + (shopName?.hashCode() ?: 0)
        result = 31 * result + (shopVillage?.hashCode() ?: 0)
        result = 31 * result + (shopPin?.hashCode() ?: 0)
        result = 31 * result + (shopDistrict?.hashCode() ?: 0)
        result = 31 * result + (shopCity?.hashCode() ?: 0)
        result = 31 * result + (shopState?.hashCode() ?: 0)
        result = 31 * result + (isShopAddrSameAsLocalAddr?.hashCode() ?: 0)
        result = 31 * result + feSessionId.hashCode()
        result = 31 * result + (if (auaConsent) 1 else 0)
        result = 31 * result + entityType.hashCode()
        result = 31 * result + language.hashCode()
        // circle is nullable but calls hashCode without ?: 0; Kotlin's Any?.hashCode() returns 0
        // for null, which matches the fallback used on the other lines.
        result = 31 * result + circle.hashCode()
        result = 31 * result + (distributorNo?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field that equals compares, in the same order, including identity values such
     * as aadhaarId and pan.
     */
    override fun toString(): String {
        return "RetailerOnBoardBlock(kuaConsent=$kuaConsent, custName=$custName, custMsisdn=$custMsisdn, aadhaarId=$aadhaarId," +
                " dob=$dob, careOf=$careOf, aadhaarNumType=$aadhaarNumType, email=$email, photo=$photo, pan=$pan, " +
                "panAckNo=$panAckNo, panAckDate=$panAckDate, custType=$custType, isPanProvided=$isPanProvided, house=$house, " +
                "street=$street, landMark=$landMark, locality=$locality, city=$city, subDistrict=$subDistrict, district=$district, " +
                "state=$state, gender=$gender, pinCode=$pinCode, shopAddressLine1=$shopAddressLine1, shopAddressLine2=$shopAddressLine2," +
                " shopName=$shopName, shopVillage=$shopVillage, shopPin=$shopPin, shopDistrict=$shopDistrict, shopCity=$shopCity, " +
                "shopState=$shopState, isShopAddrSameAsLocalAddr=$isShopAddrSameAsLocalAddr, feSessionId=$feSessionId, auaConsent=$auaConsent, " +
                "entityType=$entityType, language=$language, circle=$circle, distributor_no=$distributorNo)"
    }

}
