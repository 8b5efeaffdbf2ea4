/*
 * Tests IntroLogin's failure paths: a member the sign-in server refuses, no network, and a page
 * that cannot be reached over TLS. Each shows a toast and keeps the screen open. setUp fills the
 * id and password fields before each case.
 */
package mobile.survey.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntroLoginTest {
	private IntroLogin login;

	@Before
	public void setUp() throws Exception {
		Device.prepare();
		login = Robolectric.buildActivity(IntroLogin.class).setup().get();
		((EditText) login.findViewById(R.id.editTextId)).setText("member");
		((EditText) login.findViewById(R.id.editTextPwd)).setText("secret");
	}

	@Test
	public void theSignInServerRefusesAnUnknownMember() throws Exception {
		Device.tap(login.findViewById(R.id.btn_check));
		// The check runs in the background, so the test waits for the toast instead of expecting
		// it at once.
		Device.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(login.getString(R.string.err_log_id), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// A refused sign-in leaves the LOGIN entry empty.
		assertEquals("", Common.getVersionDB(login, "LOGIN"));
	}

	@Test
	public void withoutNetworkNothingIsSent() throws Exception {
		Device.setNetwork(false);
		View check = login.findViewById(R.id.btn_check);
		// The button acts on touch release rather than on click: down and move show nothing, and
		// the fixed network message appears only on up.
		check.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		check.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 1, 0));
		assertEquals(0, ShadowToast.shownToastCount());
		check.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("인증을 위해 네트워크를 연결하세요", ShadowToast.getTextOfLatestToast());
	}

	/** The page can't be reached over a trusted connection: the JDK's TLS, trusting no one. */
	@Test
	@ConscryptMode(ConscryptMode.Mode.OFF)
	public void anUnreachableSignInPageShowsTheCheckError() throws Exception {
		// An empty PKCS12 store written to disk; with the trust store property pointing at it, no
		// certificate chain can be validated.
		File none = new File("target/stubs/trust-none.p12");
		KeyStore empty = KeyStore.getInstance("PKCS12");
		empty.load(null, null);
		try (FileOutputStream out = new FileOutputStream(none)) {
			empty.store(out, "changeit".toCharArray());
		}
		// The previous property value is put back in finally so later tests in the same JVM use
		// normal trust.
		String trusted = System.getProperty("javax.net.ssl.trustStore");
		System.setProperty("javax.net.ssl.trustStore", none.getPath());
		try {
			Device.tap(login.findViewById(R.id.btn_check));
			Device.waitFor(() -> ShadowToast.getLatestToast() != null);
		} finally {
			System.setProperty("javax.net.ssl.trustStore", trusted);
		}
		assertEquals(login.getString(R.string.intro_check_error), ShadowToast.getTextOfLatestToast());
	}
}
