package app.common2;

import logging.AppLogger;
import logging.Logger2;

public abstract class PdfLogging {

  /**
   * Single static logger registered under this class and shared by all callers.
   */
  public static final AppLogger     log = Logger2.getLogger(PdfLogging.class);

}
