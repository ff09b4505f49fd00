/*
 * One-argument callback whose accept may throw FileNotFoundException.
 */
package app.util;

import java.io.FileNotFoundException;

public interface ThrowingConsumer<P1> {
	void accept(P1 p1) throws FileNotFoundException;
}
