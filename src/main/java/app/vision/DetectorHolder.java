/*
 * Holds detector options and one VisionDetector reference. The constructor presets the
 * OptionsBuilder, and createDetector builds a VisionDetector from those options, the engine that
 * the factory's instanceMap holds for them, and the factory resource. close shuts the detector and
 * clears both references.
 */
package app.vision;

import com.google.mlkit.common.sdkinternal.i;

import app.camera2.OrientedSize;

import vision.Detector;

import visionoptions.DetectorOptions;
import visionoptions.OptionsBuilder;

import visiondetector.DetectorEngine;
import visiondetector.DetectorFactory;
import visiondetector.VisionDetector;

public final class DetectorHolder {
    public VisionDetector activeDetector = null;
    public OptionsBuilder options = null;
    public int mode = 1;
    public int minConfidence = 1;
    public int maxResults = 1;
    public OrientedSize detector;

    public DetectorHolder() {
        this.options = new OptionsBuilder();
        OptionsBuilder builder = this.options;
        // These values are read from options only inside createDetector, so changes must be made
        // before it runs.
        builder.minSize = 0.15f;
        builder.performanceMode = 1;
        builder.landmarkMode = 1;
        builder.classificationMode = 1;
    }

    public final void createDetector() {
        OptionsBuilder builder = this.options;
        DetectorOptions detectorOptions = new DetectorOptions(builder.landmarkMode, builder.classificationMode, builder.performanceMode, builder.tracking, builder.minSize);
        DetectorFactory factory = (DetectorFactory) i.c().a(DetectorFactory.class);
        this.activeDetector = new VisionDetector((DetectorEngine) factory.instanceMap.get(detectorOptions), factory.resource, detectorOptions);
    }

    public final void close() {
        Detector current = this.activeDetector;
        // The null check lets close run before createDetector, or twice, without failing.
        if (current != null) {
            current.close();
            this.activeDetector = null;
        }
        this.detector = null;
    }
}
