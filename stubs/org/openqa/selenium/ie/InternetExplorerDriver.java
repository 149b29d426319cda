// Stand-in for the Internet Explorer driver: Internet Explorer and IEDriverServer.exe do not run
// here, so the headless HtmlUnit browser really loads each page and searches each XPath instead.
package org.openqa.selenium.ie;

import org.openqa.selenium.htmlunit.HtmlUnitDriver;

public class InternetExplorerDriver extends HtmlUnitDriver {

	/** Runs each command on the calling thread, so no pooled thread keeps the JVM alive after main. */
	@Override
	protected void runAsync(Runnable r) {
		r.run();
	}
}
