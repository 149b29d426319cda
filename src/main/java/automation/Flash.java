/*
 * Reads URLs, one per line, from an input file, opens each in an Internet Explorer session driven
 * by Selenium, and reads the text of four page elements at fixed absolute XPaths. Each URL yields
 * one row of five "~"-separated fields: the URL, then the four texts, with "null" for any element
 * not found. Rows are collected in memory and written to the output file in one step at the end,
 * after which the browser is shut down.
 */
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

public class Flash {

	private static final String FILENAME = "D:\\dataEntryUrl.txt";
	private static final String OUTFILENAME = "D:\\OutputdataEntry.csv";

	public static void main(String[] args) throws AWTException, InterruptedException, IOException {
		System.setProperty("webdriver.ie.driver", "D:\\IEDriverServer.exe");
		WebDriver driver = new InternetExplorerDriver();

		// Opening the writer empties the output file before any URL is loaded.
		PrintWriter pw = new PrintWriter(new File(OUTFILENAME));
		StringBuilder sb = new StringBuilder();

		// A read error is printed and thrown on. The rows gathered so far are still written below.
		try (BufferedReader br = new BufferedReader(new FileReader(FILENAME))) {
			String sCurrentLine;
			while ((sCurrentLine = br.readLine()) != null) {
				System.out.println(sCurrentLine);
				driver.get(sCurrentLine);
				System.out.println(driver.manage().window().getSize());
				// Example row: "u~a~b~c~d", or "u~null~b~null~d" when the first and third elements
				// are absent.
				sb.append(sCurrentLine);
				sb.append("~");
				// findElements returns an empty list instead of throwing, so the size check keeps
				// findElement from failing on a page without the element.
				if (driver
						.findElements(By.xpath(
								"/html/body/section[1]/div[5]/div[1]/div/table/tbody/tr[1]/td"))
						.size() > 0) {
					String x = driver
							.findElement(
									By.xpath(
											"/html/body/section[1]/div[5]/div[1]/div/table/tbody/tr[1]/td"))
							.getText();
					sb.append(x);
				} else {
					sb.append("null");
				}
				sb.append("~");
				if (driver
						.findElements(By.xpath(
								"/html/body/section[1]/div[7]/div[1]/div/table/tbody/tr[1]/td"))
						.size() > 0) {
					String x = driver
							.findElement(
									By.xpath(
											"/html/body/section[1]/div[7]/div[1]/div/table/tbody/tr[1]/td"))
							.getText();
					sb.append(x);
				} else {
					sb.append("null");
				}
				sb.append("~");
				// Second row of the same table whose first row gave the previous field.
				if (driver
						.findElements(By.xpath(
								"/html/body/section[1]/div[7]/div[1]/div/table/tbody/tr[2]/td/span"))
						.size() > 0) {
					String x = driver
							.findElement(
									By.xpath(
											"/html/body/section[1]/div[7]/div[1]/div/table/tbody/tr[2]/td/span"))
							.getText();
					sb.append(x);
				} else {
					sb.append("null");
				}
				sb.append("~");
				// Link text in the first cell of the first row of this table.
				if (driver
						.findElements(By.xpath(
								"/html/body/section[1]/div[9]/div/div/table/tbody/tr[1]/td[1]/a"))
						.size() > 0) {
					String x = driver
							.findElement(
									By.xpath(
											"/html/body/section[1]/div[9]/div/div/table/tbody/tr[1]/td[1]/a"))
							.getText();
					sb.append(x);
				} else {
					sb.append("null");
				}
				sb.append("\n");
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw ioe;
		} finally {
			// Nothing reaches the file until every URL is done or one fails. The rows gathered
			// before an exception from the driver are still written.
			pw.write(sb.toString());
			pw.close();
			driver.quit();
		}
		System.out.println("done!");
	}
}
