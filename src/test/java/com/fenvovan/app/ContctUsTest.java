/*
 * Checks that Home's grid item at position 7 opens a screen whose webview1 last loaded the contact
 * page address.
 */
package com.fenvovan.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;

public class ContctUsTest extends ScreenTestBase {

	@Test
	public void contactPageLoadsInTheWebView() {
		WebView web = (WebView) openFromHome(7).findViewById(R.id.webview1);
		assertEquals("http://app-server.example/fenvovanApp/contact.php", shadowOf(web).getLastLoadedUrl());
	}
}
