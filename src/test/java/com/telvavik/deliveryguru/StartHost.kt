/*
 * A runnable test that walks the first screens of a launch and prints their visible texts for a
 * person to read. It asserts nothing; it only needs the steps to complete.
 */
package com.telvavik.deliveryguru

import com.telvavik.deliveryguru.stub.StubServer
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The host's part of the start: starts the stand-in server, launches the app from the launcher intent and
 * prints what the first screen shows; with -Dstart.menu=true it confirms the shown address and prints the menu.
 */
@RunWith(RobolectricTestRunner::class)
class StartHost {
    @Test
    fun start() {
        StubServer.start()
        val picker = StartPath.picker()
        println("First screen (" + picker.javaClass.simpleName + "): " + StartPath.texts(picker.window.decorView).joinToString(" | "))
        // toBoolean on a missing property gives false, so the menu step runs only when start.menu
        // is set to true.
        if (System.getProperty("start.menu").toBoolean()) {
            val menu = Robolectric.buildActivity(MenuActivity::class.java, StartPath.confirm(picker)).setup().get()
            // Lets the menu run its start-up for up to 5 seconds; any screen it starts is ignored.
            StartPath.nextScreen(menu, 5)
            println("Menu (" + menu.javaClass.simpleName + "): " + StartPath.texts(menu.window.decorView).joinToString(" | "))
        }
    }
}
