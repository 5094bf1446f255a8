package util.bytes;

/**
 *
 * Pair of {@code byte[]} arrays
 */
public final class BytePair {
    public final byte[] first;
    public final byte[] second;
    /**
     * Keeps the given arrays themselves, so later changes by the caller show through here.
     */
    public BytePair(byte[] f, byte[] s){
        first = f;
        second = s;
    }
}
