/*
 * Supplies one static SLF4J logger, named after this class, for shared use.
 */
package app.common2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PdfLogging {

  public static final Logger     log = LoggerFactory.getLogger(PdfLogging.class);

}
