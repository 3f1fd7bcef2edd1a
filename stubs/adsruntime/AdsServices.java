// Stand-in for Google Mobile Ads' runtime singletons used by the preview and install helpers.
package adsruntime;

import adsutil.DeviceUtils;
import adsutil.PreviewLinker;

public final class AdsServices {
    public static final AdsServices INSTANCE = new AdsServices();

    public final PreviewLinker previewLinker = new PreviewLinker();
    public final RuntimeSettings runtimeSettings = new RuntimeSettings();
    public final DeviceUtils deviceUtils = new DeviceUtils();

    public static final class RuntimeSettings {
        private final PreviewSettings preview = new PreviewSettings();

        public PreviewSettings zzi() {
            return preview;
        }
    }

    public static final class PreviewSettings {
        public String previewId = "";

        public void setPreviewId(String previewId) {
            this.previewId = previewId;
        }
    }
}
