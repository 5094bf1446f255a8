/*
 * Stores a width-by-height grid of bytes as row arrays indexed [y][x], behind accessors that take
 * (x, y). It renders as text where 0 and 1 show as digits and any other value as blanks.
 */
package util.bytes;

/**
 *
 * Two-dimensional grid of {@code byte}s
 */
public final class ByteGrid {
    public final byte[][] cells;
    public final int width, height;

    public ByteGrid(int width, int height) {
        // Rows come first: cells[y] is one row of length width, so get and set swap the argument
        // order when indexing.
        cells = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public byte get(int x, int y){
        return cells[y][x];
    }

    public void set(int x, int y, int b){
        // The int is narrowed to its low 8 bits: 257 is stored as 1, and 255 as -1.
        cells[y][x] = (byte) b;
    }

    public void setFlag(int x, int y, boolean b) {
        cells[y][x] = (byte) (b ? 1 : 0);
    }

    /**
     * dump the content of the grid to a string
     * @return dump of the grid
     */
    @Override
    public String toString(){
        final int W = width, H = height;
        StringBuilder text = new StringBuilder(W*2*H+2);
        byte[] row;
        byte v;
        for (int y = 0 ; y < H ; y++) {
            row = cells[y];
            for (int x = 0 ; x < W ; x++) {
                v = row[x];
                // Each cell takes two characters so columns line up; a row {1, 5} prints " 1  "
                // and then a newline.
                text.append(v == 0 ? " 0" : v == 1 ? " 1" : "  ");
            }
            text.append('\n');
        }
        return text.toString();
    }
}
