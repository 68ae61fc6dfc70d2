/*
 * Subclasses inherit a @BeforeClass hook that starts StubServer and records its URL in server
 * before any of their tests run.
 */
package com.telvavik.deliveryguru

import com.telvavik.deliveryguru.stub.StubServer
import org.junit.BeforeClass

/** The test classes that talk to the stand-in server: it is started once per class (each class runs in a JVM of its own). */
abstract class StandInServerTest {
    companion object {
        /** The stand-in's base URL. */
        lateinit var server: String

        @BeforeClass
        @JvmStatic
        fun server() {
            server = StubServer.start()
        }
    }
}
