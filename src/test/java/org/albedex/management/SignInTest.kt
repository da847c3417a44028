/*
 * Covers sign-in and sign-out through the UI, then checks the login body, the stored session and
 * the Authorization header on a later request. A fresh SessionStore over the application context
 * is read to see whether a token survived.
 */
package org.albedex.management

import org.albedex.management.data.SessionStore
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val backend = Backend()

    @After fun close() = backend.close()

    @Test fun blankFieldsAreRefusedAndASignInStoresTheTokenThatLaterRequestsCarry() {
        backend.reply("/api/auth/login", """{"token":"tok-1"}""")
        val app = AppDriver(backend)
        // With the Base URL cleared, the form must refuse to submit, and no request of any kind is
        // recorded.
        app.type("Base URL", "")
        app.click("Sign in")
        app.waitFor("Base URL, username, and password are required")
        assertTrue(backend.requests.isEmpty())

        app.type("Base URL", backend.baseUrl)
        // The spaces around the username are expected to be trimmed before sending.
        app.type("Username", " amina ")
        app.type("Password", "secret")
        app.click("Sign in")
        app.waitFor("Sign out")
        val login = JSONObject(backend.requestsTo("/api/auth/login").single().body!!.utf8())
        assertEquals("amina", login.getString("username"))
        assertEquals("secret", login.getString("password"))
        // After sign-in the today screen loads; its calendar request must carry the returned token
        // as a Bearer header.
        app.settle()
        assertEquals("Bearer tok-1", backend.requestsTo("/api/calendar/today").single().headers["Authorization"])
    }

    @Test fun aRefusedSignInShowsTheErrorAndStaysOnSignIn() {
        backend.reply("/api/auth/login", """{"message":"bad"}""", code = 401)
        val app = AppDriver(backend)
        app.type("Username", "amina")
        app.type("Password", "wrong")
        app.click("Sign in")
        app.waitFor("HTTP 401")
        // A 401 must leave no token behind in the session storage.
        assertNull(SessionStore(RuntimeEnvironment.getApplication()).token)
    }

    @Test fun aStoredTokenOpensTheAppAndSignOutReturnsToSignIn() {
        // Starting with a token skips the sign-in form; signing out brings back the Password field
        // and clears the token.
        val app = AppDriver(backend, token = "tok-2")
        app.click("Sign out")
        app.waitFor("Password")
        assertNull(SessionStore(RuntimeEnvironment.getApplication()).token)
    }
}
