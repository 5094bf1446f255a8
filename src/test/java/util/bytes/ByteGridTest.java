/*
 * Checks that ByteGrid reads back what set wrote at (x, y), that setFlag(true) stores 1 in cells
 * indexed [y][x], and the exact text dump.
 */
package util.bytes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteGridTest {
    @Test
    public void setGetByXAndYAndDump() {
        ByteGrid grid = new ByteGrid(3, 2);
        grid.set(2, 0, 1);
        grid.setFlag(0, 1, true);
        grid.set(1, 1, 7);
        assertEquals(1, grid.get(2, 0));
        assertEquals(1, grid.cells[1][0]);
        assertEquals(" 0 0 1\n 1   0\n", grid.toString());
    }
}
