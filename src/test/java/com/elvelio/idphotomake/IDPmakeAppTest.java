/*
 * Checks the application under Robolectric: the manifest's application is the shared instance,
 * with a 10 MiB (10,485,760-byte) HTTP cache and the expected channel, and the user id and
 * logged-in state follow the user JSON stored in preferences.
 */
package com.elvelio.idphotomake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elvelio.idphotomake.prefs.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IDPmakeAppTest {

    @Test
    public void startsFromTheManifestWithTheSharedClient() {
        IDPmakeApp app = (IDPmakeApp) RuntimeEnvironment.getApplication();
        assertSame(app, IDPmakeApp.getInstance());
        assertEquals(10L * 1024 * 1024, app.getHttpClient().cache().maxSize());
        assertEquals("official", app.getChannelId());
    }

    @Test
    public void readsTheStoredUser() {
        IDPmakeApp app = IDPmakeApp.getInstance();
        assertEquals("", app.getUserId());
        assertFalse(app.isLoggedIn());

        // commit writes synchronously, so the reads that follow already see the stored user.
        PreferenceManager.getPreferences().edit().putString("PREFERENCE_USER_DATA", "{\"id\":\"u42\"}").commit();
        assertEquals("u42", app.getUserId());
        assertTrue(app.isLoggedIn());
    }
}
