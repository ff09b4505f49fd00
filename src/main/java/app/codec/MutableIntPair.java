/*
 * Keeps the pair in two public fields; set writes both at once, and the getters read the fields
 * directly.
 */
package app.codec;

public class MutableIntPair implements IntPair {
    public int first;
    public int second;

    @Override
    public int getFirst() {
        return first;
    }

    @Override
    public void setFirst(int first) {}

    @Override
    public int getSecond() {
        return second;
    }

    @Override
    public void set(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
