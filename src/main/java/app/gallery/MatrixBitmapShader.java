/*
 * A BitmapShader whose setLocalMatrix, on API 26 and up, keeps its own Matrix copy, updates it in
 * place, and passes that copy to the base shader; null or an identity matrix clears the copy and
 * passes null. On older APIs the call goes straight through.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.os.Build;

import app.util.FeatureFlags;

public class MatrixBitmapShader extends BitmapShader {

    public Matrix localMatrix;

    public MatrixBitmapShader(Bitmap bitmap, Shader.TileMode tileX, Shader.TileMode tileY) {
        super(bitmap, tileX, tileY);
    }

    @Override
    public void setLocalMatrix(Matrix localMatrix) {
        if (FeatureFlags.supportsApi2(Build.VERSION_CODES.O)) {
            // Keep an own copy of the matrix; identity or null clears it
            if (localMatrix == null || localMatrix.isIdentity()) {
                if (this.localMatrix != null) {
                    this.localMatrix = null;
                }
            } else {
                if (this.localMatrix == null) {
                    this.localMatrix = new Matrix(localMatrix);
                } else if (!this.localMatrix.equals(localMatrix)) {
                    // The existing Matrix is reused with set when its contents differ, so no new
                    // Matrix is allocated.
                    this.localMatrix.set(localMatrix);
                }
            }
            // The shader gets the owned copy, so later changes to the caller's matrix have no
            // effect until the next call.
            super.setLocalMatrix(this.localMatrix);
        } else {
            super.setLocalMatrix(localMatrix);
        }
    }
}
