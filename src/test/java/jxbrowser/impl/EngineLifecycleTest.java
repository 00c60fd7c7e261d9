/*
 * Runs its two tests in declared order against one engine started once for the class. The first
 * crashes the engine and checks that the next create starts a new engine that finds the same
 * profile and still loads pages. The second checks that shutdown closes browsers and engine, and
 * that forceInitialize starts an engine only when none is running.
 */
package jxbrowser.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.engine.Engine;

import java.io.File;

import jxbrowser.util.ProxyConfig;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EngineLifecycleTest {
    @TempDir
    static File folder;

    @BeforeAll
    static void start() throws Exception {
        // One engine for the whole class; the tests below crash it and then shut it down.
        JxBrowserUtils.initialize(folder, ProxyConfig.EMPTY, false, false);
    }

    @Test
    @Order(1)
    void aCrashedEngineIsStartedAgainAndFindsItsProfiles() {
        final JxBrowser before = JxBrowserUtils.create();
        final Engine crashed = before.getBrowser().engine();
        // The crash closes the engine and its browsers and then tells crash observers.
        crashed.crash(139);

        // create must see the closed engine and start a new one rather than hand out a browser on
        // the crashed one.
        final JxBrowser after = JxBrowserUtils.create();
        assertNotSame(crashed, after.getBrowser().engine());
        assertFalse(after.getBrowser().engine().isClosed());
        // The name is derived only from the profile name and configuration, not from the engine,
        // so the new engine finds the same profile.
        assertEquals(before.getBrowser().profile().name(), after.getBrowser().profile().name());
        after.setHtml("<p>again</p>");
        assertEquals("<p>again</p>", after.getHtml());
    }

    @Test
    @Order(2)
    void shutdownClosesTheBrowsersThenTheEngine() throws Exception {
        final JxBrowser browser = JxBrowserUtils.create();
        final Engine engine = browser.getBrowser().engine();
        JxBrowserUtils.shutdown();
        assertTrue(browser.getBrowser().isClosed());
        assertTrue(engine.isClosed());

        // After shutdown this starts a new engine; called again while that one runs, it keeps it,
        // as the assertSame below checks.
        JxBrowserUtils.forceInitialize(folder, ProxyConfig.EMPTY, false, false);
        final Engine restarted = JxBrowserUtils.create().getBrowser().engine();
        assertNotSame(engine, restarted);
        JxBrowserUtils.forceInitialize(folder, ProxyConfig.EMPTY, false, false);
        assertSame(restarted, JxBrowserUtils.create().getBrowser().engine());
    }
}
