/*
 * An immutable pair of a fit-mode code and a fit ratio, with value-based equality, hashing and
 * text form.
 */
package app.tabs;

public final class FitModeData {
    public final int fitMode;
    public final float fitRatio;

    public FitModeData(int fitMode, float fitRatio) {
        this.fitMode = fitMode;
        this.fitRatio = fitRatio;
    }

    public final int getFitMode() {
        return this.fitMode;
    }

    public final float getFitRatio() {
        return this.fitRatio;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FitModeData)) {
            return false;
        }
        FitModeData fitModeData = (FitModeData) obj;
        // Float.compare counts NaN equal to NaN and 0.0f different from -0.0f, which agrees with
        // floatToIntBits in hashCode.
        return this.fitMode == fitModeData.fitMode && Float.compare(this.fitRatio, fitModeData.fitRatio) == 0;
    }

    @Override
    public int hashCode() {
        // Example: fitMode 2 and fitRatio 1.0f give 62 + 1065353216 = 1065353278.
        return (this.fitMode * 31) + Float.floatToIntBits(this.fitRatio);
    }

    @Override
    public String toString() {
        return "FitModeData(fitMode=" + this.fitMode + ", fitRatio=" + this.fitRatio + ')';
    }
}
