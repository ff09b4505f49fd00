/*
 * Declares read and write access to a pair of ints.
 */
package app.codec;

/** 整型数对 */
public interface IntPair {
    int getFirst();
    void setFirst(int second);

    int getSecond();

    void set(int first, int second);
}
