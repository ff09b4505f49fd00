package app.gesture3;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Both matrices come together so a listener can derive the change between them.
 */
public interface MatrixListener {
    /**
     *
     * @param previousMatrix 上一次矩阵值
     * @param currentMatrix 当前矩阵值
     * @param bounds 矩阵作用的容器矩形
     */
    void updateMatrix(Matrix previousMatrix, Matrix currentMatrix, RectF bounds);
}
