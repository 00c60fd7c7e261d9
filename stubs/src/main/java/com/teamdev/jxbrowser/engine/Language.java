// Stand-in for the JxBrowser engine (see README): the engine's UI language.
package com.teamdev.jxbrowser.engine;

public enum Language {
    ENGLISH_US
}
