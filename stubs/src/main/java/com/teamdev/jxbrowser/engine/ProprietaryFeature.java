// Stand-in for the JxBrowser engine (see README): codecs that can be enabled.
package com.teamdev.jxbrowser.engine;

public enum ProprietaryFeature {
    H_264
}
