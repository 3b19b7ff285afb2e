package app.config;

import java.util.HashSet;
import java.util.Set;

/**
 * Error codes that APBResponse.getMpinException treats as MPIN exceptions besides its three
 * literal codes. The first commit adds none.
 */
public final class AftCodes {
    public static final Set<String> aftCodes = new HashSet<>();
}
