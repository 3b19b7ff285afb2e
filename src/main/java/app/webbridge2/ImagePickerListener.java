package app.webbridge2;

/**
 * The web page's host for the native journeys the page starts: the camera (for OCR or with its
 * options), the React Native retailer and BBPS journeys, and the training check of a section.
 */
public interface ImagePickerListener {
    void openCameraForOcr();

    void openReactNativeJourney();

    void openReactBbpsNewJourney(String serviceId);

    void openCameraOption();

    void checkTrainingRequired(String sectionName);
}
