// Stand-in for the JxBrowser engine (see README): the annotation the engine ships in its own package.
package com.teamdev.jxbrowser.deps.org.checkerframework.checker.nullness.qual;

public @interface Nullable {
}
