/*
 * Checks that a dependency yielding an object makes AuthTokenProvider report token version 1.
 */
package app.auth

import deps.OptionalDependency
import org.junit.Assert.assertEquals
import org.junit.Test

class AuthTokenProviderTest {
    @Test
    fun anAvailableDependencyRaisesTheTokenVersion() {
        assertEquals(1, AuthTokenProvider(OptionalDependency { Any() }).tokenVersion)
    }
}
