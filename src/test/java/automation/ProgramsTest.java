/*
 * Tests run the ChloKre, Flash and Test programs through their own main methods and check what
 * they print and write. Each test writes small HTML pages into the temporary directory and lists
 * their file URIs, one per line, in the fixed input file that program reads. It then runs main
 * through run and reads back the fixed output file. The D:\ files are shared by all tests, so each
 * test rewrites the input before running main.
 */
package automation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;
import org.openqa.selenium.WebDriverException;

/** Runs each program's own main in the build directory, where its D:\... files land. */
class ProgramsTest {

	@TempDir
	Path pages;

	/** Runs main and returns what it printed to standard output and error. */
	static String run(Executable main) throws Throwable {
		// The original streams are kept so that finally can restore them even when main throws;
		// otherwise later tests would print into this buffer.
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Both streams write to one auto-flushing buffer, so standard output and error text appear
		// together in the order they were printed.
		System.setOut(new PrintStream(printed, true));
		System.setErr(new PrintStream(printed, true));
		try {
			main.execute();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return printed.toString();
	}

	/**
	 * Returns the page's file: URI, which the programs load like any other URL; reusing a name
	 * overwrites the earlier page in the temporary directory.
	 */
	String page(String name, String body) throws Exception {
		return Files.writeString(pages.resolve(name), "<html><body>" + body + "</body></html>").toUri().toString();
	}

	@Test
	void chloKreWritesCleanedTableThenNull() throws Throwable {
		String table = page("table.html", "<table id=\"currencies\"><tbody>"
				+ "<tr><td>1</td><td>Bitcoin</td><td>$45,000,000</td><td>$2,700.10</td><td>12.5%</td></tr>\n"
				+ "<tr><td>2</td><td>Ethereum</td><td>30000</td><td>300.5</td><td>1.2%</td></tr></tbody></table>");
		String oneWord = page("word.html", "<table id=\"currencies\"><tbody><tr><td>Bitcoin</td></tr></tbody></table>");
		// The expected output has one line per URL, in input order: the page without a currencies
		// table yields "null".
		Files.writeString(Path.of("D:\\Marjava\\Input.txt"),
				table + "\n" + page("none.html", "<p>none</p>") + "\n" + oneWord + "\n");
		assertTrue(run(() -> ChloKre.main(new String[0])).contains("done!"));
		assertEquals(List.of("1 Bitcoin_45000000 2700.10 12.5% 2 Ethereum 30000 300.5 1.2%", "null", "Bitcoin"),
				Files.readAllLines(Path.of("D:\\Marjava\\Output.csv")));
	}

	@Test
	void chloKreWithoutInputThrowsAndLeavesOutputEmpty() throws Throwable {
		Files.deleteIfExists(Path.of("D:\\Marjava\\Input.txt"));
		assertThrows(FileNotFoundException.class, () -> run(() -> ChloKre.main(new String[0])));
		// The output file must exist and be empty, so main has already opened it for writing
		// before the missing input makes it fail.
		assertEquals("", Files.readString(Path.of("D:\\Marjava\\Output.csv")));
	}

	@Test
	void driverErrorStillWritesRowsGatheredBefore() throws Throwable {
		String none = page("none.html", "<p>none</p>");
		Files.writeString(Path.of("D:\\Marjava\\Input.txt"), none + "\nnot a url\n");
		// The "not a url" line makes the driver throw. The next assertion needs the row for the
		// first URL to be in the file already.
		assertThrows(WebDriverException.class, () -> run(() -> ChloKre.main(new String[0])));
		assertEquals(List.of("null"), Files.readAllLines(Path.of("D:\\Marjava\\Output.csv")));
		Files.writeString(Path.of("D:\\dataEntryUrl.txt"), none + "\nnot a url\n");
		assertThrows(WebDriverException.class, () -> run(() -> Flash.main(new String[0])));
		assertEquals(List.of(none + "~null~null~null~null"), Files.readAllLines(Path.of("D:\\OutputdataEntry.csv")));
	}

	@Test
	void flashWritesFourCellsOrNull() throws Throwable {
		String empty = "<div></div>";
		// The empty divs only fill positions: a comes from the fifth child of section, b and c
		// from the seventh, and d from the ninth.
		String cells = page("cells.html", "<section>" + empty.repeat(4)
				+ "<div><div><div><table><tr><td>a</td></tr></table></div></div></div>" + empty
				+ "<div><div><div><table><tr><td>b</td></tr><tr><td><span>c</span></td></tr></table></div></div></div>"
				+ empty + "<div><div><div><table><tr><td><a href=\"#\">d</a></td></tr></table></div></div></div></section>");
		String none = page("none.html", "<p>none</p>");
		Files.writeString(Path.of("D:\\dataEntryUrl.txt"), cells + "\n" + none + "\n");
		assertTrue(run(() -> Flash.main(new String[0])).contains("done!"));
		assertEquals(List.of(cells + "~a~b~c~d", none + "~null~null~null~null"),
				Files.readAllLines(Path.of("D:\\OutputdataEntry.csv")));
	}

	@Test
	void testPrintsTokenCountThenEachToken() throws Throwable {
		List<String> lines = run(() -> automation.Test.main(new String[0])).lines().toList();
		assertEquals("122", lines.get(0));
		// The count line plus 122 token lines gives 123 lines.
		assertEquals(123, lines.size());
		assertTrue(lines.contains("----") && lines.contains("----55.45%16"));
	}
}
