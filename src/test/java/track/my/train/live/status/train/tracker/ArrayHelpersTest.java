/*
 * Checks two array helpers on ConstData: describeArray gives the row count and the length of the
 * first row, paired with an empty string, and arrayDepth counts array dimensions.
 */
package track.my.train.live.status.train.tracker;

import android.util.Pair;

import org.junit.Test;

import track.my.train.live.status.train.tracker.Util.ConstData;

import static org.junit.Assert.assertEquals;

public class ArrayHelpersTest extends AppTest {

    static Pair<Pair<Integer, Integer>, String> shape(int rows, int columns) {
        return Pair.create(Pair.create(rows, columns), "");
    }

    @Test
    public void describeArrayGivesTheRowsAndTheLengthOfTheFirstRow() {
        assertEquals(shape(3, 4), ConstData.describeArray(new int[3][4]));
        assertEquals(shape(2, 5), ConstData.describeArray(new String[2][5]));
        assertEquals(shape(0, 0), ConstData.describeArray(new double[0][]));
        // Jagged rows are not checked further: the first row's three entries set the column count,
        // even though the second row holds one.
        assertEquals(shape(2, 3), ConstData.describeArray(new int[][]{{1, 2, 3}, {4}}));
    }

    @Test
    public void arrayDepthCountsTheLeadingBrackets() {
        assertEquals(2, ConstData.arrayDepth(new int[2][3]));
        assertEquals(0, ConstData.arrayDepth("plain"));
    }
}
