/*
 * Checks the number formatting rules of MoneyFormat and the recursive folder sizing of
 * FileSizeHelper under Robolectric. The folder test builds its tree in a JUnit temporary folder,
 * which is deleted after each test.
 */
package com.valroren.huitao;

import com.valroren.huitao.util.FileSizeHelper;
import com.valroren.huitao.util.MoneyFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FormatRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a file of the given count of zero bytes at a relative path, creating the missing
     * parent folders first.
     */
    private static File write(File dir, String path, int bytes) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    @Test
    public void pricesDropTrailingZeros() {
        assertEquals("12.5", MoneyFormat.formatPrice(12.50, false));
        assertEquals("\u00a53", MoneyFormat.formatPrice(3.0, true));
        assertEquals("\u00a539.9", MoneyFormat.formatPrice("39.90", true));
        // All three decimals are kept here, so a price string is not cut to two places.
        assertEquals("0.125", MoneyFormat.formatPrice("0.125", false));
        assertEquals("1234567", MoneyFormat.formatPrice(1234567.0, false));
        assertEquals("面议", MoneyFormat.formatPrice("面议", true));
        assertEquals("4.6", MoneyFormat.formatDecimal(4.56));
        assertEquals("2", MoneyFormat.formatDecimal(2.0));
        // formatDecimal keeps at most one decimal with no trailing .0: 4.56 becomes 4.6, and 0.02
        // becomes 0.
        assertEquals("0", MoneyFormat.formatDecimal(0.02));
    }

    @Test
    public void folderSizeSumsTheTreeInTheGivenUnit() throws Exception {
        File dir = tmp.newFolder("tree");
        write(dir, "a", 1024 * 1024);
        write(dir, "sub/b", 256 * 1024);
        write(dir, "sub/deeper/c", 256 * 1024);
        // The three files make 1048576 + 262144 + 262144 = 1572864 bytes; unit 2 divides once by
        // 1024 to get 1536, and unit 3 divides again to get 1.5.
        assertEquals(1572864.0, FileSizeHelper.getFileSize(dir, 1), 0);
        assertEquals(1536.0, FileSizeHelper.getFileSize(dir, 2), 0);
        assertEquals(1.5, FileSizeHelper.getFileSize(dir, 3), 0);
        assertEquals(0.0, FileSizeHelper.getFileSize(dir, 5), 0);
        // A single file of 1000 bytes is 0.9765625 in unit 2, which is expected rounded to two
        // decimals as 0.98.
        assertEquals(0.98, FileSizeHelper.getFileSize(write(dir, "d", 1000), 2), 0);
    }
}
