package app.config;

/**
 * Fragment tags and bundle keys of the screens that APBActivity and the partner, insurance and
 * onboarding flows open; each is the constant's own name.
 */
public final class LabelStrings {

    public static final String CASH_PICKUP = "CASH_PICKUP";
    public static final String SBA_NEW_ONBOARD = "SBA_NEW_ONBOARD";
    public static final String SBA_SYROVEX = "SBA_SYROVEX";
    public static final String anmolBachatTag = "anmolBachatTag";
    public static final String anmolBachatTitle = "anmolBachatTitle";
    public static final String apyTag = "apyTag";
    public static final String authFragTitle = "authFragTitle";
    public static final String businessLoanTag = "businessLoanTag";
    public static final String commonWebViewTag = "commonWebViewTag";
    public static final String coronaInsuranceTag = "coronaInsuranceTag";
    public static final String creditCardLoanTag = "creditCardLoanTag";
    public static final String creditCardReferralTag = "creditCardReferralTag";
    public static final String creditLineLoanTag = "creditLineLoanTag";
    public static final String dbtDelinkTag = "dbtDelinkTag";
    public static final String dbtLinkTag = "dbtLinkTag";
    public static final String docUploadTag = "docUploadTag";
    public static final String esignTitle = "esignTitle";
    public static final String fkyTag = "fkyTag";
    public static final String flexiHealthMitraTag = "flexiHealthMitraTag";
    public static final String fourWheelerMitraTag = "fourWheelerMitraTag";
    public static final String goldLoanReferralTag = "goldLoanReferralTag";
    public static final String grLoanInMitraTag = "grLoanInMitraTag";
    public static final String grLoanMyCreditTag = "grLoanMyCreditTag";
    public static final String gtlSigpTag = "gtlSigpTag";
    public static final String gtlTag = "gtlTag";
    public static final String healthIndemnityTag = "healthIndemnityTag";
    public static final String healthProductsTag = "healthProductsTag";
    public static final String homeInsuranceQrTag = "homeInsuranceQrTag";
    public static final String homeInsuranceTag = "homeInsuranceTag";
    public static final String homeInsuranceTitle = "homeInsuranceTitle";
    public static final String homeLoanReferralTag = "homeLoanReferralTag";
    public static final String hospicashTag = "hospicashTag";
    public static final String insurancePosKey = "insurancePosKey";
    public static final String jalbevexTag = "jalbevexTag";
    public static final String janaBankTag = "janaBankTag";
    public static final String kisanCreditCardTag = "kisanCreditCardTag";
    public static final String loanOfferReferralTag = "loanOfferReferralTag";
    public static final String loanRepaymentTag = "loanRepaymentTag";
    public static final String mobileScreenCloseBack = "mobileScreenCloseBack";
    public static final String mobileScreenProtect = "mobileScreenProtect";
    public static final String mspKey = "mspKey";
    public static final String netcTag = "netcTag";
    public static final String opdMitraTag = "opdMitraTag";
    public static final String partnerDeepLinkTag = "partnerDeepLinkTag";
    public static final String partnerFourWheelerTag = "partnerFourWheelerTag";
    public static final String partnerLoanTag = "partnerLoanTag";
    public static final String partnerTrainingTag = "partnerTrainingTag";
    public static final String personalAccidentCoverTag = "personalAccidentCoverTag";
    public static final String personalLoanFormTag = "personalLoanFormTag";
    public static final String personalLoanReferralTag = "personalLoanReferralTag";
    public static final String posInsuranceProduct = "posInsuranceProduct";
    public static final String pospMitraTag = "pospMitraTag";
    public static final String retailerInsuranceTag = "retailerInsuranceTag";
    public static final String sbaOnboard = "sbaOnboard";
    public static final String servicesTag = "servicesTag";
    public static final String shopInsuranceTitle = "shopInsuranceTitle";
    public static final String shopkeeperInsuranceTag = "shopkeeperInsuranceTag";
    public static final String shriramPosTag = "shriramPosTag";
    public static final String sjbyTitle = "sjbyTitle";
    public static final String syroLioTag = "syroLioTag";
    public static final String syroVexWebTag = "syroVexWebTag";
    public static final String twoWheelerLoanReferralTag = "twoWheelerLoanReferralTag";
    public static final String twoWheelerMicrositeTag = "twoWheelerMicrositeTag";
    public static final String uploadDocsTitle = "uploadDocsTitle";
    public static final String vbdTag = "vbdTag";

    private LabelStrings() {
    }
}
