package app.apb.error;

/**
 * One entry of a lookup list. Fields that a list type does not fill stay null.
 */
public final class BankListItem {
    public String name;    // for RETBANKS: BankName; for BRANCHES: branchName; for STATES/DISTRICTS/CITIES: element itself
    public String id;      // for RETBANKS: BankId;  for BRANCHES: ifscCode
    public String accMaxLength;
    public String accMinLength;
    public String defaultIfsc;
}
