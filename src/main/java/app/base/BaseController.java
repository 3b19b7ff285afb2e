package app.base;

/**
 * Retailer session state held by the application (ApblApplication.sessionStore). A role setup
 * resets it before the next screen starts.
 */
public abstract class BaseController {
    /** "true" once the OBA or OBA_DBT product is open to the retailer after a face scan. */
    public String cardlessOnBoardable;

    public void reset() {
        this.cardlessOnBoardable = null;
    }
}
