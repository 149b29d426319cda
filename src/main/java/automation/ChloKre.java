package automation;

import java.awt.AWTException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.ie.InternetExplorerDriver;

/**
 * Reads one URL per input line, scrapes the "currencies" table body and writes one output line per
 * URL.
 */
public class ChloKre {

	private static final String FILENAME = "D:\\Marjava\\Input.txt";
	private static final String OUTFILENAME = "D:\\Marjava\\Output.csv";

	public static void main(String[] args) throws AWTException, InterruptedException, IOException {

		System.setProperty("webdriver.ie.driver", "D:\\Software\\Workplace\\IEDriverServer_Win32_3.3.0\\IEDriverServer.exe");
		WebDriver driver = new InternetExplorerDriver();

		// Opening the file empties it before any input is read. Results are written to it only at
		// the end, also when a URL or the input fails.
		PrintWriter pw = new PrintWriter(new File(OUTFILENAME));
		StringBuilder sb = new StringBuilder();

		try (BufferedReader br = new BufferedReader(new FileReader(FILENAME))) {
			String sCurrentLine;
			while ((sCurrentLine = br.readLine()) != null) {
				System.out.println(sCurrentLine);
				driver.get(sCurrentLine);
				System.out.println(driver.manage().window().getSize());
				// Checking findElements first turns a missing table into "null" rather than an
				// exception from findElement.
				if (driver.findElements(By.xpath("//*[@id=\"currencies\"]/tbody")).size() > 0) {
					String x = driver.findElement(By.xpath("//*[@id=\"currencies\"]/tbody")).getText();
					System.out.println(x);
					x = x.replaceAll("[^a-zA-Z0-9\\s\\%\\.]", "");
					// position of the second space
					int index = x.indexOf(" ", x.indexOf(" ") + 1);
					System.out.println(index);
					// Replaces the second space with "_", so "1 Bitcoin 123" becomes
					// "1 Bitcoin_123". With fewer than two spaces, index is -1 and x is kept.
					if (index >= 0) {
						x = x.substring(0, index) + "_" + x.substring(index + 1);
					}
					System.out.println(x);
					sb.append(x);
					System.out.println(x);
				} else {
					sb.append("null");
				}
				sb.append("\n");
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw ioe;
		} finally {
			pw.write(sb.toString());
			pw.close();
			driver.quit();
		}
		System.out.println("done!");

	}
}
