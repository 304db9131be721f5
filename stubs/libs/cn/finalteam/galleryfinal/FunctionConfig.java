// Replacement for GalleryFinal's FunctionConfig, which Maven Central doesn't serve: the options of
// one pick. Only the multi-select cap is used, since Android's own picker has no camera button
// or preview switch to set.
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    private final int mutiSelectMaxSize;

    private FunctionConfig(int mutiSelectMaxSize) {
        this.mutiSelectMaxSize = mutiSelectMaxSize;
    }

    /** Most pictures a multi pick hands back; later ones are dropped. */
    public int getMutiSelectMaxSize() {
        return mutiSelectMaxSize;
    }

    public static class Builder {
        private int mutiSelectMaxSize = Integer.MAX_VALUE;

        /** Accepted for the callers; Android's picker offers no camera button to switch. */
        public Builder setEnableCamera(boolean enableCamera) {
            return this;
        }

        /** Accepted for the callers; Android's picker has no preview step to switch. */
        public Builder setEnablePreview(boolean enablePreview) {
            return this;
        }

        public Builder setMutiSelectMaxSize(int mutiSelectMaxSize) {
            this.mutiSelectMaxSize = mutiSelectMaxSize;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(mutiSelectMaxSize);
        }
    }
}
